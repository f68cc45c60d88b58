// Stand-in for the vision extension framework's VexFwkImageStyleTransferCapabilityType: the style transfer kinds a device offers.
package com.samsung.android.vexfwk.imagestyletransfer

enum class VexFwkImageStyleTransferCapabilityType(val value: Int) {
    STYLE_TRANSFER(0),
    PORTRAIT_STYLE(1);

    companion object {
        fun fromInt(value: Int): VexFwkImageStyleTransferCapabilityType =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown value $value")
    }
}
