/*
 * Holds an AI suggestion's title, action type, icon and click listener and passes all four up to
 * SimpleCapsule; equality and copy use these four values.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

data class AiSuggestionCapsule(
    val title: String,
    val capsuleActionType: CapsuleActionType,
    val icon: Uri,
    val listener: SimpleCapsuleClickListener
) : SimpleCapsule(title, capsuleActionType, icon, listener)
