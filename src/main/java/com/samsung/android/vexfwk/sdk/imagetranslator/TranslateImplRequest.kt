/*
 * Fills a helper-process request for image translation. It picks the IMAGE_TRANSLATION use case
 * and registers the setup callback.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator

import android.graphics.Bitmap

import com.samsung.android.vexfwk.param.VexFwkOcrResult
import com.samsung.android.vexfwk.param.VexFwkOcrResultV2
import com.samsung.android.vexfwk.sdk.common.VexFwkHelperProcess
import com.samsung.android.vexfwk.session.VexFwkUsecase

internal suspend fun VexFwkHelperProcess.Request.translateImplRequest(
    from: String,
    to: String,
    ocrResult: VexFwkOcrResult,
    ocrResultV2: VexFwkOcrResultV2,
    buffer: Bitmap
) {
    setUsecase(VexFwkUsecase.IMAGE_TRANSLATION)
    // Setup is deferred until the session request exists. The first callback argument is ignored,
    // and the request receives the languages, both OCR results and the bitmap.
    setOnRequestSetup { _, request -> request.translateImplSetup(from, to, ocrResult, ocrResultV2, buffer) }
}
