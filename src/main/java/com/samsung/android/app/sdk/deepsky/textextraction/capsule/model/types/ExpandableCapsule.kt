/*
 * Models a capsule that can be expanded or collapsed and that holds a keyed map of content
 * entries, each pairing a string with a Callback. Expanding and collapsing go to the listener as
 * OnExpanded events, while item clicks run the entry's callback directly.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.CapsuleEvent
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ExpandState

import kotlin.Pair

import functions.Callback

abstract class ExpandableCapsule (
    override val id: String,
    open val title: String,
    override val actionType: CapsuleActionType,
    open val icon: Uri,
    open val listener: UnifiedCapsuleListener,
    open var currentState: ExpandState,
    open val contents: Map<String, Pair<String, Callback>>,
) : Capsule(id, title, actionType, icon, listener) {

    /**
     * Sends the Expanded target whatever currentState holds; this method never assigns
     * currentState itself.
     */
    fun expand() {
        listener.onCapsuleEvent(CapsuleEvent.OnExpanded(this, ExpandState.Expanded))
    }

    fun collapse() {
        listener.onCapsuleEvent(CapsuleEvent.OnExpanded(this, ExpandState.Collapsed))
    }

    /**
     * An unknown contentId finds no entry, so the safe calls skip the invoke and nothing happens.
     */
    fun clickItem(contentId: String) {
        contents[contentId]?.second?.invoke()
    }

}
