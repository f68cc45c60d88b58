// Stand-in for the deepsky suggestion SDK's message contract between a client and the suggestion view service:
// requests and replies travel as Messages whose data Bundle holds the fields under fixed keys.
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view

import android.os.Bundle
import android.os.Message
import android.view.SurfaceControlViewHost

/** A reply of the service; fields the reply does not carry are null. */
class SuggestionViewResponse(private val data: Bundle) {
    val isValid: Boolean get() = data.getBoolean(SuggestionViewContracts.KEY_VALID, true)
    val errorMessage: String? get() = data.getString(SuggestionViewContracts.KEY_ERROR_MESSAGE)
    val surfacePackage: SurfaceControlViewHost.SurfacePackage?
        get() = data.getParcelable(SuggestionViewContracts.KEY_SURFACE_PACKAGE)
    val width: Int? get() = intOrNull(SuggestionViewContracts.KEY_WIDTH)
    val height: Int? get() = intOrNull(SuggestionViewContracts.KEY_HEIGHT)
    val viewId: Int? get() = intOrNull(SuggestionViewContracts.KEY_VIEW_ID)
    val dataId: String? get() = data.getString(SuggestionViewContracts.KEY_DATA_ID)
    val actionUrl: String? get() = data.getString(SuggestionViewContracts.KEY_ACTION_URL)
    val actionId: Int? get() = intOrNull(SuggestionViewContracts.KEY_ACTION_ID)

    private fun intOrNull(key: String): Int? = if (data.containsKey(key)) data.getInt(key) else null
}

object SuggestionViewContracts {
    const val KEY_SURFACE_HASH = "surface_hash"
    const val KEY_SUGGESTION_ID = "suggestion_id"
    const val KEY_SUGGESTION_COUNT = "suggestion_count"
    const val KEY_INCLUDED_IDS = "included_ids"
    const val KEY_EXCLUDED_IDS = "excluded_ids"
    const val KEY_HOST_TOKEN = "host_token"
    const val KEY_DISPLAY_ID = "display_id"
    const val KEY_MIN_HEIGHT = "min_height"
    const val KEY_LIST_VIEW = "list_view"
    const val KEY_LIST_ITEM_VIEW = "list_item_view"
    const val KEY_VALID = "valid"
    const val KEY_ERROR_MESSAGE = "error_message"
    const val KEY_SURFACE_PACKAGE = "surface_package"
    const val KEY_WIDTH = "width"
    const val KEY_HEIGHT = "height"
    const val KEY_VIEW_ID = "view_id"
    const val KEY_DATA_ID = "data_id"
    const val KEY_ACTION_URL = "action_url"
    const val KEY_ACTION_ID = "action_id"

    /** A message of the given kind carrying the request's fields. */
    @JvmStatic
    fun createMessage(what: Int, request: SuggestionViewRequest): Message {
        val info = request.originSurfaceViewInfo
        val data = Bundle().apply {
            putString(KEY_SURFACE_HASH, request.surfaceHash)
            putString(KEY_SUGGESTION_ID, request.suggestionId)
            putInt(KEY_SUGGESTION_COUNT, request.suggestionCount)
            putIntegerArrayList(KEY_INCLUDED_IDS, ArrayList(request.includedIdList))
            putIntegerArrayList(KEY_EXCLUDED_IDS, ArrayList(request.excludedIdList))
            putBinder(KEY_HOST_TOKEN, info.hostToken)
            putInt(KEY_DISPLAY_ID, info.displayId)
            putInt(KEY_WIDTH, info.width)
            info.height?.let { putInt(KEY_HEIGHT, it) }
            info.minHeight?.let { putInt(KEY_MIN_HEIGHT, it) }
            putParcelable(KEY_LIST_VIEW, request.viewSpec.listView)
            putParcelable(KEY_LIST_ITEM_VIEW, request.viewSpec.listItemView)
        }
        return Message.obtain(null, what).apply { this.data = data }
    }

    /** The reply carried by the message, or null when it carries none. */
    @JvmStatic
    fun getResponseFromMsg(msg: Message): SuggestionViewResponse? {
        val data = msg.peekData() ?: return null
        return SuggestionViewResponse(data)
    }
}
