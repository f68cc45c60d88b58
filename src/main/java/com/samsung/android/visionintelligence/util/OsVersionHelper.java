package com.samsung.android.visionintelligence.util;

import android.os.Build;

/** The Android version the app runs on. */
public final class OsVersionHelper {
    private OsVersionHelper() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
