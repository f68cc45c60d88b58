/*
 * Checks conditions at run time and reports each failure by logging it with a stack trace and
 * then, while enabled is true, throwing an unchecked exception. Every public check goes through
 * reportAssertionFailure, so a failure is always logged whether or not it throws. enabled starts
 * true.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.util.Log;

public class Assert {
    private static final String TAG = Assert.class.getSimpleName();

    private static boolean enabled = true;

    private static void reportAssertionFailure(final String message) {
        AssertionFailedException exception = new AssertionFailedException(message);

        if (message == null) {
            Log.e(TAG, "Assertion failed", exception);
        } else {
            Log.e(TAG, "Assertion failed : " + message, exception);
        }

        if (Assert.enabled) {
            throw exception;
        }
    }

    public static void assertTrue(boolean condition) {
        Assert.assertTrueWithMessage(condition, null);
    }

    public static void assertTrueWithMessage(boolean condition, final String message) {
        if (!condition) {
            reportAssertionFailure(message);
        }
    }

    public static void fail(final String message) {
        Assert.assertTrueWithMessage(false, message);
    }

    public static void assertNotNull(final Object object) {
        if (object == null) {
            reportAssertionFailure("The object is null!");
        }
    }

    /**
     * Extends IllegalStateException, so callers of the checks need no throws clause or catch.
     */
    private static class AssertionFailedException extends IllegalStateException {
        public AssertionFailedException(String detailMessage) {
            super(detailMessage);
        }
    }
}
