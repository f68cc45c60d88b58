/*
 * Buffer status codes; fromInt throws NoSuchElementException for any unmatched value.
 */
package com.samsung.android.vexfwk.buffer

enum class VexFwkBufferStatus(val value: Int) {
    OK(0),
    ERROR(-1);

    companion object {
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
