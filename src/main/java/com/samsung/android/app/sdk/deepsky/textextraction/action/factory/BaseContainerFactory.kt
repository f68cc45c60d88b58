/*
 * Keeps the data passed to getContainer in json, which only that call can set, and forwards
 * resource lookups to ActionManagerUtils.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject
import com.samsung.android.app.sdk.deepsky.textextraction.action.ActionManagerUtils

abstract class BaseContainerFactory: AbstractContainerFactory() {
    var json: JsonObject? = null
        private set
    override fun getContainer(subObject: JsonObject) {
        json = subObject
    }

    /**
     * The argument order here is the reverse of the utility's.
     */
    fun getResourceUri(resId: Int, context: Context?): Uri = ActionManagerUtils.getResourceUri(context, resId)
}
