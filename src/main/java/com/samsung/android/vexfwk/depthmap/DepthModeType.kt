package com.samsung.android.vexfwk.depthmap

/**
 * Depth quality modes, each identified by an integer value.
 */
enum class DepthModeType(val value: Int) {
    DEPTH_QUALITY_MODE_LOW(0),
    DEPTH_QUALITY_MODE_MID(1),
    DEPTH_QUALITY_MODE_HIGH(2),
    DEPTH_QUALITY_MODE_AUTO(3);

    companion object {

        /**
         * Callable from Java as DepthModeType.fromInt; throws NoSuchElementException outside 0..3.
         */
        @JvmStatic
        fun fromInt(value: Int) = entries.first { it.value == value }
    }
}
