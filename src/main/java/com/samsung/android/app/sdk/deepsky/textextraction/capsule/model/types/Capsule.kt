package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener

/**
 * Base sealed class for representing data models within the capsule hierarchy.
 *
 * This class allows for sealed type enforcement, ensuring all possible data model types
 * are exhaustively handled in operations like UI rendering or event processing.
 *
 * @property id Unique identifier for this data model.
 * @property title The display title of this data model.
 * @property actionType The structural or interaction-based type of this data model.
 * @property icon Optional icon URI associated with this data model (if applicable).
 * @property listener Optional callback for events related to this data model or its subordinates.
 */
sealed class Capsule(
    open val id: String,
    private val title: String,
    open val actionType: CapsuleActionType,
    private val icon: Uri?,
    private val listener: UnifiedCapsuleListener?,
)
