/*
 * Wraps a single language pack code string.
 */
package com.samsung.android.vexfwk.imagetranslation

data class VexFwkLanguagePackInfo (
    val languagePackCode: String
) {
    /**
     * Matches the generated data-class toString format.
     */
    override fun toString(): String {
        return "VexFwkLanguagePackInfo(languagePackCode=$languagePackCode)"
    }
}
