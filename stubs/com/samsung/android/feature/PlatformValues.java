/*
 * Stand-in for the device maker's platform value stores (system properties, floating features, CSC features):
 * the values a device would report, read from a setting.
 * Setting: a key is looked up first as a Java system property of the same name (-Dro.csc.sales_code=XSG), then in
 * the properties file that the system property "vi.platform.values" names (key=value lines), then, for system
 * properties only, in Android's own android.os.SystemProperties (what a plain device reports). Missing keys read
 * as the caller's default.
 */
package com.samsung.android.feature;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public final class PlatformValues {
    private static Properties fileValues;
    private static String loadedFrom;

    private PlatformValues() {
    }

    /** The value set for key, or null when none is set. */
    public static synchronized String lookup(String key) {
        if (key == null) {
            return null;
        }
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        String file = System.getProperty("vi.platform.values");
        if (file != null && !file.equals(loadedFrom)) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                android.util.Log.w("PlatformValues", "cannot read " + file + ": " + e);
            }
            fileValues = properties;
            loadedFrom = file;
        }
        return fileValues == null || file == null ? null : fileValues.getProperty(key);
    }

    /** The value set for key, else the one Android's own system properties hold, else null. */
    public static String systemProperty(String key) {
        String value = lookup(key);
        if (value != null) {
            return value;
        }
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? null : value;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    public static int toInt(String value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.decode(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean toBoolean(String value, boolean def) {
        if (value == null) {
            return def;
        }
        String v = value.trim();
        if (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("y") || v.equalsIgnoreCase("yes")
                || v.equalsIgnoreCase("on")) {
            return true;
        }
        if (v.equalsIgnoreCase("false") || v.equals("0") || v.equalsIgnoreCase("n") || v.equalsIgnoreCase("no")
                || v.equalsIgnoreCase("off")) {
            return false;
        }
        return def;
    }
}
