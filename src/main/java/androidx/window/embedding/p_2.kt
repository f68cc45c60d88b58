package androidx.window.embedding

/** Receives the current splits each time the device reports a change (EmbeddingCallbackInterface). */
interface p_2 {
    fun c(splitInfo: List<*>)
}
