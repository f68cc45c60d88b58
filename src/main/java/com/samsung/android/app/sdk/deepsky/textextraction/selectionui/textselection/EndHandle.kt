/*
 * Places this handle at the third vertex of targetPoly, extending right of it for left-to-right
 * text and left of it otherwise. Drawing and touch rects are rotated about their top corner on
 * that vertex.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable

import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil

class EndHandle(context: Context) : Handle(context) {

    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point> {
        // The pivot is the top corner that sits on the anchor vertex: top-left when text runs left
        // to right, top-right otherwise.
        if (isLeftToRight) {
            return PointUtil.getRotatedRect(defaultRect, angle, Point(defaultRect.left, defaultRect.top))
        }
        return PointUtil.getRotatedRect(defaultRect, angle, Point(defaultRect.right, defaultRect.top))
    }

    override fun createDefaultRect(): Rect {
        // Example: vertex (100,50) with scaled size 40x60 gives (100,50,140,110) left to right, or
        // (60,50,100,110) right to left.
        return if (isLeftToRight) {
            Rect(
                targetPoly[2].x,
                targetPoly[2].y,
                targetPoly[2].x + scaledDrawableWidth,
                targetPoly[2].y + scaledDrawableHeight
            )
        } else Rect(
            targetPoly[2].x - scaledDrawableWidth,
            targetPoly[2].y,
            targetPoly[2].x,
            targetPoly[2].y + scaledDrawableHeight
        )
    }

    override fun updateTouchableAreaRect() {
        val touchDefaultRect = createDefaultTouchableAreaRect(drawAreaRect)
        val rotatedTouchRect = if (isLeftToRight) {
            PointUtil.getRotatedRect(
                touchDefaultRect, rotationAngle, Point(
                    drawAreaRect.left, drawAreaRect.top
                )
            )
        } else {
            PointUtil.getRotatedRect(
                touchDefaultRect, rotationAngle, Point(
                    drawAreaRect.right, drawAreaRect.top
                )
            )
        }
        // Collapses the four rotated corners into their axis-aligned bounding box.
        touchAreaRect = PointUtil.getRectContainingPoly(rotatedTouchRect)
    }

    /**
     * Left-to-right text takes the right-handle art, and right-to-left text takes the left.
     */
    override fun getRotateDrawable(): RotateDrawable =
        if (isLeftToRight) createRightHandleDrawable() else createLeftHandleDrawable()

    override fun getShadowDrawable(): RotateDrawable =
        if (isLeftToRight) createRightHandleShadowDrawable() else createLeftHandleShadowDrawable()

    companion object
}
