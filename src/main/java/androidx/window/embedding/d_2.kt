package androidx.window.embedding

import androidx.window.extensions.embedding.SplitInfo

/** Translates the device's split reports into the app-side split info (EmbeddingAdapter). */
class d_2 {
    fun b(splitInfoList: List<SplitInfo>): List<Any> {
        return splitInfoList.map { b_2.b(it) }
    }
}
