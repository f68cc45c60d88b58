/*
 * Queries the package manager about another package by name: one method reads its version code and
 * falls back to 0, the other reports whether the lookup succeeds at all.
 */
package com.samsung.android.visionintelligence.define;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageUtil {
    public static int getVersionCode(Context context, String package_name) {
        int versionCode = 0;
        // Null or empty names return 0 before the package manager is touched; any lookup failure,
        // including a missing package, also yields 0.
        if (package_name == null || package_name.equals("")) {
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(package_name, 0);
            Log.d("PackageUtil", "versionCode: " + packageInfo.versionCode);
            versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return versionCode;
        }
    }

    public static boolean isPackageInstalled(Context context, String package_name) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only a not-found error maps to false; other exceptions propagate.
            packageManager.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
