/*
 * Holds an ingredient's URL and digital source type, both nullable.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

import com.google.gson.annotations.SerializedName

data class Ingredient(
    val url: String?,
    @SerializedName("digitalSourceType")
    val digitalSourceType: String?
)
