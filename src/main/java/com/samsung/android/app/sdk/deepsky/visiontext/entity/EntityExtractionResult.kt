/*
 * Holds one extraction's id, the entity items found and their language tags.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.entity

data class EntityExtractionResult(
    val id: String,
    val items: List<EntityItem>,
    val languageTags: String = ""
)
