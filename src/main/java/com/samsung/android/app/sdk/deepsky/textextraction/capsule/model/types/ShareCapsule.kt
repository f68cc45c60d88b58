/*
 * Defines the share capsule as a SimpleCapsule whose id defaults to "SHARE" and whose Prioritized
 * priority defaults to 1, carrying a text value alongside; clicking it reaches the listener as an
 * OnClick event through SimpleCapsule.click.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.Prioritized
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener

class ShareCapsule(
    override val id : String = "SHARE",
    override val title : String,
    override val actionType : CapsuleActionType,
    override val icon : Uri,
    override val listener: UnifiedCapsuleListener,
    override val priority: Int = 1,
    val text: String,
) : SimpleCapsule(id, title,  actionType, icon, listener), Prioritized
