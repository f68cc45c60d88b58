/*
 * Stand-in for the device maker's com.samsung.android.feature.SemFloatingFeature (the device's fixed feature list,
 * keys like SEC_FLOATING_FEATURE_...). Values come from com.samsung.android.feature.PlatformValues: a Java system
 * property named as the feature, or a line of the file that "vi.platform.values" names. A plain device has none:
 * booleans read false, strings "".
 */
package com.samsung.android.feature;

public final class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    private SemFloatingFeature() {
    }

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String tag) {
        return getBoolean(tag, false);
    }

    public boolean getBoolean(String tag, boolean def) {
        return PlatformValues.toBoolean(PlatformValues.lookup(tag), def);
    }

    public String getString(String tag) {
        return getString(tag, "");
    }

    public String getString(String tag, String def) {
        String value = PlatformValues.lookup(tag);
        return value != null ? value : def;
    }
}
