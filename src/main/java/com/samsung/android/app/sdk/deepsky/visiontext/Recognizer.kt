package com.samsung.android.app.sdk.deepsky.visiontext

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import androidx.annotation.WorkerThread
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.VisionOCRLanguage

interface Recognizer {

    /**
     * Initializes the Recognizer for the given language.
     */
    @WorkerThread
    fun initialize(
        language: Int = VisionOCRLanguage.All.id
    )

    /**
     * Release the Recognizer.
     */
    @WorkerThread
    fun release()

    /**
     * Detect if the bitmap inside the region contains visual text lines.
     *
     * @param validRect to indicate the bitmap region for the text detection.
     * @param bitmap to be text detected.
     *
     * @return Result of text detection.
     */
    @WorkerThread
    fun detectText(
        bitmap: Bitmap,
        validRect: Rect
    ): Boolean

    /**
     * Detect if the bitmap contains visual text lines.
     *
     * @param bitmap to be text detected.
     *
     * @return Result of text detection.
     */
    fun detectText(
        bitmap: Bitmap
    ): Boolean

    /**
     * Indicates visual text exists in the given bitmap.
     *
     * @param bitmap to be checked.
     * @param validRect to indicate the area of interest.
     *
     * @return Boolean indicating whether text exists.
     */
    @WorkerThread
    fun hasText(
        bitmap: Bitmap,
        validRect: Rect
    ): Boolean

    /**
     * Indicates visual text exists in the given bitmap.
     *
     * @param bitmap to be checked.
     *
     * @return Boolean indicating whether text exists.
     */
    @WorkerThread
    fun hasText(
        bitmap: Bitmap
    ): Boolean

    /**
     * Detect the text block inside the bitmap.
     *
     * @param bitmap to be text detected
     * @param points to surround the input point for the block detection.
     *
     * @return Result of block detection.
     */
    @WorkerThread
    fun detectBlock(
        bitmap: Bitmap,
        points: Array<Point>
    ): Boolean

    /**
     * Extract all visual text lines from the given bitmap.
     *
     * @param bitmap to be processed.
     * @param validRect to indicate the valid area for text extraction.
     *
     * @return Result of text extraction.
     */
    @WorkerThread
    fun extractText(
        bitmap: Bitmap,
        validRect: Rect
    ): OcrResult

    /**
     * Extract all visual text lines from the given bitmap.
     *
     * @param bitmap to be processed.
     *
     * @return Result of text extraction.
     */
    @WorkerThread
    fun extractText(
        bitmap: Bitmap
    ): OcrResult

    /**
     * Extract text lines from the given bitmap and a point where the user may be interested in.
     *
     * @param bitmap to be processed
     * @param point on which extraction is focused
     * @param isSurroundingBlockAllowed whether surrounding blocks may be included
     *
     * @return Result of text extraction.
     */
    @WorkerThread
    fun extractTextAt(
        bitmap: Bitmap,
        point: Point,
        isSurroundingBlockAllowed: Boolean
    ): OcrResult
}
