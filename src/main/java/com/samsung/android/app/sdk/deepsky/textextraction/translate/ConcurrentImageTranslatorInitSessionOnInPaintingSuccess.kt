/*
 * Once inpainting succeeds, the inpainted bitmap is emitted first, then the texts are translated
 * and drawn over that same bitmap; a null bitmap returns without emitting anything.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap

/**
 * Handles successful bitmap inpainting.
 */
internal suspend fun ConcurrentImageTranslator.onInitSessionInPaintingSuccess(
    inPaintedBitmap: Bitmap?, requestId: Int
) {
    if (inPaintedBitmap == null) return

    // Emitted before translation starts, so collectors receive the inpainted bitmap even when
    // translation then yields nothing.
    sendResult(ImageTranslatorResult.InPaintingSuccess(requestId, inPaintedBitmap))
    translateAll(requestId).let {
        if (it.isEmpty())
            sendResult(ImageTranslatorResult.Failure(requestId, 100))
        else
            renderImage(requestId = requestId, bitmap = inPaintedBitmap, translateResults = it)
    }
}
