// Stand-in for the vision extension framework's OCR result (SDK part, not served): the framework's OCR result
// metadata and, when there is one, its additional result metadata, as sent to and returned by a session.
package com.samsung.android.vexfwk.param

import java.nio.ByteBuffer

class VexFwkOcrResult(
    val resultMeta: VexFwkOcrResultMeta,
    val additionalMeta: VexFwkOcrAdditionalMeta? = null,
)

/** The framework's OCR result metadata, in the byte form the framework exchanges. */
class VexFwkOcrResultMeta(val buffer: ByteBuffer)

/** The framework's additional OCR result metadata, in the byte form the framework exchanges. */
class VexFwkOcrAdditionalMeta(val buffer: ByteBuffer)

fun VexFwkOcrResult.toResultMeta(): VexFwkOcrResultMeta = resultMeta

fun VexFwkOcrResult.toAdditionalMeta(): VexFwkOcrAdditionalMeta? = additionalMeta
