package com.samsung.android.visionintelligence.util;

import android.os.Build;

/**
 * Facts about the system the app runs on.
 */
public final class SystemInfo {
    private SystemInfo() {
    }

    /** The Android release, e.g. "14". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
