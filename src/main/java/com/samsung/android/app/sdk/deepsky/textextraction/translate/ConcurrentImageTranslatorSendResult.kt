package com.samsung.android.app.sdk.deepsky.textextraction.translate

// emits the result to the image translator result flow
internal suspend fun ConcurrentImageTranslator.sendResult(event: ImageTranslatorResult) =
_imageTranslatorResultFlow.emit(event)
