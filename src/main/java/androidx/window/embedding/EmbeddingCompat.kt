package androidx.window.embedding

import android.app.Activity
import android.content.Context

import androidx.window.core.e_2
import androidx.window.extensions.core.util.function.Consumer
import androidx.window.extensions.embedding.ActivityEmbeddingComponent
import androidx.window.extensions.embedding.SplitInfo

class EmbeddingCompat(
    val a: ActivityEmbeddingComponent,
    val b: EmbeddingAdapter,
    val c: androidx.window.core.d_2,
    context: Context,
) {

    fun b(activity: Activity): Boolean {
        return a.isActivityEmbedded(activity)
    }

    @Suppress("UNCHECKED_CAST")
    fun setEmbeddingCallback(callback: SplitInfoCallback) {
        // Below level 2 the split info list is delivered through the consumer adapter.
        if (e_2.a() < 2) {
            // filterIsInstance drops any element that is not a SplitInfo before conversion.
            c.a(a, List::class) { values ->
                val splitInfoList = values.filterIsInstance<SplitInfo>()
                callback.onSplitInfoChanged(b.translate(splitInfoList))
            }
        } else {
            // Selector 0 makes SharedCallbacks convert each list with b.translate and pass it to callback, the same as
            // the adapter path.
            val g1 = SharedCallbacks(0, callback, this)
            a.setSplitInfoCallback(g1 as Consumer<List<SplitInfo>>)
        }
    }

}
