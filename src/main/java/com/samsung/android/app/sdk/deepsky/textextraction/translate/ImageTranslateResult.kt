package com.samsung.android.app.sdk.deepsky.textextraction.translate

/**
 * Result of image translation containing both source and target text information.
 * 
 * @property sourceText The original text extracted from the image
 * @property sourceLang The detected language code of the source text
 * @property targetLang The target language code for translation
 */
abstract class ImageTranslateResult {
    /**
     * The original text extracted from the image
     */
    abstract val sourceText: String
    /**
     * The detected language code of the source text (e.g., "en", "ko", "zh")
     */
    abstract val sourceLang: String
    /**
     * The target language code for translation (e.g., "en", "ko", "zh")
     */
    abstract val targetLang: String

    /**
     * The translated text in the target language
     */
    abstract fun setTargetText(targetText: String)
}
