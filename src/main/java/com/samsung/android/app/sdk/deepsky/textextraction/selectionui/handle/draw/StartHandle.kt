/*
 * Lays out the start selection handle in left-to-right text as a HandleDrawStrategy. Its rect is
 * anchored on the fourth vertex of a character polygon and extends left of and below it. It uses
 * the left-handle drawable and shadow. Both the handle and its touchable area rotate about a
 * top-right corner, which for the default rect is the anchor vertex, so the handle stays pinned as
 * the text angle changes.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle.draw

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableOcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.DrawUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil

/**
 * A Text Start handle drawing class for LTR layout.
 */

class StartHandle : HandleDrawStrategy {

    override fun getDefaultRect(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect {
        return getDefaultRect(handleDrawInfo.selectedChar.poly, drawableWidth, drawableHeight)
    }

    private fun getDefaultRect(targetPoly: Array<Point>, drawableWidth: Int, drawableHeight: Int): Rect {
        // targetPoly must hold at least four points. Example: vertex (100, 50) with a 40x60
        // drawable gives Rect(60, 50, 100, 110).
        val point = targetPoly[3]
        return Rect(point.x - drawableWidth, point.y, point.x , point.y + drawableHeight)
    }

    override fun getDefaultRectForAnimation(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect {
        // A null charForAnimation falls back to the empty character's polygon, so a rect is always
        // returned.
        val targetPoly = handleDrawInfo.charForAnimation?.poly ?: SelectableOcrResult.EMPTY_CHARACTER.poly
        return getDefaultRect(targetPoly, drawableWidth, drawableHeight)
    }

    override fun getEffectiveTouchPoint(touchPoint: Point, drawableWidth: Int, drawableHeight: Int): Point {
        // Example: touch (200, 300) with width 40 becomes (220, 280), since both offsets use half
        // the drawable width.
        return Point(touchPoint.x + drawableWidth/2, touchPoint.y - drawableWidth/2)
    }

    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point> {
        return PointUtil.getRotatedRect(defaultRect, angle, Point(defaultRect.right, defaultRect.top))
    }

    override fun getRotateDrawable(context: Context, color: Int, isGradientEnabled: Boolean): RotateDrawable {
        return DrawUtil.createLeftHandleDrawable(context, color, isGradientEnabled)
    }

    override fun getShadowDrawable(context: Context): RotateDrawable {
        return DrawUtil.createLeftHandleShadowDrawable(context)
    }

    override fun getTouchableAreaRect(drawAreaRect: Rect, touchableArea: Rect, rotationAngle: Int): Rect {
        // Rotates touchableArea about drawAreaRect's top-right corner, matching the drawn handle's
        // pivot, then takes a Rect around the rotated points.
        return PointUtil.getRectContainingPoly(PointUtil.getRotatedRect(touchableArea, rotationAngle, Point(drawAreaRect.right, drawAreaRect.top)));
    }

    companion object

}
