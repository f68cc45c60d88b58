/*
 * Encodes an Int as four bytes in the buffer's byte order, using the shared buffer codec.
 */
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer

class VexFwkParamInteger {
    companion object: VexFwkParamBaseBuffer<Int>() {

        override fun fromBuffer(buffer: ByteBuffer): Int {
            check(buffer.capacity() == BUFFER_SIZE) {
                "buffer capacity must be $BUFFER_SIZE. buffer capacity is ${buffer.capacity()}"
            }
            // Reads at the current position, so the capacity check alone does not ensure that four
            // bytes remain.
            return buffer.getInt()
        }

        override fun toBuffer(value: Int): ByteBuffer {
            return allocateBuffer(BUFFER_SIZE).putInt(value)
        }

        private const val BUFFER_SIZE = Int.SIZE_BYTES
    }
}
