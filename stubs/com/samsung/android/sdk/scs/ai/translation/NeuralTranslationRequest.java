// Stand-in for the SCS translation SDK's request: the text and its source and target language codes.
package com.samsung.android.sdk.scs.ai.translation;

public class NeuralTranslationRequest {
    private final String text;
    private final String sourceLanguage;
    private final String targetLanguage;

    public NeuralTranslationRequest(String text, String sourceLanguage, String targetLanguage) {
        this.text = text;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    public String getText() {
        return text;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }
}
