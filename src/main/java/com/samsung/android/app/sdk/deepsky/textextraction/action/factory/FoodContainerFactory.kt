/*
 * Builds an action that shows a resource title and icon and, when run, opens a YouTube search for
 * the food name read from json.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.samsung.android.visionintelligence.R

@Deprecated("This is for using LLM")
class FoodContainerFactory : BaseContainerFactory() {

    companion object{
        private const val TAG = "FoodContainerFactory"
    }

    override val title: String
        get() {
            // Yields an empty title while context is null.
            return context?.getString(R.string.add_to_youtube) ?: ""
        }

    override val iconUri: Uri
        get() {
            return getResourceUri(R.drawable.capsule_food_drinks,context)
        }

    override fun runAction(): Boolean {
        Log.i(TAG,"runAction")
        context?.let {
            // A missing json or "Name" entry falls back to a fixed label, and Uri.encode escapes
            // the name for the query string.
            val name = json?.get("Name")?.asString?:"음식 정보"
            it.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(name)))
            )
        }
        // Reports true even when context is null and no activity was started.
        return true
    }

}
