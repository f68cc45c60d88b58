/*
 * Reads the installed versionCode, or the versionCode and versionName, of a package from
 * PackageManager and logs them.
 */
package com.samsung.android.visionintelligence.main.update.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Pair;

public class InstalledAppVersionHelper {
    private static final String TAG = "InstalledAppVersionHelper";

    /**
     * Looks up this app's own package; a NameNotFoundException is rethrown unchecked, so this
     * overload declares no checked exception.
     */
    public static int getVersionCode(Context context) {
        try {
            return getVersionCode(context, "com.samsung.android.visionintelligence");
        } catch (PackageManager.NameNotFoundException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Flags 0 asks for no extra PackageInfo fields; a package that isn't installed throws
     * NameNotFoundException to the caller.
     */
    public static int getVersionCode(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        Log.d(TAG, "The current installed app version of " + packageName + " is " + packageInfo.versionName +"(" + packageInfo.versionCode + ")");
        return packageInfo.versionCode;
    }

    public static Pair<Integer, String> getVersionCodeAndName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        Log.d(TAG, "The current installed app version of " + packageName + " is " + packageInfo.versionName +"(" + packageInfo.versionCode + ")");
        // Pair.first is the code and Pair.second the name; the name may be null if the package
        // declares none.
        return new Pair<>(packageInfo.versionCode, packageInfo.versionName);
    }
}
