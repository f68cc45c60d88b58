// Stand-in for the vision extension framework's FocalLengthModeType: the focal length modes a device offers.
package com.samsung.android.vexfwk.param

enum class FocalLengthModeType(val value: Int) {
    NORMAL(0),
    WIDE(1),
    TELE(2);

    companion object {
        fun fromInt(value: Int): FocalLengthModeType =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown value $value")
    }
}
