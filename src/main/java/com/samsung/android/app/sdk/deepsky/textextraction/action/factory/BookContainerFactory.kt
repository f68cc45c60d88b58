/*
 * A book action whose title and icon come from app resources and whose run opens a web search for
 * the book name taken from json.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.samsung.android.visionintelligence.R

@Deprecated("This is for using LLM")
class BookContainerFactory: BaseContainerFactory() {
    companion object {
        private const val TAG = "BookContainerFactory"
    }
    /**
     * The title is empty when no context is set.
     */
    override val title: String get() = context?.getString(R.string.add_to_internet) ?: ""
    override val iconUri: Uri get() = getResourceUri(R.drawable.capsule_book, context)

    override fun runAction(): Boolean {
        Log.i(TAG, "runAction")

        context?.let { ctx ->
            val url = json?.get("Name")?.asString ?: "책 정보"
            // The name is URL-encoded so that spaces and symbols stay inside the single q
            // parameter.
            val uri = Uri.parse("https://www.google.com/search?q=${Uri.encode(url)}")
            ctx.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        // Returns true whether or not a context was present to launch the search.
        return true
    }
}
