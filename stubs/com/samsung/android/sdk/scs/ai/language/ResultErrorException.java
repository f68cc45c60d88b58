// Stand-in for the SCS language SDK's result error: a failed request's result code, the service's error code
// and message.
package com.samsung.android.sdk.scs.ai.language;

public class ResultErrorException extends Exception {
    private final int mResultCode;
    private final int mErrorCode;

    public ResultErrorException(int resultCode, String message) {
        this(resultCode, resultCode, message);
    }

    public ResultErrorException(int resultCode, int errorCode, String message) {
        super(message);
        mResultCode = resultCode;
        mErrorCode = errorCode;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
