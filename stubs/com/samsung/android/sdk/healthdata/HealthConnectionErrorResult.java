// Stand-in for the Samsung Health SDK's connection error: why connecting to the Health service failed and whether
// the user can resolve it (e.g. by installing the Health app).
package com.samsung.android.sdk.healthdata;

public class HealthConnectionErrorResult {
    public static final int CONNECTION_FAILURE = 1;
    public static final int PLATFORM_NOT_INSTALLED = 2;

    private final int mErrorCode;
    private final boolean mHasResolution;

    public HealthConnectionErrorResult(int errorCode, boolean hasResolution) {
        mErrorCode = errorCode;
        mHasResolution = hasResolution;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean hasResolution() {
        return mHasResolution;
    }
}
