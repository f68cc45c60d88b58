package com.samsung.android.visionintelligence.lens.simpleview;

import android.view.MotionEvent;

import androidx.recyclerview.widget.f1_2;

/**
 * Empty impl for {@link f1_2}
 */
public final class EmptyTouchListener implements f1_2 {
    /**
     * Always returns false, so the event is never claimed here.
     */
    @Override
    public final boolean b(MotionEvent e) {
        return false;
    }

    @Override
    public final void a(MotionEvent e) {
    }
}
