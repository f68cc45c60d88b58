/*
 * Container factory with blank title and icon, a getContainer that ignores its JSON input, and a
 * settable reason.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.net.Uri

import com.google.gson.JsonObject

class UnclassifiedContainerFactory : AbstractContainerFactory() {
    var reason : String = ""
    override val title: String get() = ""

    override val iconUri: Uri get() = Uri.EMPTY

    override fun getContainer(subObject: JsonObject) {
    }
}
