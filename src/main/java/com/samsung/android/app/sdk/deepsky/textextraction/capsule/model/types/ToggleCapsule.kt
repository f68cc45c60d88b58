/*
 * Models a two-state capsule that keeps its current ToggleState and, when toggled, reports the
 * opposite state to the listener through an OnToggled event.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.CapsuleEvent
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ToggleState

abstract class ToggleCapsule(
    override val id : String,
    open val title : String,
    override val actionType : CapsuleActionType,
    open val icon : Uri,
    open val listener: UnifiedCapsuleListener,
    open var currentState : ToggleState
) : SingleActionCapsule(id, title, actionType, icon, listener){

    /**
     * The event carries the flipped target, so Off sends On and On sends Off; currentState is not
     * assigned here, so calling again before it changes sends the same target.
     */
    fun toggle() {
        when(currentState) {
            is ToggleState.On -> listener.onCapsuleEvent(CapsuleEvent.OnToggled(this, ToggleState.Off))
            is ToggleState.Off -> listener.onCapsuleEvent(CapsuleEvent.OnToggled(this, ToggleState.On))
        }
    }

}
