// Stand-in for the vision extension framework's image translation result codes (SDK part, not served): how a
// translation request ended.
package com.samsung.android.vexfwk.imagetranslation

enum class VexFwkTranslationResultCode(val value: Int) {
    SUCCESS(0),
    INVALID_DIRECTION(1),
    LANGUAGE_PACK_REQUIRED(2),
    UNKNOWN_ERROR(3);

    companion object {
        /** Codes the SDK does not know count as UNKNOWN_ERROR. */
        @JvmStatic
        fun fromInt(value: Int): VexFwkTranslationResultCode = entries.firstOrNull { it.value == value } ?: UNKNOWN_ERROR
    }
}
