// Stand-in for the SCS translation SDK's failure: a translation request that ended with an error code.
package com.samsung.android.sdk.scs.ai.translation;

public class NeuralTranslationException extends Exception {
    private final NeuralTranslationErrorCode errorCode;

    public NeuralTranslationException(NeuralTranslationErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public NeuralTranslationErrorCode getErrorCode() {
        return errorCode;
    }
}
