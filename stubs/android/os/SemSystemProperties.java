/*
 * Stand-in for the device maker's android.os.SemSystemProperties (hidden platform API): system properties plus the
 * CSC sales code and country. Values come from com.samsung.android.feature.PlatformValues: a Java system property
 * of the same name, or the file that "vi.platform.values" names, or Android's own system properties. The sales code
 * is "ro.csc.sales_code" and the country "ro.csc.countryiso_code"; a plain device has neither and reports "".
 */
package android.os;

import com.samsung.android.feature.PlatformValues;

public final class SemSystemProperties {
    private SemSystemProperties() {
    }

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        String value = PlatformValues.systemProperty(key);
        return value != null ? value : def;
    }

    public static int getInt(String key, int def) {
        return PlatformValues.toInt(PlatformValues.systemProperty(key), def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return PlatformValues.toBoolean(PlatformValues.systemProperty(key), def);
    }

    public static String getSalesCode() {
        return get("ro.csc.sales_code", "");
    }

    public static String getCountryIso() {
        return get("ro.csc.countryiso_code", "");
    }
}
