/*
 * Turns a Bitmap into an ARGB segmentation mask through a framework session. configure must run
 * first: it creates the IMAGE_REMOVAL_SUGGESTION session with one buffer input stream and one mask
 * output stream. getMask then sends the bitmap through that session on a background thread, checks
 * the result code in the result metadata, and copies the mask buffer into an IntArray.
 */
package com.samsung.android.vexfwk.sdk.imageremovalsuggestion

import android.graphics.Bitmap
import android.util.Log
import android.util.Size
import com.samsung.android.vexfwk.hardware.VexFwkHardwareBufferNative
import com.samsung.android.vexfwk.log.VexFwkLog
import com.samsung.android.vexfwk.metadata.VexFwkMetadataKey
import com.samsung.android.vexfwk.param.VexFwkNodeResultCode
import com.samsung.android.vexfwk.sdk.common.VexFwkSdkBase
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionRequest
import com.samsung.android.vexfwk.sdk.common.runtime.addInputBuffer
import com.samsung.android.vexfwk.session.VexFwkStreamType
import com.samsung.android.vexfwk.session.VexFwkStreamUsage
import com.samsung.android.vexfwk.session.VexFwkUsecase
import java.util.concurrent.CompletableFuture

class VexFwkImageRemovalSuggestion : VexFwkSdkBase() {
    /**
     * Success holds the mask pixels and the width and height of the output hardware buffer.
     */
    sealed class Result {
        data class Success(
            var segmentationMask: IntArray? = null,
            var size: Size,
        ) : Result()

        data class Error(
            val resultCode: VexFwkNodeResultCode,
        ) : Result()
    }

    /**
     * getMask looks up the session this creates by the same usecase, so this call must come first.
     */
    fun configure(): VexFwkImageRemovalSuggestion = configureWith {
        createSession(VexFwkUsecase.IMAGE_REMOVAL_SUGGESTION) {
            with(VexFwkStreamType.BUFFER) {
                addInputStream(STREAM_ID_INPUT_IMAGE, this, VexFwkStreamUsage.IMAGE)
                addOutputStream(STREAM_ID_OUTPUT_MASK, this, VexFwkStreamUsage.MASK)
            }
        }
    }

    /**
     * A processing failure is rethrown, so the future completes exceptionally instead of holding
     * Result.Error.
     */
    fun getMask(bitmap: Bitmap): CompletableFuture<Result> =
        CompletableFuture.supplyAsync {
            Log.d(TAG, "getMask E")

            // The request is closed as soon as processing returns
            val sessionResult = VexFwkSessionRequest.Sync.Builder()
                .addInputBuffer(STREAM_ID_INPUT_IMAGE, bitmap).build().use { request ->
                    getSession(VexFwkUsecase.IMAGE_REMOVAL_SUGGESTION)
                        .processRequest(request)
                }.getOrElse {
                    VexFwkLog.e(TAG, "Failed to process request : $it")
                    throw it
                }

            Log.d(TAG, "getMask success")

            // The mask is copied out before the result is closed, so the hardware buffer is not
            // read after this block.
            val maskResult = sessionResult.use { result ->
                val resultCode = result.resultMetadata.get(
                    VexFwkMetadataKey.RESULT_CODE
                )!!

                // Any code other than OK becomes PROCESS_FAIL, so the node's own code is not
                // passed on.
                when (resultCode) {
                    VexFwkNodeResultCode.OK -> {
                        // Output buffers from all partial results are merged before the search;
                        // first throws if none came on the mask stream.
                        val buffers = result.partialResults.flatMap {
                            it.outputBuffers
                        }

                        val maskBuffer = buffers.first {
                            it.streamId == STREAM_ID_OUTPUT_MASK
                        }

                        val maskArray = VexFwkHardwareBufferNative
                            .convertToArgbIntArray(maskBuffer.hardwareBuffer)

                        Result.Success(
                            segmentationMask = maskArray,
                            size = Size(
                                maskBuffer.hardwareBuffer.width,
                                maskBuffer.hardwareBuffer.height
                            )
                        )
                    }

                    else -> Result.Error(VexFwkNodeResultCode.PROCESS_FAIL)
                }
            }

            VexFwkLog.d(TAG, "getMask X")
            maskResult
        }

    companion object {
        private const val TAG = "VexFwkImageRemovalSuggestion"

        @JvmStatic
        val isAvailable: Boolean = VexFwkSdkBase.isAvailable(VexFwkUsecase.IMAGE_REMOVAL_SUGGESTION)

        /**
         * These ids link the streams declared in configure to the request input and the output
         * lookup.
         */
        private const val STREAM_ID_INPUT_IMAGE = 0
        private const val STREAM_ID_OUTPUT_MASK = 1
    }
}
