/*
 * Provides a single-action capsule whose only behavior is a click, reported to the listener as an
 * OnClick event that carries the capsule itself.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.CapsuleEvent
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener

abstract class SimpleCapsule(
    override val id : String,
    open val title : String,
    override val actionType : CapsuleActionType,
    open val icon : Uri,
    open val listener: UnifiedCapsuleListener
    ): SingleActionCapsule(id, title, actionType, icon, listener){

    /**
     * Nothing is read or changed here, so each call emits a fresh OnClick and repeated clicks all
     * reach the listener.
     */
    fun click() {
        listener.onCapsuleEvent(CapsuleEvent.OnClick(this))
    }

}
