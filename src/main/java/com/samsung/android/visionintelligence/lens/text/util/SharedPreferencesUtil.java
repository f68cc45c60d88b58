/*
 * Stores and reads single typed values (string, int, boolean) by key in one preferences file named
 * by PREF_NAME. Each save opens its own editor and writes with apply(), so a following load sees
 * the value at once while the disk write finishes in the background.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves and loads the text lens settings (chosen languages, language history, exchange-rate cache,
 * tap counters) in the app's default shared preferences, one typed value per key.
 */
public final class SharedPreferencesUtil {
    private static final String PREF_NAME = "com.samsung.android.visionintelligence_preferences";

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. Every call with this name gets
        // the same preferences object within the process.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreferences(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void savePreferences(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void savePreferences(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String loadPreferences(Context context, String key, String defValue) {
        // A missing key returns defValue. A key that was saved with another type, such as an int,
        // makes the getter throw ClassCastException.
        return prefs(context).getString(key, defValue);
    }

    public static int loadPreferences(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean loadPreferences(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
