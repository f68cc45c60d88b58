/*
 * RecyclerView item-touch listener that never intercepts and ignores every event, so the list and
 * its rows handle all touches themselves; the Bing pages attach the base fragment's instance.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty impl for {@link RecyclerView.OnItemTouchListener}
 */
public final class EmptyTouchListener implements RecyclerView.OnItemTouchListener {
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
