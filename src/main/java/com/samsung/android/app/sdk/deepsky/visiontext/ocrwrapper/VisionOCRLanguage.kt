/*
 * Maps the integer language codes -1, 0 and 1 used by OcrWrapper to the engine's automatic,
 * English and Korean OCRLanguage values, with each constant overriding getConvertedId.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper

import com.samsung.android.sdk.ocr.OCRLanguage

enum class VisionOCRLanguage(val id: Int) {
    All(-1) {
        override fun getConvertedId(): OCRLanguage {
            return OCRLanguage.AUTO
        }
    },
    English(0) {
        override fun getConvertedId(): OCRLanguage {
            return OCRLanguage.ENGLISH
        }
    },
    Korean(1) {
        override fun getConvertedId(): OCRLanguage {
            return OCRLanguage.KOREAN
        }
    };

    internal abstract fun getConvertedId(): OCRLanguage

    companion object {
        /**
         * Any value without a matching id, such as 5, falls back to All and so yields
         * OCRLanguage.AUTO.
         */
        fun getByValue(value: Int): VisionOCRLanguage {
            return VisionOCRLanguage.values().firstOrNull { it.id == value } ?: All
        }
    }
}
