package com.samsung.android.visionintelligence.provider.visionCommon.common;

/**
 * Logging of the vision provider: each call joins its message parts into one line, so callers can
 * pass values without building the string themselves.
 */
public final class Log {
    private Log() {
    }

    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static void v(String tag, Object... parts) {
        android.util.Log.v(tag, join(parts));
    }

    public static void d(String tag, Object... parts) {
        android.util.Log.d(tag, join(parts));
    }

    public static void i(String tag, Object... parts) {
        android.util.Log.i(tag, join(parts));
    }

    public static void w(String tag, Object... parts) {
        android.util.Log.w(tag, join(parts));
    }

    public static void e(String tag, Object... parts) {
        android.util.Log.e(tag, join(parts));
    }

    /** Logs the message at error level together with the throwable's stack trace. */
    public static void throwable(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
