/*
 * Holds the start and end points of one OCR underline and draws a straight line between them onto
 * a canvas with the caller's paint.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

class UnderlineDrawInfo(
    private val entityType: String,
    underlineInfo: OcrResult.UnderlineInfo
) {
    /**
     * The !! throws a NullPointerException at construction if the underline has no start or stop
     * point.
     */
    val start =
        PointF(underlineInfo.start!!)
    val stop =
        PointF(underlineInfo.stop!!)

    fun draw(canvas: Canvas, paint: Paint) {
        canvas.drawLine(start.x, start.y, stop.x, stop.y, paint)
    }
}
