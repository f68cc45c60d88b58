package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

import com.samsung.android.visionintelligence.R

/**
 * A custom ScrollView that allows setting a maximum height directly from XML.
 * * Usage in XML:
 * <com.samsung.android.app.sdk.deepsky.textextraction.capsule.MaxHeightScrollView
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     app:maxHeight="200dp" />
 */
class MaxHeightScrollView : ScrollView {

    /**
     * Stays 0 when built with the context-only constructor, because init is never called.
     * onMeasure then applies no maximum.
     */
    private var maxHeight = 0

    constructor(context: Context?) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val a: TypedArray = context.obtainStyledAttributes(it, R.styleable.MaxHeightScrollView)
            // Set default to 200 pixels if not specified
            maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 200)
            // Recycling returns the TypedArray to a shared pool, so it must not be read
            // afterwards.
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Force the height measure spec to be constrained by the maxHeight
        val parentMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val parentSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val newHeightSpec = when {
            maxHeight <= 0 -> heightMeasureSpec
            parentMode == View.MeasureSpec.UNSPECIFIED ->
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            else -> View.MeasureSpec.makeMeasureSpec(minOf(parentSize, maxHeight), parentMode)
        }
        // The parent's height spec is combined with maxHeight. For example, with maxHeight 200 the
        // view takes at most 150px when the parent offered only 150.
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }
}
