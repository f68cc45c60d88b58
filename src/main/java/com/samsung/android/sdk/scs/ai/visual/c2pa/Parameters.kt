/*
 * Groups an ingredient, type, version, value and authors list, all nullable.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

data class Parameters(
    val ingredient: Ingredient?,
    val type: String?,
    val version: String?,
    val value: String?,
    val author: List<Author>?
)
