/*
 * Defines the translate capsule as a ToggleCapsule whose id defaults to "TRANSLATE" and whose
 * Prioritized priority defaults to 3, starting Off unless another state is passed.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.Prioritized
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ToggleState

/**
 * With the default Off state, the first toggle call emits OnToggled carrying On.
 */
class TranslateCapsule (
    override val id : String = "TRANSLATE",
    override val title : String,
    override val actionType : CapsuleActionType,
    override val icon : Uri,
    override val listener: UnifiedCapsuleListener,
    override var currentState: ToggleState = ToggleState.Off,
    override val priority: Int = 3
): ToggleCapsule(id, title, actionType, icon, listener, currentState), Prioritized
