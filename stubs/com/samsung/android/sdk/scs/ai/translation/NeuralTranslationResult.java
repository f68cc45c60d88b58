// Stand-in for the SCS translation SDK's result: the translated text and the language pair it was translated for.
package com.samsung.android.sdk.scs.ai.translation;

public class NeuralTranslationResult {
    private final String translatedText;
    private final String sourceLanguage;
    private final String targetLanguage;

    public NeuralTranslationResult(String translatedText, String sourceLanguage, String targetLanguage) {
        this.translatedText = translatedText;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }
}
