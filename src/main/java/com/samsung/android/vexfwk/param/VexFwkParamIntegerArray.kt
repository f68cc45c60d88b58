/*
 * Encodes an IntArray as back-to-back four-byte ints with no length prefix.
 */
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer

class VexFwkParamIntegerArray {
    companion object: VexFwkParamBaseBuffer<IntArray>() {

        override fun fromBuffer(buffer: ByteBuffer): IntArray {
            // The element count comes from the remaining bytes, so 10 remaining bytes give two
            // ints and the extra two bytes are dropped.
            buffer.asIntBuffer().let {
                val array = IntArray(it.capacity())
                it.get(array)
                return array
            }
        }

        override fun toBuffer(value: IntArray): ByteBuffer {
            return allocateBuffer(value.size * Int.SIZE_BYTES).apply {
                // Writing through the view leaves the returned buffer's position at 0.
                asIntBuffer().put(value)
            }
        }
    }
}
