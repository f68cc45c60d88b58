// Stand-in for the Deep Sky text extraction SDK's selectable OCR result: the characters of an OCR result in reading
// order, each with its polygon (corners clockwise from top-left), that the selection handles are placed on.
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.graphics.Point
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

class SelectableOcrResult(ocrResult: OcrResult) {
    /** One character: its text and polygon. */
    class SelectableChar(val text: String, val poly: Array<Point>)

    val characters: List<SelectableChar> = ocrResult.charInfoList.map { char ->
        val poly = char.poly?.takeIf { it.size >= 4 } ?: char.rect?.let {
            arrayOf(Point(it.left, it.top), Point(it.right, it.top), Point(it.right, it.bottom), Point(it.left, it.bottom))
        } ?: EMPTY_CHARACTER.poly
        SelectableChar(char.string ?: "", poly)
    }

    companion object {
        /** A character of no text at the origin, for when there is none to point at. */
        @JvmField
        val EMPTY_CHARACTER = SelectableChar("", Array(4) { Point() })
    }
}
