// Stand-in for the vision extension framework's second OCR result form (SDK part, not served): its result
// metadata as sent to a session.
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer

class VexFwkOcrResultV2(private val resultMeta: VexFwkOcrResultMetaV2) {
    fun toResultMeta(): VexFwkOcrResultMetaV2 = resultMeta
}

/** The framework's OCR result metadata of the second form, in the byte form the framework exchanges. */
class VexFwkOcrResultMetaV2(val buffer: ByteBuffer)
