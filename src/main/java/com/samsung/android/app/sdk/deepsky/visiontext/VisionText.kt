package com.samsung.android.app.sdk.deepsky.visiontext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import androidx.annotation.WorkerThread
import com.samsung.android.app.sdk.deepsky.visiontext.entity.EntityExtractionResult
import com.samsung.android.app.sdk.deepsky.visiontext.entity.EntityType
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.VisionOCRLanguage
import com.samsung.android.sdk.ocr.OCRType

/**
 * VisionText to provide VisionText functionality.
 */
interface VisionText {

    /**
     * Checks if visual text features are enabled given type.
     */
    fun isSupported(
        ocrType: OCRType = OCRType.OCR_ALL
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
    fun detectVisionText(
        bitmap: Bitmap,
        validRect: Rect
    ): Boolean

    /**
     * Indicates visual text exists in the given bitmap.
     *
     * @param bitmap to be checked.
     * @param language to be recognized.
     * @param validRect to indicate the area of interest.
     *
     * @return Boolean indicating whether text exists.
     */
    @WorkerThread
    fun detectVisionText(
        bitmap: Bitmap,
        language: Int,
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
    fun detectVisionText(
        bitmap: Bitmap
    ): Boolean

    /**
     * Indicates visual text exists in the given bitmap.
     *
     * @param bitmap to be checked.
     * @param language to be recognized.
     *
     * @return Boolean indicating whether text exists.
     */
    @WorkerThread
    fun detectVisionText(
        bitmap: Bitmap,
        language: Int
    ): Boolean

    /**
     * Detect block inside the bitmap.
     *
     * @param bitmap to be checked.
     * @param points to surround the input point for the block detection.
     * @param language to be recognized.
     * @param ocrType to be checked.
     *
     * @return Boolean indicating whether block exists.
     */
    @WorkerThread
    fun detectBlock(
        bitmap: Bitmap,
        points: Array<Point>,
        language: Int = VisionOCRLanguage.All.id,
        ocrType: OCRType = OCRType.OCR_ALL
    ): Boolean

    /**
     * Extract visual texts from the given bitmap.
     *
     * @param bitmap to be checked.
     *
     * @return Result of visual text extraction.
     */
    @WorkerThread
    fun extractVisionText(
        bitmap: Bitmap
    ): OcrResult

    /**
     * Extract visual texts from the given bitmap.
     *
     * @param bitmap to be checked.
     * @param language to be extracted.
     *
     * @return Result of visual text extraction.
     */
    @WorkerThread
    fun extractVisionText(
        bitmap: Bitmap,
        language: Int
    ): OcrResult

    /**
     * Extract visual texts from the given bitmap.
     *
     * @param bitmap to be checked.
     * @param validRect to indicate the area of interest.
     *
     * @return Result of visual text extraction.
     */
    @WorkerThread
    fun extractVisionText(
        bitmap: Bitmap,
        validRect: Rect
    ): OcrResult

    /**
     * Extract visual texts from the given bitmap.
     *
     * @param bitmap to be checked.
     * @param language of interest.
     * @param validRect to indicate the area of interest.
     *
     * @return Result of visual text extraction.
     */
    @WorkerThread
    fun extractVisionText(
        bitmap: Bitmap,
        language: Int,
        validRect: Rect
    ): OcrResult

    /**
     * Extract Entities from a ocrResult with a entity type.
     *
     * @param ocrResult to be checked.
     * @param entityType of interest.
     *
     * @return Result of entity extraction.
     */
    @WorkerThread
    fun extractEntity(
        ocrResult: OcrResult,
        entityType: EntityType
    ): EntityExtractionResult

    /**
     * Extract Entities from a ocrResult with a list of entity types.
     *
     * @param ocrResult to be checked.
     * @param entityTypes of interest.
     *
     * @return Result of entity extractions.
     */
    @WorkerThread
    fun extractEntity(
        ocrResult: OcrResult,
        entityTypes: List<EntityType>
    ): OcrResult

    /**
     * Returns the [Recognizer] instance.
     */
    fun getRecognizer(
    ): Recognizer

    /**
     * Returns a [VisionTextDrawHelper] for the given context.
     */
    fun getVisionTextDrawHelper(
        context: Context
    ): VisionTextDrawHelper
}
