/*
 * Capsule that adds an icon Uri and a click listener, and hands the title and action type on to
 * Capsule.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

abstract class SimpleCapsule(
    private val title: String,
    private val capsuleActionType: CapsuleActionType,
    private val icon: Uri,
    private val listener: SimpleCapsuleClickListener
) : Capsule(title, capsuleActionType)
