/*
 * Runs the on-device OCR Recognizer for text extraction, text and block detection and handwriting
 * checks, behind a deprecated facade. Each public call maps an integer language through
 * VisionOCRLanguage, where unknown values become automatic detection. It then builds a new
 * Recognizer, makes a single request and closes it, so no recognizer state is kept between calls.
 * Overloads that take validRect crop the bitmap to that rect first. For extraction, they also hand
 * the rect to OcrResultConverter so that coordinates are shifted back into the full bitmap's
 * frame.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect

import com.samsung.android.app.sdk.deepsky.logger.LibLogger
import com.samsung.android.sdk.ocr.OCRLanguage
import com.samsung.android.sdk.ocr.OCRResult
import com.samsung.android.sdk.ocr.OCRType
import com.samsung.android.sdk.ocr.Recognizer

@Deprecated(message = "Use Recognizer interface", level = DeprecationLevel.WARNING)
object OcrWrapper {
    private const val TAG = "OcrWrapper"

    /**
     * On success the raw result is converted and enriched with phone and email entities. On
     * failure an OcrResult with no blocks is returned and no entity extraction runs.
     */
    private fun extractTextFromRecognizer(
        context: Context,
        bitmap: Bitmap,
        language: OCRLanguage,
        validRect: Rect,
        ocrType: OCRType = OCRType.OCR_ALL,
    ): OcrResult {
        val recognizer =
            Recognizer(
                context,
                ocrType,
                language,
            )
        // recognize fills this object in place, and it is read only when recognize reports
        // success.
        val ret = OCRResult()
        LibLogger.i(TAG, "extractText with Language")
        val isSuccess = recognizer.recognize(bitmap, ret)
        recognizer.close()
        return if (isSuccess) {
            OcrResultConverter.convertOCRResultToOcrResult(context, ret, validRect)
        } else {
            OcrResult(blockInfoList = listOf())
        }
    }

    private fun getConvertedLang(language: Int): OCRLanguage {
        val convertedLang = VisionOCRLanguage.getByValue(language)
        return convertedLang.getConvertedId()
    }

    private fun isDetectedFromRecognizer(
        context: Context,
        bitmap: Bitmap,
        language: OCRLanguage,
        ocrType: OCRType = OCRType.OCR_ALL,
    ): Boolean {
        val recognizer =
            Recognizer(
                context,
                ocrType,
                language,
            )
        val isDetected = recognizer.detectText(bitmap)
        LibLogger.i(TAG, "isTextDetected isDetected:$isDetected")
        recognizer.close()
        return isDetected
    }

    /**
     * The points go to the recognizer unchanged, so they must be in this bitmap's coordinates; no
     * crop or offset applies here.
     */
    fun detectBlock(
        context: Context,
        bitmap: Bitmap,
        points: Array<Point>,
        language: Int,
        ocrType: OCRType = OCRType.OCR_ALL,
    ): Boolean {
        val recognizer =
            Recognizer(
                context,
                ocrType,
                getConvertedLang(language),
            )
        val isDetected = recognizer.detectBlock(bitmap, points)
        LibLogger.i(TAG, "blockDetected:$isDetected")
        recognizer.close()
        return isDetected
    }

    /**
     * Uses automatic language detection and an empty Rect, so coordinates stay relative to the
     * whole bitmap.
     */
    fun extractText(
        context: Context,
        bitmap: Bitmap,
    ): OcrResult {
        return extractTextFromRecognizer(context, bitmap, OCRLanguage.AUTO, Rect())
    }

    fun extractText(
        context: Context,
        bitmap: Bitmap,
        language: Int,
    ): OcrResult {
        return extractTextFromRecognizer(context, bitmap, getConvertedLang(language), Rect())
    }

    /**
     * Example: validRect (100, 50, 300, 150) crops a 200 by 100 bitmap at (100, 50), and a word
     * found at (10, 5) in the crop is reported at (110, 55). The rect must lie inside the bitmap,
     * or createBitmap throws. The language default of -1 maps to automatic detection.
     */
    fun extractText(
        context: Context,
        bitmap: Bitmap,
        language: Int = -1,
        validRect: Rect,
    ): OcrResult {
        LibLogger.d(TAG, "extractText with rect = $validRect")
        val convertedBitmap: Bitmap
        val convertedLang: OCRLanguage
        val convertedRect: Rect

        if (validRect.width() != 0 && validRect.height() != 0) {
            convertedBitmap =
                Bitmap.createBitmap(
                    bitmap,
                    validRect.left,
                    validRect.top,
                    validRect.width(),
                    validRect.height(),
                )
            convertedLang = getConvertedLang(language)
            // Passing the same rect on lets the converter add its left and top to every
            // coordinate.
            convertedRect = validRect
        } else {
            LibLogger.i(
                TAG,
                "isTextDetected validRect.width() = ${validRect.width()}, validRect.height() = ${validRect.height()}",
            )
            // With a zero width or height the full bitmap is used. An empty Rect is passed on,
            // so the results are not offset.
            convertedBitmap = bitmap
            convertedLang = getConvertedLang(language)
            convertedRect = Rect()
        }
        return extractTextFromRecognizer(context, convertedBitmap, convertedLang, convertedRect)
    }

    /**
     * Always uses OCR_HANDWRITTEN whatever the caller wants, and passes the nullable bitmap to the
     * recognizer as is.
     */
    fun isHandwritten(
        context: Context,
        bitmap: Bitmap?,
        language: Int,
    ): Boolean {
        val recognizer =
            Recognizer(
                context,
                OCRType.OCR_HANDWRITTEN,
                getConvertedLang(language),
            )
        val isHandwritten = recognizer.isHandwritten(bitmap)
        LibLogger.i(TAG, "isHandwritten:$isHandwritten")
        recognizer.close()
        return isHandwritten
    }

    /**
     * A static check on the Recognizer class; no recognizer is created or closed.
     */
    fun isSupported(
        context: Context,
        ocrType: OCRType = OCRType.OCR_ALL,
    ): Boolean = Recognizer.isSupported(context, ocrType)

    fun isTextDetected(
        context: Context,
        bitmap: Bitmap,
    ): Boolean = isDetectedFromRecognizer(context, bitmap, OCRLanguage.AUTO)

    fun isTextDetected(
        context: Context,
        bitmap: Bitmap,
        language: Int,
    ): Boolean = isDetectedFromRecognizer(context, bitmap, getConvertedLang(language))

    /**
     * Follows the same crop rule as the rect overload of extractText, but only a Boolean comes
     * back, so no coordinate offset is needed.
     */
    fun isTextDetected(
        context: Context,
        bitmap: Bitmap,
        language: Int = -1,
        validRect: Rect,
    ): Boolean {
        LibLogger.d(TAG, "isTextDetected with rect = $validRect")

        return if (validRect.width() != 0 && validRect.height() != 0) {
            val convertedBitmap = Bitmap.createBitmap(
                bitmap,
                validRect.left,
                validRect.top,
                validRect.width(),
                validRect.height()
            )
            isDetectedFromRecognizer(context, convertedBitmap, getConvertedLang(language))
        } else {
            LibLogger.i(
                TAG,
                "isTextDetected validRect.width() = ${validRect.width()}, validRect.height() = ${validRect.height()}",
            )
            isDetectedFromRecognizer(context, bitmap, getConvertedLang(language))
        }
    }
}
