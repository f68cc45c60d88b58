/*
 * Base type that keeps a capsule's title and action type as private values.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

abstract class Capsule(
    private val title: String,
    private val capsuleActionType: CapsuleActionType
)
