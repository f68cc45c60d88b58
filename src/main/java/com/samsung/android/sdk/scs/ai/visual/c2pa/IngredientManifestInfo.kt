/*
 * Pairs a manifest key with a flag that marks whether it is the parent.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

data class IngredientManifestInfo(
    val manifestKey: String,
    val isParent: Boolean
)
