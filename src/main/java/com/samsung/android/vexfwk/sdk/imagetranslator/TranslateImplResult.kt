/*
 * Turns the outcome of an image translation session into a TranslationResult. On success, the
 * numeric result code in the metadata chooses Success or an Error subtype. Missing optional
 * metadata is replaced by defaults such as empty lists or "Unknown error". A failed Result is
 * logged and its exception is rethrown, so callers see failures as exceptions rather than as an
 * Error value.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator

import com.samsung.android.sdk.ocr.service.DebugLogger
import com.samsung.android.vexfwk.imagetranslation.VexFwkTranslationResultCode
import com.samsung.android.vexfwk.metadata.VexFwkMetadataKey
import com.samsung.android.vexfwk.param.VexFwkOcrResult
import com.samsung.android.vexfwk.param.VexFwkOcrResultV2
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionTotalResult
import com.samsung.android.vexfwk.sdk.common.runtime.getOutputBufferOrThrow
import com.samsung.android.vexfwk.sdk.imagetranslator.VexFwkImageTranslatorV2.TranslationResult

internal suspend fun translateImplResult(
    result: Result<VexFwkSessionTotalResult>,
    ocrResultV2: VexFwkOcrResultV2
): TranslationResult {
    // The result code is read with getOrThrow, while every other field is read with get and given
    // a default.
    return result.fold(
        onSuccess = {
            val errorCode = VexFwkTranslationResultCode.fromInt(
                it.resultMetadata.getOrThrow(VexFwkMetadataKey.TRANSLATION_RESULT_CODE).toInt()
            )

            when (errorCode) {
                VexFwkTranslationResultCode.SUCCESS -> {
                    // Success needs output buffer 1, which is read with getOutputBufferOrThrow.
                    // The legacy OCR result is built only when OCR_RESULT is present. It uses the
                    // two-argument constructor if OCR_ADDITIONAL_RESULT also exists and the
                    // one-argument constructor otherwise. Without OCR_RESULT it is null.
                    TranslationResult.Success(
                        it.getOutputBufferOrThrow(1).bitmap,
                        it.resultMetadata.get(VexFwkMetadataKey.LANGUAGE_DIRECTIONS)
                            ?: listOf(),
                        it.resultMetadata.get(VexFwkMetadataKey.OCR_RESULT)?.let { ocrResult ->
                            it.resultMetadata.get(
                                VexFwkMetadataKey.OCR_ADDITIONAL_RESULT
                            )?.let { ocrAdditionalResult ->
                                VexFwkOcrResult(ocrResult, ocrAdditionalResult)
                            }
                                ?: VexFwkOcrResult(ocrResult)
                        },
                        ocrResultV2)
                }

                VexFwkTranslationResultCode.INVALID_DIRECTION -> {
                    TranslationResult.Error.InvalidDirection(
                        it.resultMetadata.get(VexFwkMetadataKey.TRANSLATION_ERROR_MESSAGE)
                            ?: "Unknown error"
                    )
                }

                // A missing REQUIRED_LANGUAGES entry gives an empty list, not null.
                VexFwkTranslationResultCode.LANGUAGE_PACK_REQUIRED -> {
                    TranslationResult.Error.LanguagePackRequired(
                        it.resultMetadata.get(VexFwkMetadataKey.REQUIRED_LANGUAGES)
                            ?: listOf()
                    )
                }

                else -> {
                    // Any code not matched above falls here, with the session's error message or
                    // "Unknown error".
                    TranslationResult.Error.Others(
                        it.resultMetadata.get(VexFwkMetadataKey.TRANSLATION_ERROR_MESSAGE)
                            ?: "Unknown error"
                    )
                }
            }
        },
        onFailure = {
            DebugLogger.log("Failed to process request : ", it, VexFwkImageTranslatorV2.TAG)
            throw it
        }
    )
}
