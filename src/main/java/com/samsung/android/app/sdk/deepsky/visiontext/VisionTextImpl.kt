/*
 * Entry point of the vision text feature. Each OCR detection, extraction, block detection and
 * entity call logs its arguments and refuses to run on the main thread. It then delegates to
 * OcrWrapper, OcrEntityExtractor or OcrResultConverter using the constructor's context. Support
 * queries skip the thread check, and the factory methods hand back a new draw helper or recognizer
 * on each call.
 */
package com.samsung.android.app.sdk.deepsky.visiontext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper

import com.samsung.android.app.sdk.deepsky.common.FeatureSupportable
import com.samsung.android.app.sdk.deepsky.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.visiontext.entity.EntityExtractionResult
import com.samsung.android.app.sdk.deepsky.visiontext.entity.EntityType
import com.samsung.android.app.sdk.deepsky.visiontext.entity.OcrEntityExtractor
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResultConverter
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrWrapper
import com.samsung.android.app.sdk.deepsky.visiontext.selectionui.VisionTextDrawHelperImpl
import com.samsung.android.sdk.ocr.OCRType

internal class VisionTextImpl(private val context: Context) : VisionText, FeatureSupportable {

    /**
     * Throws IllegalStateException with the given message when invoked on the main looper's
     * thread, so OCR and entity work never runs on the UI thread; the public OCR and entity
     * methods call it right after logging.
     */
    private fun checkThread() {
        check(Thread.currentThread() != Looper.getMainLooper().thread) {
            "Should be called on worker thread"
        }
    }

    /**
     * Builds a fresh helper on each call from the argument context, not the one held by this
     * class.
     */
    override fun getVisionTextDrawHelper(context: Context): VisionTextDrawHelper {
        return VisionTextDrawHelperImpl(context)
    }

    override fun detectVisionText(bitmap: Bitmap): Boolean {
        LibLogger.i(TAG, "detectVisionText $bitmap")
        checkThread()
        return OcrWrapper.isTextDetected(context, bitmap)
    }

    override fun detectVisionText(bitmap: Bitmap, language: Int): Boolean {
        LibLogger.i(TAG, "detectVisionText $bitmap, language = $language")
        checkThread()
        return OcrWrapper.isTextDetected(context, bitmap, language)
    }

    /**
     * Passing validRect by name leaves language to whatever default OcrWrapper.isTextDetected
     * declares.
     */
    override fun detectVisionText(bitmap: Bitmap, validRect: Rect): Boolean {
        LibLogger.i(TAG, "detectVisionText $bitmap, rect = $validRect")
        checkThread()
        return OcrWrapper.isTextDetected(context, bitmap, validRect = validRect)
    }

    override fun detectVisionText(bitmap: Bitmap, language: Int, validRect: Rect): Boolean {
        LibLogger.i(TAG, "detectVisionText $bitmap, language = $language, rect = $validRect")
        checkThread()
        return OcrWrapper.isTextDetected(context, bitmap, language, validRect)
    }

    override fun extractVisionText(bitmap: Bitmap): OcrResult {
        LibLogger.i(TAG, "extractVisionText $bitmap")
        checkThread()
        return OcrWrapper.extractText(context, bitmap)
    }

    override fun extractVisionText(bitmap: Bitmap, language: Int): OcrResult {
        LibLogger.i(TAG, "extractVisionText $bitmap, language = $language")
        checkThread()
        return OcrWrapper.extractText(context, bitmap, language)
    }

    override fun extractVisionText(bitmap: Bitmap, validRect: Rect): OcrResult {
        LibLogger.i(TAG, "extractVisionText $bitmap, rect = $validRect")
        checkThread()
        // Same named-argument pattern as the rect-only detect overload, so language takes the
        // wrapper's default.
        return OcrWrapper.extractText(context, bitmap, validRect = validRect)
    }

    override fun extractVisionText(bitmap: Bitmap, language: Int, validRect: Rect): OcrResult {
        LibLogger.i(TAG, "extractVisionText $bitmap, language = $language, rect = $validRect")
        checkThread()
        return OcrWrapper.extractText(context, bitmap, language, validRect)
    }

    /**
     * Block detection takes a polygon of points plus an explicit OCRType and, like the other OCR
     * calls, must run off the main thread.
     */
    override fun detectBlock(bitmap: Bitmap, points: Array<Point>,
                             language: Int, ocrType: OCRType): Boolean {
        LibLogger.i(TAG, "detectBlock $bitmap, rect = $points")
        checkThread()
        return OcrWrapper.detectBlock(context, bitmap, points, language, ocrType)
    }

    override fun extractEntity(
        ocrResult: OcrResult,
        entityType: EntityType
    ): EntityExtractionResult {
        LibLogger.i(TAG, "extractEntity $entityType")
        checkThread()
        // Wraps the single type in a one-element list and passes null as the third argument.
        return OcrEntityExtractor(context).extractEntity(ocrResult, listOf(entityType), null)
    }

    override fun extractEntity(ocrResult: OcrResult, entityTypes: List<EntityType>): OcrResult {
        LibLogger.i(TAG, "extractEntity, types: ${entityTypes.joinToString(",")}}")
        checkThread()
        // An empty request falls back to both concrete types: entityTypes = [] becomes [PHONE,
        // EMAIL], while [EMAIL] passes through unchanged.
        val types = entityTypes.ifEmpty { listOf(EntityType.PHONE, EntityType.EMAIL) }
        // Unlike the single-type overload, this returns an OcrResult carrying entity info rather
        // than a bare EntityExtractionResult.
        return OcrResultConverter.createOcrResultWithEntityInfo(context, ocrResult, types, null)
    }

    /**
     * Support checks skip checkThread, so they may be called from the main thread.
     */
    override fun isSupported(): Boolean {
        val isSupported = OcrWrapper.isSupported(context)
        LibLogger.i(TAG, "isSupported $isSupported")
        return isSupported
    }

    override fun isSupported(ocrType: OCRType): Boolean {
        val supported = OcrWrapper.isSupported(context, ocrType)
        LibLogger.i(TAG, "${ocrType.name} is supported on this device")
        return supported
    }

    /**
     * Each call creates a new RecognizerImpl and logs the instance at debug level before returning
     * it.
     */
    override fun getRecognizer(): Recognizer {
        return RecognizerImpl(context).also {
            LibLogger.d("DeepSkyStar", "RecognizerImpl object -->$it")
        }
    }

    companion object {
        private const val TAG = "VisionTextImpl"
    }
}
