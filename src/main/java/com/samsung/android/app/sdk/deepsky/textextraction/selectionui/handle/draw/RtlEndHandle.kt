/*
 * Places, rotates and picks drawables for the end selection handle in right-to-left text, as one
 * HandleDrawStrategy. Each rect is anchored on the third vertex of a character polygon, either the
 * selected character's or the animation character's, and extends left of and below that vertex.
 * Both the handle and its touchable area rotate about a top-right corner. For the default rect,
 * that corner is the anchor vertex, so the handle stays attached as it turns.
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
 * A Text End handle drawing class for RTL layout.
 */

class RtlEndHandle : HandleDrawStrategy {

    override fun getDefaultRect(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect {
        return getDefaultRect(handleDrawInfo.selectedChar.poly, drawableWidth, drawableHeight)
    }

    /**
     * targetPoly must hold at least three points. Example: vertex (100, 50) with a 40x60 drawable
     * gives Rect(60, 50, 100, 110).
     */
    private fun getDefaultRect(targetPoly: Array<Point>, drawableWidth: Int, drawableHeight: Int): Rect {
        val point = targetPoly[2]
        return Rect(point.x - drawableWidth, point.y, point.x , point.y + drawableHeight)
    }

    override fun getDefaultRectForAnimation(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect {
        // A null charForAnimation falls back to the empty character's polygon, so a rect is always
        // returned.
        val targetPoly = handleDrawInfo.charForAnimation?.poly ?: SelectableOcrResult.EMPTY_CHARACTER.poly
        return getDefaultRect(targetPoly, drawableWidth, drawableHeight)
    }

    override fun getEffectiveTouchPoint(touchPoint: Point, drawableWidth: Int, drawableHeight: Int): Point {
        // Shifts the touch half a drawable right and up, so (200, 300) with a 40x60 drawable
        // becomes (220, 270).
        return Point(touchPoint.x + drawableWidth/2, touchPoint.y - drawableHeight/2)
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
