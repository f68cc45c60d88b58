/*
 * Mirrors the end handle for right-to-left text. The handle sits to the lower left of the touch
 * point and uses the left-hand handle drawables. It is rotated and hit-tested about its top-right
 * corner, which is the bounded touch point, so the drawn handle and its touchable area pivot on
 * the point the handle marks.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle.draw

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.DrawUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.VectorUtil

/**
 * Handle drawing strategy for the moving end handle in right-to-left text.
 */
class MovingRtlEndHandle : HandleDrawStrategy {
    override fun getDefaultRect(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect {
        val touchPoint = handleDrawInfo.touchPoint
        val boundingRect = handleDrawInfo.boundingRect
        // The rectangle starts from the point that VectorUtil.calcBoundedPoint derives from the
        // touch point and the bounding rect, not from the raw touch point.
        val boundedPoint = VectorUtil.calcBoundedPoint(touchPoint, boundingRect)

        // The handle is drawn to the left of and below the bounded touch point.
        val handleRect = Rect(
            boundedPoint.x - drawableWidth,
            boundedPoint.y,
            boundedPoint.x,
            boundedPoint.y + drawableHeight
        )

        // For a bounded point (100, 200) and a 40 by 60 drawable, the result is Rect(60, 200, 100,
        // 260), so the right edge lands on the point.
        return handleRect
    }

    override fun getDefaultRectForAnimation(
        handleDrawInfo: HandleDrawInfo,
        drawableWidth: Int,
        drawableHeight: Int
    ): Rect = getDefaultRect(handleDrawInfo, drawableWidth, drawableHeight)

    override fun getShadowDrawable(context: Context): RotateDrawable {
        return DrawUtil.createLeftHandleShadowDrawable(context)
    }

    override fun getRotateDrawable(context: Context, color: Int, isGradientEnabled: Boolean): RotateDrawable {
        return DrawUtil.createLeftHandleDrawable(context, color, isGradientEnabled)
    }

    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point> {
        // Pivoting on the top-right corner keeps the anchor fixed while the body of the handle
        // swings to its left.
        return PointUtil.getRotatedRect(defaultRect, angle, Point(defaultRect.right, defaultRect.top))
    }

    override fun getEffectiveTouchPoint(touchPoint: Point, drawableWidth: Int, drawableHeight: Int): Point {
        // Here x moves right by half the width and y moves up by half the height, so a touch at
        // (100, 200) with a 40 by 60 drawable gives (120, 170).
        val rightX = touchPoint.x + (drawableWidth / 2)
        val bottomY = touchPoint.y - (drawableHeight / 2)
        return Point(rightX, bottomY)
    }

    override fun getTouchableAreaRect(drawAreaRect: Rect, touchableArea: Rect, rotationAngle: Int): Rect {
        // The touchable area turns about the top-right corner of the draw area, the same corner
        // used as the pivot for the drawn rectangle.
        val touchableAreaRotated = PointUtil.getRotatedRect(touchableArea, rotationAngle,
            Point(drawAreaRect.right, drawAreaRect.top))
        return PointUtil.getRectContainingPoly(touchableAreaRotated)
    }
}
