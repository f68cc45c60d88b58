// Stand-in for the SCS translation SDK's error codes.
package com.samsung.android.sdk.scs.ai.translation;

public enum NeuralTranslationErrorCode {
    NONE,
    INVALID_INPUT,
    UNSUPPORTED_LANGUAGE,
    LANGUAGE_NOT_DOWNLOADED,
    SERVICE_UNAVAILABLE,
    INTERNAL_ERROR;

    /** The code that an exception thrown while translating stands for. */
    public static NeuralTranslationErrorCode of(Exception e) {
        if (e instanceof NeuralTranslationException) {
            return ((NeuralTranslationException) e).getErrorCode();
        }
        return e instanceof IllegalArgumentException ? INVALID_INPUT : INTERNAL_ERROR;
    }
}
