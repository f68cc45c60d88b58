/*
 * A record of a title, an active manifest, a relationship and validation status and results, with
 * every field nullable.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

data class Ingredients(
    val title: String?,
    val activeManifest: String?,
    val relationship: String?,
    val validationStatus: List<ValidationStatus>?,
    val validationResults: ValidationResults?
)
