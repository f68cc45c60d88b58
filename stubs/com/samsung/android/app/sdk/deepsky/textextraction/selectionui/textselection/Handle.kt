// Stand-in for the Deep Sky text extraction SDK's selection handle: sits on a corner of the target character's
// polygon (targetPoly), turned by rotationAngle, drawn with its drawable and shadow scaled by scaleFactor, and takes
// touches in touchAreaRect (the drawn area grown by a margin, turned the same way). Subclasses say which corner and
// which art.
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RotateDrawable
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.DrawUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil

abstract class Handle(protected val context: Context) {
    var isLeftToRight: Boolean = true
    var targetPoly: Array<Point> = Array(4) { Point() }
    var rotationAngle: Int = 0
    var scaleFactor: Float = 1f
    var color: Int = Color.rgb(0x38, 0x7a, 0xf5)
    var isGradientEnabled: Boolean = false
    var drawAreaRect: Rect = Rect()
    var touchAreaRect: Rect = Rect()

    private val drawableSize: Point by lazy {
        val d = DrawUtil.createLeftHandleDrawable(context, color, false).drawable
        Point(d?.intrinsicWidth ?: 0, d?.intrinsicHeight ?: 0)
    }

    val scaledDrawableWidth: Int get() = (drawableSize.x * scaleFactor).toInt()
    val scaledDrawableHeight: Int get() = (drawableSize.y * scaleFactor).toInt()

    /** The unrotated rectangle the handle is drawn in, at its corner of targetPoly. */
    abstract fun createDefaultRect(): Rect

    abstract fun getRotatedDefaultRect(angle: Int, defaultRect: Rect): Array<Point>

    abstract fun getRotateDrawable(): RotateDrawable

    abstract fun getShadowDrawable(): RotateDrawable

    /** Sets touchAreaRect from drawAreaRect and rotationAngle. */
    abstract fun updateTouchableAreaRect()

    protected fun createLeftHandleDrawable(): RotateDrawable = DrawUtil.createLeftHandleDrawable(context, color, isGradientEnabled)

    protected fun createRightHandleDrawable(): RotateDrawable = DrawUtil.createRightHandleDrawable(context, color, isGradientEnabled)

    protected fun createLeftHandleShadowDrawable(): RotateDrawable = DrawUtil.createLeftHandleShadowDrawable(context)

    protected fun createRightHandleShadowDrawable(): RotateDrawable = DrawUtil.createRightHandleShadowDrawable(context)

    /** drawAreaRect grown by half a handle on every side, so a small handle is easy to touch. */
    protected fun createDefaultTouchableAreaRect(drawAreaRect: Rect): Rect = Rect(drawAreaRect).apply {
        inset(-maxOf(1, drawAreaRect.width() / 2), -maxOf(1, drawAreaRect.height() / 2))
    }

    /** Places the handle on poly (turned by angle) and updates where it is drawn and touched. */
    fun update(poly: Array<Point>, angle: Int) {
        targetPoly = poly
        rotationAngle = angle
        drawAreaRect = PointUtil.getRectContainingPoly(getRotatedDefaultRect(angle, createDefaultRect()))
        updateTouchableAreaRect()
    }

    fun isTouched(x: Int, y: Int): Boolean = touchAreaRect.contains(x, y)

    fun draw(canvas: Canvas) {
        val rect = createDefaultRect()
        for (drawable in listOf(getShadowDrawable(), getRotateDrawable())) {
            drawable.bounds = rect
            drawable.level = (rotationAngle.mod(360) * 10000) / 360
            drawable.draw(canvas)
        }
    }
}
