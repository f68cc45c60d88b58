/*
 * Provides a horizontal scroll view that hides both scroll bars and reports zero fading-edge
 * strength on each side, so no edge fade is drawn.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class CapsuleScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    init {
        // Remove scroll bar
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    override fun getLeftFadingEdgeStrength(): Float = 0f
    override fun getRightFadingEdgeStrength(): Float = 0f
}
