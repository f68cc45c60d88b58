/*
 * Holds an ordered list of document refiner capability types and converts it to and from a flat
 * int buffer through the companion codec; raw ints are mapped with fromInt, while typed lists are
 * copied as given.
 */
package com.samsung.android.vexfwk.docscan

import com.samsung.android.vexfwk.param.VexFwkParamBaseBuffer
import java.nio.ByteBuffer
import java.util.LinkedList

class VexFwkDocRefinerCapabilities: LinkedList<VexFwkDocRefinerCapabilityType> {
    constructor(capabilities: IntArray)
    {
        for (it in capabilities) add(VexFwkDocRefinerCapabilityType.fromInt(it))
    }

    constructor(capabilities: List<VexFwkDocRefinerCapabilityType>)
    {
        addAll(capabilities)
    }

    constructor(): super()

    // Buffer layout: element count, then one int value per capability
    companion object: VexFwkParamBaseBuffer<VexFwkDocRefinerCapabilities>() {
        override fun toBuffer(value: VexFwkDocRefinerCapabilities): ByteBuffer {
            // One leading count int plus one int per entry, so three capabilities take 16 bytes.
            val buffer = allocateBuffer((value.size + 1) * Int.SIZE_BYTES)
            buffer.putInt(value.size)
            value.forEach { buffer.putInt(it.value) }
            return buffer
        }

        override fun fromBuffer(buffer: ByteBuffer): VexFwkDocRefinerCapabilities {
            val count = buffer.int
            // Fails unless the bytes after the count hold exactly count ints, so a buffer with
            // extra or missing data is rejected before any entry is decoded.
            check(buffer.remaining() == count * Int.SIZE_BYTES)
            return VexFwkDocRefinerCapabilities(mutableListOf<VexFwkDocRefinerCapabilityType>().apply {
                repeat(count) {
                    add(VexFwkDocRefinerCapabilityType.fromInt(buffer.int))
                }
            })
        }
    }
}
