// Stand-in for the vision extension framework's second image translator SDK (not served): its log tag and the
// results a translation gives: the translated picture with the language directions and OCR results, or why it
// failed.
package com.samsung.android.vexfwk.sdk.imagetranslator

import android.graphics.Bitmap

import com.samsung.android.vexfwk.imagetranslation.VexFwkLanguagePackInfo
import com.samsung.android.vexfwk.param.VexFwkLanguageDirection
import com.samsung.android.vexfwk.param.VexFwkOcrResult
import com.samsung.android.vexfwk.param.VexFwkOcrResultV2

class VexFwkImageTranslatorV2 {
    sealed class TranslationResult {
        data class Success(
            val bitmap: Bitmap,
            val languageDirections: List<VexFwkLanguageDirection>,
            val ocrResult: VexFwkOcrResult?,
            val ocrResultV2: VexFwkOcrResultV2,
        ) : TranslationResult()

        sealed class Error : TranslationResult() {
            data class InvalidDirection(val message: String) : Error()
            data class LanguagePackRequired(val requiredLanguagePacks: List<VexFwkLanguagePackInfo>) : Error()
            data class Others(val message: String) : Error()
        }
    }

    companion object {
        const val TAG = "VexFwkImageTranslatorV2"
    }
}
