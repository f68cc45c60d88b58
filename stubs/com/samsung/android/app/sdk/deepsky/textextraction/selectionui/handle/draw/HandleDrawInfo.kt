// Stand-in for the Deep Sky text extraction SDK's handle drawing input: the character a resting handle sits on (and
// the one it animates from), or, while it is dragged, the touch point and the rectangle it must stay in.
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle.draw

import android.graphics.Point
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableOcrResult

class HandleDrawInfo(
    val selectedChar: SelectableOcrResult.SelectableChar = SelectableOcrResult.EMPTY_CHARACTER,
    val charForAnimation: SelectableOcrResult.SelectableChar? = null,
    val touchPoint: Point = Point(),
    val boundingRect: Rect = Rect(),
)
