// Stand-in for the SCS SDK's logger: android.util.Log under an "ScsApi@" tag prefix.
package com.samsung.android.sdk.scs.base.utils;

public final class Log {
    private static final String PREFIX = "ScsApi@";

    private Log() {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(PREFIX + tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(PREFIX + tag, msg);
    }
}
