package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.Prioritized
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener

/**
 * A composite data model that aggregates multiple capsules under a common group.
 *
 * @property children The list of nested capsules.
 */
class CompositeCapsule(
    override val id: String = "COMPOSITE",
    private val title: String = "",
    override val actionType: CapsuleActionType = CapsuleActionType.OTHER,
    private val icon: Uri? = null,
    private val listener: UnifiedCapsuleListener? = null,
    override val priority: Int = 11,
    val children: List<Capsule>,
) :
    Capsule(
        id,
        title,
        actionType,
        icon,
        listener,
    ),
    Prioritized
