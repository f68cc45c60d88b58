/*
 * Holds an ordered list of focal length mode types and converts it to and from a byte buffer. The
 * buffer layout is an int count followed by one int mode value per element. fromBuffer maps each
 * read int through FocalLengthModeType.fromInt, and toBuffer writes each element's value back.
 */
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer
import java.util.LinkedList

// Array for get focal length info.
class VexFwkFocalLengthCapabilities : LinkedList<FocalLengthModeType> {
    constructor() : super()
    constructor(capabilities: IntArray) : super() {
        for (value in capabilities) {
            add(FocalLengthModeType.fromInt(value))
        }
    }
    constructor(capabilities: List<FocalLengthModeType>) : super() {
        addAll(capabilities)
    }

    companion object : VexFwkParamBaseBuffer<VexFwkFocalLengthCapabilities>() {
        override fun fromBuffer(buffer: ByteBuffer): VexFwkFocalLengthCapabilities {
            val size = buffer.getInt()
            // The bytes left after the count must be exactly count ints, so a count of 3 needs 12
            // bytes remaining; any other amount makes check throw IllegalStateException.
            check(buffer.remaining() == size * Int.SIZE_BYTES)
            val focalLengthInfo = VexFwkFocalLengthCapabilities()
            for (i in 0 until size) {
                focalLengthInfo.add(FocalLengthModeType.fromInt(buffer.getInt()))
            }
            return focalLengthInfo
        }

        override fun toBuffer(value: VexFwkFocalLengthCapabilities): ByteBuffer {
            // One extra int slot holds the count, so two modes take (2 + 1) * 4 = 12 bytes.
            val buffer = allocateBuffer((value.size + 1) * Int.SIZE_BYTES)
            buffer.putInt(value.size)
            for (element in value) {
                buffer.putInt(element.value)
            }
            return buffer
        }
    }
}
