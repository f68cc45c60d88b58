// Stand-in for the vision extension framework's session result (the framework service is not available here):
// the result metadata of one processed request and its output buffers by index.
package com.samsung.android.vexfwk.sdk.common.runtime

import android.graphics.Bitmap

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative

class VexFwkSessionTotalResult(
    val resultMetadata: VexFwkMetadataNative,
    val outputBuffers: Map<Int, VexFwkSessionOutputBuffer>,
)

/** One output buffer of a session result: a picture. */
class VexFwkSessionOutputBuffer(val bitmap: Bitmap)

fun VexFwkSessionTotalResult.getOutputBufferOrThrow(index: Int): VexFwkSessionOutputBuffer =
    outputBuffers[index] ?: throw NoSuchElementException("no output buffer $index")
