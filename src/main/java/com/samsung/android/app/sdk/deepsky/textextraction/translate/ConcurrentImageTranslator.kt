package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Abstract base; the session handlers and sendResult are extension functions on this type.
 */
internal abstract class ConcurrentImageTranslator {
    // Every step of every request (inpainting, failure, ...) is emitted here for the collector.
    internal val _imageTranslatorResultFlow = MutableSharedFlow<ImageTranslatorResult>(extraBufferCapacity = 16)
    internal val imageTranslatorResultFlow: SharedFlow<ImageTranslatorResult> get() = _imageTranslatorResultFlow

    // Translates every text of the request; an empty list means nothing could be translated.
    internal abstract suspend fun translateAll(requestId: Int): List<ImageTranslateResult>

    // Draws the translations over bitmap (null: over the original picture) and reports the result.
    internal abstract suspend fun renderImage(requestId: Int, bitmap: Bitmap?, translateResults: List<ImageTranslateResult>)

    companion object {}
}
