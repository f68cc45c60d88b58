/*
 * Writes version details to the log: the calling app's installed version name, a fixed library
 * version string, and the cached latest-version entries for both tracked packages. It reads only
 * the SharedPreferences cache through AppVersionRepositoryImpl and never triggers a lookup.
 */
package com.samsung.android.visionintelligence.main.update;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.main.update.data.LatestAppVersion;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public class VersionUtil {
    public static void PrintVersion(String TAG, Context context) {
        // Any failure is caught and logged, including the IllegalStateException thrown when the
        // repository's context is gone, so printing never passes an exception to the caller.
        try {
            Log.d(TAG, "Welnetix Vision Version : " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            Log.d(TAG, "HostSDK Library Version: 3.7.50.0");

            printCachedLatestAppVersion(TAG, context, Config.WELNETIX_VISION_PACKAGE_NAME);
            printCachedLatestAppVersion(TAG, context, Config.WELNETIX_VISION_FRAMEWORK_PACKAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "failed to print version", e);
        }
    }

    private static void printCachedLatestAppVersion(String TAG, Context context, String packageName) {
        LatestAppVersion latestVersion = AppVersionRepositoryImpl.getInstance(context)
                .getCachedLatestAppVersion(packageName);

        if (latestVersion != null) {
            // A zero fetch timestamp, stored after an unreachable host, shows as the epoch's date.
            LocalDate fetchedDate = Instant.ofEpochMilli(latestVersion.getFetchedTimestamp())
                    .atZone(ZoneId.systemDefault()).toLocalDate();
            Log.d(TAG, "[Latest cache][" + fetchedDate + "] " + packageName + ":" + latestVersion);
        } else {
            Log.d(TAG, "[Latest cache] " + packageName + ": not cached");
        }
    }
}
