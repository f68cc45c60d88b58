package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

internal class ResultCallbackWrapper {

    companion object {
        private const val TAG = "ResultCallbackWrapper"
    }

    /**
     * Sends the OCR result callback to the application.
     *
     * Maps internal error codes to callback error codes and notifies the caller.
     * Does nothing but log a warning if the callback is null.
     *
     * @param resultCallback The callback to receive OCR results
     * @param resultCode The error code from OCR processing
     */
    fun sendResult(
        resultCallback: TextExtractionDrawHelper.ImageTranslationResultCallback?,
        resultCode: Int
    ){
        if (resultCallback == null) {
            LibLogger.w(TAG, "callback is null")
            return
        }

        LibLogger.d(TAG, "resultCode $resultCode")
        // Collapses internal codes into three callback values: 0 stays 0, the listed codes become
        // 2, and all others become -1.
        when (resultCode) {
            0 -> {
                resultCallback.onResult(0)
            }
            // Only these six codes map to 2. A nearby code such as 2300 falls through to -1.
            2100, 2200, 2500, 2600, 2601, 2602 -> {
                resultCallback.onResult(2)
            }
            else -> {
                resultCallback.onResult(-1)
            }
        }
    }

}
