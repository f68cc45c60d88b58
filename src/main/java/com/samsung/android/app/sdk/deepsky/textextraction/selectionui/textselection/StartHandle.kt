package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable

import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil

/**
 * Handle class draws, moves the Start handle and animate the breathe effect
 */
internal class StartHandle(context: Context) : Handle(context) {
    override fun createDefaultRect(): Rect {
        // The handle hangs below targetPoly[3], to its left in left-to-right text and to its right
        // otherwise.
        return if (isLeftToRight) {
            // Left to Right
            Rect(
                targetPoly[3].x - scaledDrawableWidth,
                targetPoly[3].y,
                targetPoly[3].x,
                targetPoly[3].y + scaledDrawableHeight
            )
        } else {
            // Right to Left or Up to Down
            Rect(
                targetPoly[3].x,
                targetPoly[3].y,
                targetPoly[3].x + scaledDrawableWidth,
                targetPoly[3].y + scaledDrawableHeight
            )
        }
    }

    override fun getRotateDrawable(): RotateDrawable {
        // The drawable side must match the rect side chosen in createDefaultRect.
        return if (isLeftToRight) {
            // Left to Right
            createLeftHandleDrawable()
        } else {
            // Right to Left or Up to Down
            createRightHandleDrawable()
        }
    }

    override fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point> {
        // Pivot on the top corner that createDefaultRect puts on targetPoly[3], so the handle
        // swings around that point.
        return PointUtil.getRotatedRect(
            defaultRect,
            angle,
            if (isLeftToRight) {
                // Left to Right
                Point(defaultRect.right, defaultRect.top)
            } else {
                // Right to Left or Up to Down
                Point(defaultRect.left, defaultRect.top)
            }
        )
    }

    override fun getShadowDrawable(): RotateDrawable {
        return if (isLeftToRight) {
            // Left to Right
            createLeftHandleShadowDrawable()
        } else {
            // Right to Left or Up to Down
            createRightHandleShadowDrawable()
        }
    }

    override fun updateTouchableAreaRect() {
        val defaultTouchableAreaRect = createDefaultTouchableAreaRect(drawAreaRect)
        // Use the same pivot corner as getRotatedDefaultRect so the touch area turns with the
        // drawn handle.
        val rotatedTouchPoly = PointUtil.getRotatedRect(
            defaultTouchableAreaRect,
            rotationAngle,
            if (isLeftToRight) {
                // Left to Right
                Point(drawAreaRect.right, drawAreaRect.top)
            } else {
                // Right to Left or Up to Down
                Point(drawAreaRect.left, drawAreaRect.top)
            }
        )
        // These axis-aligned bounds can be larger than the rotated shape; a 10x10 square at 45
        // degrees gives about 14x14.
        touchAreaRect = PointUtil.getRectContainingPoly(rotatedTouchPoly)
    }

    companion object
}
