package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.Prioritized
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener

/**
 * A simple data model for the "Copy All" action.
 *
 * @property text The raw text of the item.
 */
class CopyAllCapsule(
    override val id: String = "COPY_ALL",
    override val title: String,
    override val actionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: UnifiedCapsuleListener,
    override val priority: Int = 2,
    val text: String,
) : SimpleCapsule(
    id,
    title,
    actionType,
    icon,
    listener,
),
    Prioritized
