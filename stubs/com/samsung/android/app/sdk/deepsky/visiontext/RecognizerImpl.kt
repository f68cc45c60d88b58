// Stand-in for the Deep Sky SDK's vision text recognizer: works through OcrWrapper (the Samsung OCR SDK and its
// stand-in engine) in the language set by initialize; extractTextAt keeps the block under the point, or with
// isSurroundingBlockAllowed the block nearest to it.
package com.samsung.android.app.sdk.deepsky.visiontext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrWrapper
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.VisionOCRLanguage

internal class RecognizerImpl(private val context: Context) : Recognizer {
    private var language = VisionOCRLanguage.All.id

    override fun initialize(language: Int) {
        this.language = language
    }

    override fun release() {
        language = VisionOCRLanguage.All.id
    }

    override fun detectText(bitmap: Bitmap, validRect: Rect): Boolean =
        OcrWrapper.isTextDetected(context, bitmap, language, validRect)

    override fun detectText(bitmap: Bitmap): Boolean = OcrWrapper.isTextDetected(context, bitmap, language)

    override fun hasText(bitmap: Bitmap, validRect: Rect): Boolean =
        extractText(bitmap, validRect).blockInfoList.isNotEmpty()

    override fun hasText(bitmap: Bitmap): Boolean = extractText(bitmap).blockInfoList.isNotEmpty()

    override fun detectBlock(bitmap: Bitmap, points: Array<Point>): Boolean =
        OcrWrapper.detectBlock(context, bitmap, points, language)

    override fun extractText(bitmap: Bitmap, validRect: Rect): OcrResult =
        OcrWrapper.extractText(context, bitmap, language, validRect)

    override fun extractText(bitmap: Bitmap): OcrResult = OcrWrapper.extractText(context, bitmap, language)

    override fun extractTextAt(bitmap: Bitmap, point: Point, isSurroundingBlockAllowed: Boolean): OcrResult {
        val blocks = extractText(bitmap).blockInfoList
        val hit = blocks.firstOrNull { it.rect?.contains(point.x, point.y) == true }
            ?: if (isSurroundingBlockAllowed) blocks.minByOrNull { distance(it.rect, point) } else null
        return OcrResult(blockInfoList = listOfNotNull(hit))
    }

    private fun distance(rect: Rect?, point: Point): Long {
        if (rect == null) return Long.MAX_VALUE
        val dx = maxOf(rect.left - point.x, 0, point.x - rect.right).toLong()
        val dy = maxOf(rect.top - point.y, 0, point.y - rect.bottom).toLong()
        return dx * dx + dy * dy
    }
}
