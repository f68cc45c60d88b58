/*
 * Stand-in for the device maker's com.samsung.android.feature.SemCscFeature (the carrier/country customisation
 * features, keys like CscFeature_...). Values come from com.samsung.android.feature.PlatformValues: a Java system
 * property named as the feature, or a line of the file that "vi.platform.values" names. A plain device has none:
 * booleans read false, numbers 0 (or the default given).
 */
package com.samsung.android.feature;

public final class SemCscFeature {
    private static final SemCscFeature INSTANCE = new SemCscFeature();

    private SemCscFeature() {
    }

    public static SemCscFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String tag) {
        return getBoolean(tag, false);
    }

    public boolean getBoolean(String tag, boolean def) {
        return PlatformValues.toBoolean(PlatformValues.lookup(tag), def);
    }

    public int getInt(String tag) {
        return getInt(tag, 0);
    }

    public int getInt(String tag, int def) {
        return PlatformValues.toInt(PlatformValues.lookup(tag), def);
    }
}
