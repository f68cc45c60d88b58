/*
 * Two-state FRC status that travels as a single int holding its value: 0 for ENABLE and 1 for
 * DISABLE.
 */
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer

enum class VexFwkFrcStatus(val value: Int) {
    ENABLE(0),
    DISABLE(1);

    companion object : VexFwkParamBaseBuffer<VexFwkFrcStatus>() {
        private const val BUFFER_SIZE = Int.SIZE_BYTES

        override fun fromBuffer(buffer: ByteBuffer): VexFwkFrcStatus {
            // The whole buffer capacity must be exactly one int, not just the bytes remaining.
            check(buffer.capacity() == BUFFER_SIZE) {
                "buffer capacity must be $BUFFER_SIZE. buffer capacity is ${buffer.capacity()}"
            }

            val value = buffer.getInt()
            // Any int other than 0 or 1 throws IllegalArgumentException rather than falling back
            // to a default.
            return entries.firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown value $value")
        }

        override fun toBuffer(value: VexFwkFrcStatus): ByteBuffer =
            allocateBuffer(BUFFER_SIZE).putInt(value.value)
    }
}
