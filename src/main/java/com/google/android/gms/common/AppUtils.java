package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.Pair;

/**
 * The app's small shared helpers that live in this package: analytics/policy logging, writing an
 * optional Parcelable, the network check and the installed version of a package.
 */
public final class AppUtils {
    private static final String TAG = "VisionIntelligence";

    private AppUtils() {
    }

    /** Logs an error message. */
    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /** Logs an information message. */
    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    /** Logs a debug message. */
    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    /** Writes 0 for null, else 1 and the object, the form an AIDL stub reads back. */
    public static void writeOptionalParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** Whether the active network reaches the internet. */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The installed version (code, name) of packageName; (-1, null) when it is not installed. */
    public static Pair<Integer, String> getInstalledVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return new Pair<>((int) info.getLongVersionCode(), info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "not installed: " + packageName);
            return new Pair<>(-1, null);
        }
    }
}
