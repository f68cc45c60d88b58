/*
 * Fills a session request for image translation. The setting metadata carries the source and
 * target languages and both OCR results, and the bitmap is wrapped as the input buffer.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator

import android.graphics.Bitmap

import com.samsung.android.app.sdk.deepsky.textextraction.textclassification.BitmapSupplier
import com.samsung.android.vexfwk.param.VexFwkOcrResult
import com.samsung.android.vexfwk.param.VexFwkOcrResultV2
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionRequest

internal suspend fun VexFwkSessionRequest.translateImplSetup(
    from: String,
    to: String,
    ocrResult: VexFwkOcrResult,
    ocrResultV2: VexFwkOcrResultV2,
    buffer: Bitmap
) {
    setSettingMetadata(TranslatorOcrMetadataAction(from, to, ocrResult, ocrResultV2, 1))
    setInputBuffer(BitmapSupplier(buffer, 4))
}
