// Stand-in for com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
// (the device maker's Material build, not served): a toolbar container over a scrolling list that
// slides away while the list scrolls down and comes back when it scrolls up.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class FloatingToolbarLayout extends FrameLayout {
    private static final long ANIMATION_MS = 200L;
    private boolean hidden;

    public FloatingToolbarLayout(Context context) {
        super(context);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Follows the scrolling of recyclerView. */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                onScrolledBy(dy);
            }
        });
    }

    /** Follows the scrolling of scrollView. */
    public void setNestedScrollView(NestedScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrolledBy(scrollY - oldScrollY));
    }

    private void onScrolledBy(int dy) {
        if (dy > 0 && !hidden) {
            hidden = true;
            animate().translationY(-getHeight()).setDuration(ANIMATION_MS).start();
        } else if (dy < 0 && hidden) {
            hidden = false;
            animate().translationY(0f).setDuration(ANIMATION_MS).start();
        }
    }
}
