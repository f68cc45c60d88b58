/*
 * Connects an image translation to a helper process. The request step sets up the session from the
 * inputs, and the finally step turns the session result into a TranslationResult.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator

import android.graphics.Bitmap

import com.samsung.android.vexfwk.param.VexFwkOcrResult
import com.samsung.android.vexfwk.param.VexFwkOcrResultV2
import com.samsung.android.vexfwk.sdk.common.VexFwkHelperProcess
import com.samsung.android.vexfwk.sdk.imagetranslator.VexFwkImageTranslatorV2.TranslationResult

internal suspend fun VexFwkHelperProcess<TranslationResult>.translateImplProcess(
    from: String,
    to: String,
    ocrResult: VexFwkOcrResult,
    ocrResultV2: VexFwkOcrResultV2,
    buffer: Bitmap
) {
    setRequest { translateImplRequest(from, to, ocrResult, ocrResultV2, buffer) }
    // ocrResultV2 is passed through unchanged and is placed into a Success result.
    setFinally { translateImplResult(it, ocrResultV2) }
}
