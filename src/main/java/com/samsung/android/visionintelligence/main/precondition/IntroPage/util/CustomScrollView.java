/*
 * A scroll view that, on every scroll change, reports two things to its callback: whether the
 * bottom of its content is in view and whether it sits at the top.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its callback when it reaches the top or the bottom of its content.
 */
public class CustomScrollView extends ScrollView {
    private BottomReachedCallbackInterface mCallback;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(BottomReachedCallbackInterface callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallback == null) {
            return;
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // The bottom counts as reached when the first child's bottom is no lower than the visible
        // bottom. Content bottom 2000, height 800 and scrollY 1200 give 0, so onBottomReached is
        // called. With no child, isNotBottom is called.
        if (content != null && content.getBottom() - (getHeight() + getScrollY()) <= 0) {
            mCallback.onBottomReached();
        } else {
            mCallback.isNotBottom();
        }
        // Both states are reported again on every change, even when unchanged, so callbacks must
        // tolerate repeats.
        if (getScrollY() <= 0) {
            mCallback.onTopReached();
        } else {
            mCallback.isNotTop();
        }
    }
}
