/*
 * Static assertion helpers: each failing check or fail() call logs an AssertionFailedException
 * with its message, then throws it while mShouldForceCloseWhenFailed is true.
 */
package com.samsung.android.visionintelligence.lens.text.currency;

import android.content.Context;
import android.util.Log;

public class Assert {
    private static final String TAG = Assert.class.getSimpleName();
    /**
     * Starts true and nothing in this class changes it, so failed assertions always throw.
     */
    private static boolean mShouldForceCloseWhenFailed = true;

    public static void init(Context context) {
    }

    private static void assertionFailed(String msg) {
        // Created before logging so that the log entry carries its stack trace.
        RuntimeException R = new AssertionFailedException(msg);
        if (msg == null) {
            Log.e(TAG, "Assertion failed", R);
        } else {
            Log.e(TAG, "Assertion failed : " + msg, R);
        }

        if (mShouldForceCloseWhenFailed) {
            throw R;
        }
    }

    public static void assertCondition(boolean condition) {
        assertCondition(condition, null);
    }

    public static void assertCondition(boolean condition, String msg) {
        if (condition)
            return;

        assertionFailed(msg);
    }

    public static void fail() {
        assertCondition(false, null);
    }

    public static void fail(String msg) {
        assertCondition(false, msg);
    }

    /**
     * Extends IllegalStateException, so it is unchecked and callers need no throws clause.
     */
    private static class AssertionFailedException extends IllegalStateException {
        public AssertionFailedException(String message) {
            super(message);
        }
    }
}
