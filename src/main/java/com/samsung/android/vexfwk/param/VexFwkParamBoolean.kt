/*
 * Encodes a Boolean as a single byte, 1 for true and 0 for false, through a companion that
 * implements the shared buffer codec.
 */
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer

class VexFwkParamBoolean {
    companion object: VexFwkParamBaseBuffer<Boolean>() {

        override fun fromBuffer(buffer: ByteBuffer): Boolean {
            check(buffer.capacity() == BUFFER_SIZE) {
                "buffer capacity must be $BUFFER_SIZE. buffer capacity is ${buffer.capacity()}"
            }
            // Only bytes 0 and 1 decode; reading byte 2, for example, throws
            // IllegalArgumentException rather than being treated as true.
            return when (val value = buffer.get()) {
                0.toByte() -> false
                1.toByte() -> true
                else -> throw IllegalArgumentException("invalid value $value")
            }
        }

        override fun toBuffer(value: Boolean): ByteBuffer {
            return allocateBuffer(BUFFER_SIZE).put(
                if (value) 1.toByte() else 0.toByte())
        }

        private const val BUFFER_SIZE = Byte.SIZE_BYTES
    }
}
