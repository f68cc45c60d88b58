/*
 * Wraps a list of plain ints as image translator capabilities, using a count-prefixed int layout.
 * fromBuffer reads a count, then that many ints into a temporary list, and copies the list in.
 * toBuffer writes the count and then each int in list order.
 */
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer
import java.util.LinkedList

// Array for obtaining information related to the ImageTranslator.
class VexFwkIImageTranslatorCapabilities : LinkedList<Int> {
    constructor(elements: LinkedList<Int>) : super() {
        addAll(elements)
    }

    constructor(elements: IntArray) : super() {
        for (it in elements) add(it)
    }

    companion object : VexFwkParamBaseBuffer<VexFwkIImageTranslatorCapabilities>() {
        override fun fromBuffer(buffer: ByteBuffer): VexFwkIImageTranslatorCapabilities {
            val capabilities = LinkedList<Int>()
            val size = buffer.getInt()
            // A count that disagrees with the bytes left, such as 2 with 12 bytes remaining, fails
            // the check with IllegalStateException before any element is read.
            check(buffer.remaining() == size * Int.SIZE_BYTES)
            for (i in 0 until size) {
                capabilities.add(buffer.getInt())
            }
            return VexFwkIImageTranslatorCapabilities(capabilities)
        }

        override fun toBuffer(value: VexFwkIImageTranslatorCapabilities): ByteBuffer {
            // The size includes one int for the count, so an empty list still writes 4 bytes
            // holding 0.
            val buffer = allocateBuffer((value.size + 1) * Int.SIZE_BYTES)
            buffer.putInt(value.size)
            for (i in value) {
                buffer.putInt(i)
            }
            return buffer
        }
    }
}
