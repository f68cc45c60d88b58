package com.samsung.android.app.sdk.deepsky.textextraction.translate

/**
 * Abstract base; the session handlers and sendResult are extension functions on this type.
 */
internal abstract class ConcurrentImageTranslator {
    companion object {}
}
