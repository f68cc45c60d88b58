// Stand-in for the Deep Sky text extraction SDK's handle drawing strategy: where a kind of selection handle (start,
// end, right-to-left, moving) is drawn for a character or a touch point, how it turns with rotated text, its
// drawables and the area that takes its touches.
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle.draw

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable

interface HandleDrawStrategy {
    fun getDefaultRect(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect

    fun getDefaultRectForAnimation(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect

    fun getEffectiveTouchPoint(touchPoint: Point, drawableWidth: Int, drawableHeight: Int): Point

    fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point>

    fun getRotateDrawable(context: Context, color: Int, isGradientEnabled: Boolean): RotateDrawable

    fun getShadowDrawable(context: Context): RotateDrawable

    fun getTouchableAreaRect(drawAreaRect: Rect, touchableArea: Rect, rotationAngle: Int): Rect
}
