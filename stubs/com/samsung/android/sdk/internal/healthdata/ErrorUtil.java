// Stand-in for the Samsung Health SDK's error text helper.
package com.samsung.android.sdk.internal.healthdata;

public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static String getRemoteExceptionMessage(Exception e) {
        return "Health data service is not reachable: " + e.getMessage();
    }
}
