package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the simple-view cards. It sits in its layout with a wrap_content height, which a plain
 * ViewPager ignores, so it measures its pages within the height it is offered and takes the height of the tallest
 * one (a full-height page takes all of it).
 */
public class LensCardSimpleViewPager extends ViewPager {

    public LensCardSimpleViewPager(Context context) {
        super(context);
    }

    public LensCardSimpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
