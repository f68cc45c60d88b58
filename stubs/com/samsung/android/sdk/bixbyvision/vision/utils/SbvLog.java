// Stand-in for the vision SDK's logger: writes to android.util.Log under one tag.
package com.samsung.android.sdk.bixbyvision.vision.utils;

import android.util.Log;

public final class SbvLog {
    /** Prefix of every log tag; sessions set it when they start. */
    public static String LOG_TAG = "BV_SDK ";

    private SbvLog() {
    }

    private static String tag(String tag) {
        return (LOG_TAG + tag).trim();
    }

    public static void v(String tag, String msg) {
        Log.v(tag(tag), msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }
}
