package androidx.window.embedding

/**
 * Receives the current splits each time the device reports a change (the window library's
 * EmbeddingInterfaceCompat.EmbeddingCallbackInterface, which is internal to that library).
 */
interface SplitInfoCallback {
    fun onSplitInfoChanged(splitInfo: List<*>)
}
