// Stand-in for the Deep Sky text extraction SDK's drawing helpers for the selection handles: the left and right
// handle drawables (the app's sem_text_select_handle_* art, tinted with the selection colour, lighter towards the
// tip when isGradientEnabled) and their shadows (the same art in translucent black), each in a RotateDrawable so a
// handle can follow rotated text.
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import com.samsung.android.visionintelligence.R

object DrawUtil {
    private const val SHADOW_COLOR = 0x33000000

    @JvmStatic
    fun createLeftHandleDrawable(context: Context, color: Int, isGradientEnabled: Boolean): RotateDrawable =
        rotate(tinted(context, R.drawable.sem_text_select_handle_left_material, handleColor(color, isGradientEnabled)))

    @JvmStatic
    fun createRightHandleDrawable(context: Context, color: Int, isGradientEnabled: Boolean): RotateDrawable =
        rotate(tinted(context, R.drawable.sem_text_select_handle_right_material, handleColor(color, isGradientEnabled)))

    @JvmStatic
    fun createLeftHandleShadowDrawable(context: Context): RotateDrawable =
        rotate(tinted(context, R.drawable.sem_text_select_handle_left_material, SHADOW_COLOR))

    @JvmStatic
    fun createRightHandleShadowDrawable(context: Context): RotateDrawable =
        rotate(tinted(context, R.drawable.sem_text_select_handle_right_material, SHADOW_COLOR))

    /** With the gradient the handle is drawn a quarter lighter than the selection colour. */
    private fun handleColor(color: Int, isGradientEnabled: Boolean): Int {
        if (!isGradientEnabled) return color
        fun lighter(c: Int) = c + (255 - c) / 4
        return Color.argb(Color.alpha(color), lighter(Color.red(color)), lighter(Color.green(color)), lighter(Color.blue(color)))
    }

    private fun tinted(context: Context, resId: Int, color: Int): Drawable =
        context.resources.getDrawable(resId, context.theme).mutate().apply { setTint(color) }

    private fun rotate(drawable: Drawable): RotateDrawable = RotateDrawable().apply {
        this.drawable = drawable
        fromDegrees = 0f
        toDegrees = 360f
        isPivotXRelative = true
        pivotX = 0.5f
        isPivotYRelative = true
        pivotY = 0.5f
    }
}
