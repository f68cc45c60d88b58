package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AnalyticsConfiguration;

/** The usage-log registration's own preferences: the app version it was set up with and the terms state. */
public final class PrefsHelper {
    private static final String PREFS = "SamsungAnalyticsPrefs";

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    /** Stores the installed version name as appVersionForInit (empty when the package can't be read). */
    public static void saveAppVersion(Context context, AnalyticsConfiguration config) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keeps the empty version
        }
        prefs(context).edit().putString("appVersionForInit", version).apply();
    }

    /** Stores whether the configuration is in use (the terms were agreed) and its numeric setting. */
    public static void saveTerms(Context context, AnalyticsConfiguration config) {
        prefs(context).edit().putBoolean("termsAgreed", config.termsAgreed).putInt("termsSetting", config.termsSetting).apply();
    }
}
