/*
 * Holds a list of image effect types and, through its companion, writes it to a ByteBuffer as an
 * element count plus one int per element, then reads that layout back after a length check.
 */
package com.samsung.android.vexfwk.imageeffect

import com.samsung.android.vexfwk.param.VexFwkParamBaseBuffer
import java.nio.ByteBuffer
import java.util.LinkedList

@Suppress("UNCHECKED_CAST")
class VexFwkImageEffectCapabilities: LinkedList<ImageEffectType> {

	constructor() : super()

	constructor(capabilities: IntArray) : super() {
		capabilities.forEach {
			add(ImageEffectType.fromInt(it))
		}
	}

	constructor(capabilities: List<ImageEffectType>) : super() {
		addAll(capabilities)
	}

	override val size: Int
		get() {
			return super.size
		}

	override fun removeAt(index: Int): ImageEffectType {
		return super.removeAt(index)
	}

	// Buffer layout: element count followed by one int value per element
	companion object: VexFwkParamBaseBuffer<VexFwkImageEffectCapabilities>() {
		override fun fromBuffer(buffer: ByteBuffer): VexFwkImageEffectCapabilities {
			val size = buffer.int
			// A count of 3 needs exactly 12 bytes left after it; any other remainder throws
			// IllegalStateException before any element is read.
			check(buffer.remaining() == 4 * size)
			val capabilities = VexFwkImageEffectCapabilities()
			for (i in 0 until size) {
				capabilities.add(ImageEffectType.fromInt(buffer.int))
			}
			return capabilities
		}

		override fun toBuffer(value: VexFwkImageEffectCapabilities): ByteBuffer {
			// One int for the count plus one per element, so 3 effects take 16 bytes.
			val buffer = allocateBuffer(4 * (value.size + 1))
			buffer.putInt(value.size)
			for (item in value) {
				buffer.putInt(item.value)
			}
			return buffer
		}
	}
}
