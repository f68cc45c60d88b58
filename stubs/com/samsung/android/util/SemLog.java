/*
 * Stand-in for the device maker's com.samsung.android.util.SemLog (its log with "sec" variants for messages kept
 * in the maker's own builds): every message goes to android.util.Log.
 */
package com.samsung.android.util;

import android.util.Log;

public final class SemLog {
    private SemLog() {
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int secE(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int secV(String tag, String msg) {
        return Log.v(tag, msg);
    }
}
