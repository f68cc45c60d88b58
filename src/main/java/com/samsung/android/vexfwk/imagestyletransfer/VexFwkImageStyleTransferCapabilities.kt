/*
 * Holds a list of style transfer capability types and serializes it through its companion as an
 * int count followed by each element's int value. Decoding reads the same layout back and rejects
 * buffers whose size does not match the count.
 */
package com.samsung.android.vexfwk.imagestyletransfer

import com.samsung.android.vexfwk.param.VexFwkParamBaseBuffer
import java.nio.ByteBuffer
import java.util.LinkedList

@Suppress("UNCHECKED_CAST")
class VexFwkImageStyleTransferCapabilities : LinkedList<VexFwkImageStyleTransferCapabilityType> {
	constructor(): super()

	constructor(capabilities: IntArray): super() {
		// Each int is turned into a type through fromInt, keeping the array's order.
		for (capa in capabilities)
			add(VexFwkImageStyleTransferCapabilityType.fromInt(capa))
	}

	constructor(capabilities: List<VexFwkImageStyleTransferCapabilityType>): super() {
		addAll(capabilities)
	}

	override val size: Int
		get() {
			return super.size
		}

	override fun removeAt(index: Int): VexFwkImageStyleTransferCapabilityType {
		return super.removeAt(index)
	}

	// Buffer layout: element count followed by one int value per element
	companion object: VexFwkParamBaseBuffer<VexFwkImageStyleTransferCapabilities>() {
		override fun fromBuffer(buffer: ByteBuffer): VexFwkImageStyleTransferCapabilities {
			val size = buffer.int
			// With a count of 2, exactly 8 bytes must follow, or check throws
			// IllegalStateException.
			check(buffer.remaining() == 4 * size)
			val capabilities = VexFwkImageStyleTransferCapabilities()
			for (i in 0 until size) {
				capabilities += VexFwkImageStyleTransferCapabilityType.fromInt(buffer.int)
			}
			return capabilities
		}

		override fun toBuffer(value: VexFwkImageStyleTransferCapabilities): ByteBuffer {
			// The count plus two elements needs 12 bytes.
			val buffer = allocateBuffer(4 * (value.size + 1))
			buffer.putInt(value.size)
			for (item in value) {
				buffer.putInt(item.value)
			}
			return buffer
		}

	}
}
