/*
 * Passes id, title, action type, icon and listener straight up to Capsule and adds no behavior of
 * its own.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener

/**
 * Title, icon and listener are private here, so SimpleCapsule and ToggleCapsule declare their own
 * open properties with the same names.
 */
abstract class SingleActionCapsule(
    override val id : String,
    private val title : String,
    override val actionType : CapsuleActionType,
    private val icon : Uri,
    private val listener: UnifiedCapsuleListener,
) : Capsule(id, title,  actionType, icon, listener){
}
