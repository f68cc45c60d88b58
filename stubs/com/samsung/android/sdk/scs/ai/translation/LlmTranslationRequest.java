// Stand-in for the SCS translation SDK's request to translate through the on-device language model: the translation
// request and the listener that hears its outcome on the caller's handler.
package com.samsung.android.sdk.scs.ai.translation;

public class LlmTranslationRequest {
    private final NeuralTranslationRequest request;
    private final NeuralTranslator.ResultListener listener;

    public LlmTranslationRequest(NeuralTranslationRequest request, NeuralTranslator.ResultListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public NeuralTranslationRequest getRequest() {
        return request;
    }

    public NeuralTranslator.ResultListener getListener() {
        return listener;
    }
}
