/*
 * Maps style transfer result ints to constants; fromInt throws NoSuchElementException when nothing
 * matches.
 */
package com.samsung.android.vexfwk.imagestyletransfer

enum class VexFwkImageStyleTransferResultCode(val value: Int) {
	OK(0),
	ERR_UNKNOWN(1);

	companion object {

		@JvmStatic
		fun fromInt(value: Int): VexFwkImageStyleTransferResultCode = values().first { it.value == value }
	}
}
