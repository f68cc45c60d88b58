/*
 * Defines the events sent through the translator's shared flow: an inpainted bitmap or an error
 * code per request. Each case hand-writes equals, hashCode and toString over its two private
 * fields, giving data-class-style value semantics.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap

// baby steps of each image translation case
internal sealed class ImageTranslatorResult {
    class InPaintingSuccess(private val requestId: Int, private val bitmap: Bitmap):ImageTranslatorResult(){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InPaintingSuccess) return false
            if (requestId != other.requestId) return false
            // Relies on Bitmap's own equals rather than a pixel comparison such as sameAs.
            if (bitmap != other.bitmap) return false
            return true
        }

        override fun hashCode(): Int {
            var result = requestId.hashCode()
            // Uses the usual 31-multiplier mix; for example, requestId 1 and a bitmap hash h give
            // 31 + h.
            result = 31 * result + bitmap.hashCode()
            return result
        }

        override fun toString(): String = "InPaintingSuccess(requestId=$requestId, bitmap=$bitmap)"
    }
    /**
     * The inpainting and session-failure handlers emit this with code 100 when translateAll
     * returns an empty list.
     */
    class Failure(private val requestId: Int, private val errorCode: Int):ImageTranslatorResult(){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false
            if (requestId != other.requestId) return false
            return errorCode == other.errorCode
        }

        override fun hashCode(): Int {
            var result = requestId.hashCode()
            result = 31 * result + errorCode.hashCode()
            return result
        }

        /**
         * The private fields appear only here, for logging.
         */
        override fun toString(): String = "Failure(requestId=$requestId, errorCode=$errorCode)"
    }
}
