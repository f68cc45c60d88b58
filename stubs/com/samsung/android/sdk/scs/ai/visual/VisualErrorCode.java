// Stand-in for the SCS visual SDK's error codes.
package com.samsung.android.sdk.scs.ai.visual;

public enum VisualErrorCode {
    NOT_SPECIFIED(-1),
    FEATURE_NOT_SUPPORTED(2);

    private final int mCode;

    VisualErrorCode(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
