/*
 * Maps integer codes to the two translation command kinds.
 */
package com.samsung.android.vexfwk.imagetranslation

enum class VexFwkTranslationCommandType(val value: Int) {
    COMMAND_TYPE_LANGUAGE_LIST(0),
    COMMAND_TYPE_STRING_RESOURCE(1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): VexFwkTranslationCommandType {
            // Throws NoSuchElementException when no entry has the given value.
            return entries.first { it.value == value }
        }
    }
}
