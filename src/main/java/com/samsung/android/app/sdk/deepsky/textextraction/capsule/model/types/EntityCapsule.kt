package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri
import functions.Callback
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.Prioritized
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ExpandState

/**
 * A specialized, expandable data model. Used to represent an entity item.
 */
class EntityCapsule(
    override val id: String,
    override val title: String,
    override val actionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: UnifiedCapsuleListener,
    override var currentState: ExpandState = ExpandState.Collapsed,
    override val contents: Map<String, Pair<String, Callback>>,
    override val priority: Int = 1,
) : ExpandableCapsule(
    id,
    title,
    actionType,
    icon,
    listener,
    currentState,
    contents,
),
    Prioritized
