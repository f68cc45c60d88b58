// Stand-in for the vision SDK's error mapping: turns a framework error (the operation that failed and the
// framework's detail code) into the code a client's onError receives.
package com.samsung.android.sdk.bixbyvision.vision;

public final class SbvErrorUtil {
    private SbvErrorUtil() {
    }

    /**
     * Framework-level detail codes (-18 and below) are passed on as they are; a binding or transport detail
     * (-14 bind failed, -15 remote failure, -5 permission) is reported as the failed operation's code.
     */
    public static int getExposedErrorCode(int operationCode, int errorCode) {
        if (errorCode <= -18) {
            return errorCode;
        }
        return operationCode != 0 ? operationCode : errorCode;
    }
}
