/*
 * Even after session setup fails, the request is still translated and rendered, with a null bitmap
 * meaning the original picture is used.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

/**
 * Handles session initialization failure.
 */
internal suspend fun ConcurrentImageTranslator.onInitSessionFailure(requestId: Int) =
    translateAll(requestId).let {
        // An empty translation list emits Failure with code 100 and skips rendering entirely.
        if (it.isEmpty())
            sendResult(ImageTranslatorResult.Failure(requestId, 100))
        else
            renderImage(requestId = requestId, bitmap = null, translateResults = it)
    }
