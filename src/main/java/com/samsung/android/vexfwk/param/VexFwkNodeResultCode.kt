/*
 * Maps node result codes to and from one 4-byte int in a byte buffer, matching on each entry's
 * value field rather than its ordinal.
 */
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer

enum class VexFwkNodeResultCode(val value: Int) {
    OK(0x1),
    PROCESS_FAIL(0x2);

    companion object : VexFwkParamBaseBuffer<VexFwkNodeResultCode>() {
        private const val BUFFER_SIZE = Int.SIZE_BYTES

        override fun fromBuffer(buffer: ByteBuffer): VexFwkNodeResultCode {
            // The buffer must hold exactly one int; any other capacity throws
            // IllegalStateException before reading.
            check(buffer.capacity() == BUFFER_SIZE) {
                "buffer capacity must be $BUFFER_SIZE. buffer capacity is ${buffer.capacity()}"
            }
            val value = buffer.int
            // Any int other than 1 or 2 is rejected.
            return entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown value $value")
        }

        override fun toBuffer(value: VexFwkNodeResultCode): ByteBuffer {
            return allocateBuffer(BUFFER_SIZE)
                .putInt(value.value)
        }
    }
}
