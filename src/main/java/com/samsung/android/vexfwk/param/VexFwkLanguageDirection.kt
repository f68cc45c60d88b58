/*
 * Converts a pair of language names to and from a byte buffer, each as a 4-byte int length
 * followed by its UTF-8 bytes, source first; fromBuffer reads in the order toBuffer writes.
 */
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class VexFwkLanguageDirection(
    val from: String,
    val to: String,
) {
    companion object : VexFwkParamBaseBuffer<VexFwkLanguageDirection>() {

        @JvmStatic
        override fun fromBuffer(buffer: ByteBuffer): VexFwkLanguageDirection {
            // A negative length fails when the array is made, and a length past the remaining
            // bytes makes get throw BufferUnderflowException.
            var fromLanguageNameSize = buffer.int
            val fromByteArray = ByteArray(fromLanguageNameSize)
            buffer.get(fromByteArray)
            val from: String = fromByteArray.toString(Charsets.UTF_8)

            var toLanguageNameSize = buffer.int
            val toByteArray = ByteArray(toLanguageNameSize)
            buffer.get(toByteArray)
            val to: String = toByteArray.toString(Charsets.UTF_8)

            return VexFwkLanguageDirection(from = from, to = to)
        }

        @JvmStatic
        override fun toBuffer(value: VexFwkLanguageDirection): ByteBuffer {
            return allocateBuffer(
                capacity = Int.SIZE_BYTES + value.from.toByteArray().size + Int.SIZE_BYTES + value.to.toByteArray().size
            ).order(ByteOrder.nativeOrder()).apply {
                putInt(value.from.toByteArray().size)
                put(value.from.toByteArray())
                putInt(value.to.toByteArray().size)
                put(value.to.toByteArray())
            }
        }

    }

}
