package com.samsung.android.visionintelligence.service.spen.util;

/**
 * Logging of the S Pen service: the platform log under one common tag prefix, so every line of
 * the service can be found together.
 */
public final class Log {
    private static final String PREFIX = "VisionSpen/";

    private Log() {
    }

    public static void v(String tag, String message) {
        android.util.Log.v(PREFIX + tag, message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(PREFIX + tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        android.util.Log.d(PREFIX + tag, message, throwable);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(PREFIX + tag, message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(PREFIX + tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        android.util.Log.w(PREFIX + tag, message, throwable);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(PREFIX + tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(PREFIX + tag, message, throwable);
    }
}
