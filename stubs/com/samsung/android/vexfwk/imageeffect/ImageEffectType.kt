// Stand-in for the vision extension framework's ImageEffectType: the image effects a device offers.
package com.samsung.android.vexfwk.imageeffect

enum class ImageEffectType(val value: Int) {
    BOKEH(0),
    COLOR_POINT(1),
    BACKGROUND_BLUR(2);

    companion object {
        fun fromInt(value: Int): ImageEffectType =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown value $value")
    }
}
