/*
 * Encodes a String as UTF-8 bytes with no length prefix or terminator.
 */
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

class VexFwkParamString {
    companion object: VexFwkParamBaseBuffer<String>() {

        override fun fromBuffer(buffer: ByteBuffer): String {
            return StandardCharsets.UTF_8.decode(buffer).toString()
        }

        override fun toBuffer(value: String): ByteBuffer {
            // Sizes by byte count, not character count: "é" is one char but two bytes.
            val bytes = value.toByteArray(StandardCharsets.UTF_8)
            return allocateBuffer(bytes.size).put(bytes)
        }
    }
}
