/*
 * Turns a suggestion into an intent launch. The item overload and the data overload each narrow
 * down to a URL string, which is parsed as an intent URI and then dispatched. A null URL or an
 * empty item list ends the chain without launching anything.
 */
package com.samsung.android.app.sdk.deepsky.suggestion

import android.content.Context
import android.content.Intent
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem
import kotlin.jvm.JvmStatic

object SuggestionHandle {
    @JvmStatic
    fun doAction(context: Context, suggestionData: SuggestionData) {
        doAction(context, suggestionData.url)
    }

    @JvmStatic
    fun doAction(context: Context, suggestionItem: SuggestionItem) {
        // Only the first entry of items is used, and getOrNull returns null on an empty list, so
        // nothing is launched in that case.
        val suggestionData = suggestionItem.items.getOrNull(0)
        suggestionData?.run {
            doAction(context, this)
        }
    }

    @JvmStatic
    fun doAction(context: Context, url: String?) {
        url?.let {
            startActivity(context, it)
        }
    }

    // Delivers the parsed intent both as an activity start and as a broadcast, ignoring failures of either.
    private fun startActivity(context: Context, uri: String) {
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        // The parsed URI cannot choose an explicit component or selector, and it cannot carry URI
        // permission grant flags.
        intent.component = null
        intent.selector = null
        intent.removeFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(
            "callingPackage",
            context.packageName
        )
        runCatching { context.startActivity(intent) }
        runCatching { context.sendBroadcast(intent) }
    }
}
