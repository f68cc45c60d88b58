/*
 * Encodes a Float as four bytes through a companion that implements the shared buffer codec; the
 * byte order follows the buffer's own setting.
 */
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer

class VexFwkParamFloat {
    companion object: VexFwkParamBaseBuffer<Float>() {

        override fun fromBuffer(buffer: ByteBuffer): Float {
            // A buffer of any size other than four fails with IllegalStateException.
            check(buffer.capacity() == BUFFER_SIZE) {
                "buffer capacity must be $BUFFER_SIZE. buffer capacity is ${buffer.capacity()}"
            }
            return buffer.getFloat()
        }

        override fun toBuffer(value: Float): ByteBuffer {
            return allocateBuffer(BUFFER_SIZE).putFloat(value)
        }

        private const val BUFFER_SIZE = Float.SIZE_BYTES
    }
}
