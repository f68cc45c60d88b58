/*
 * Places a selection handle to the lower right of the touch point, and supplies the right-hand
 * handle drawables and the geometry used to rotate it and hit-test it. The unrotated rectangle has
 * its top-left corner on the bounded touch point. Both the drawn rectangle and the touchable area
 * rotate about a top-left corner, so the handle pivots on the point it marks.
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
 * Handle drawing strategy for the moving end handle.
 */
class MovingEndHandle : HandleDrawStrategy {

    override fun getDefaultRect(handleDrawInfo: HandleDrawInfo, drawableWidth: Int, drawableHeight: Int): Rect {
        val touchPoint = handleDrawInfo.touchPoint
        val boundingRect = handleDrawInfo.boundingRect
        // The rectangle is built from the point that VectorUtil.calcBoundedPoint derives from the
        // touch point and the bounding rect, not from the raw touch point.
        val boundedPoint = VectorUtil.calcBoundedPoint(touchPoint, boundingRect)

        // The handle is drawn to the right of and below the bounded touch point.
        val handleRect = Rect(
            boundedPoint.x,
            boundedPoint.y,
            (boundedPoint.x + drawableWidth),
            (boundedPoint.y + drawableHeight)
        )

        // For a bounded point (100, 200) and a 40 by 60 drawable, the result is Rect(100, 200,
        // 140, 260).
        return handleRect
    }
    override fun getDefaultRectForAnimation(
        handleDrawInfo: HandleDrawInfo,
        drawableWidth: Int,
        drawableHeight: Int
    ): Rect = getDefaultRect(handleDrawInfo, drawableWidth, drawableHeight)

    override fun getShadowDrawable(context: Context): RotateDrawable {
        return DrawUtil.createRightHandleShadowDrawable(context)
    }

    override fun getRotateDrawable(context: Context, color: Int, isGradientEnabled: Boolean): RotateDrawable {
        return DrawUtil.createRightHandleDrawable(context, color, isGradientEnabled)
    }

    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point> {
        // The pivot is the top-left corner, which is the bounded point the rectangle was built
        // from.
        return PointUtil.getRotatedRect(defaultRect, angle, Point(defaultRect.left, defaultRect.top))
    }

    override fun getEffectiveTouchPoint(touchPoint: Point, drawableWidth: Int, drawableHeight: Int): Point {
        // Here the point moves left by half the width and up by half the height, so a touch at
        // (100, 200) with a 40 by 60 drawable gives (80, 170).
        val leftX = touchPoint.x - (drawableWidth / 2)
        val bottomY = touchPoint.y - (drawableHeight / 2)
        return Point(leftX, bottomY)
    }

    override fun getTouchableAreaRect(drawAreaRect: Rect, touchableArea: Rect, rotationAngle: Int): Rect {
        val touchableAreaRotated = PointUtil.getRotatedRect(touchableArea, rotationAngle,
            Point(drawAreaRect.left, drawAreaRect.top))
        // The rotated corners are reduced to the single Rect that PointUtil builds to contain
        // them.
        return PointUtil.getRectContainingPoly(touchableAreaRotated)
    }
}
