/*
 * Pairs a language string with whether a download is required.
 */
package com.samsung.android.vexfwk.imagetranslation

data class VexFwkAvailableLanguage (
    val lang: String,
    val downloadRequired: Boolean,
)
