/*
 * Lays out the start selection handle in right-to-left text as a HandleDrawStrategy, mirroring the
 * right-to-left end handle. Each rect is anchored on the fourth vertex of a character polygon and
 * extends right of and below it. It uses the right-handle drawable and shadow. Both the handle and
 * its touchable area rotate about a top-left corner, which for the default rect is the anchor
 * vertex.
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
 * A Text Start handle drawing class for RTL layout.
 */

class RtlStartHandle : HandleDrawStrategy {

    override fun getDefaultRect(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect {
        return getDefaultRect(handleDrawInfo.selectedChar.poly, drawableWidth, drawableHeight)
    }

    /**
     * targetPoly must hold at least four points. Example: vertex (100, 50) with a 40x60 drawable
     * gives Rect(100, 50, 140, 110).
     */
    private fun getDefaultRect(targetPoly: Array<Point>, drawableWidth: Int, drawableHeight: Int): Rect {
        val point = targetPoly[3]
        return Rect(point.x , point.y, point.x + drawableWidth, point.y + drawableHeight)
    }

    override fun getDefaultRectForAnimation(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect {
        // Falls back to the empty character's polygon when no animation character is set.
        val targetPoly = handleDrawInfo.charForAnimation?.poly ?: SelectableOcrResult.EMPTY_CHARACTER.poly
        return getDefaultRect(targetPoly, drawableWidth, drawableHeight)
    }

    override fun getEffectiveTouchPoint(touchPoint: Point, drawableWidth: Int, drawableHeight: Int): Point {
        // Both offsets are half the drawable width, so touch (200, 300) with width 40 becomes
        // (180, 280).
        return Point(touchPoint.x - drawableWidth/2, touchPoint.y - drawableWidth/2)
    }

    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point> {
        return PointUtil.getRotatedRect(defaultRect, angle, Point(defaultRect.left, defaultRect.top))
    }

    override fun getRotateDrawable(context: Context, color: Int, isGradientEnabled: Boolean): RotateDrawable {
        return DrawUtil.createRightHandleDrawable(context, color, isGradientEnabled)
    }

    override fun getShadowDrawable(context: Context): RotateDrawable {
        return DrawUtil.createRightHandleShadowDrawable(context)
    }

    override fun getTouchableAreaRect(drawAreaRect: Rect, touchableArea: Rect, rotationAngle: Int): Rect {
        // Pivots on drawAreaRect's top-left corner, the same corner used for the drawn handle,
        // then takes a Rect around the rotated points.
        return PointUtil.getRectContainingPoly(PointUtil.getRotatedRect(touchableArea, rotationAngle, Point(drawAreaRect.left, drawAreaRect.top)));
    }

    companion object

}
