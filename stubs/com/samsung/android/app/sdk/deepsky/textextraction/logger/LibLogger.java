// Stand-in for the Deep Sky SDK's logger: android.util.Log under a "DeepSky" tag prefix.
package com.samsung.android.app.sdk.deepsky.textextraction.logger;

import android.util.Log;

public final class LibLogger {
    private static final String PREFIX = "DeepSky/";

    private LibLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }
}
