package com.google.android.material.search;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch blocker for backgrounds that lie over other views (an app class in this package): it
 * consumes every touch, so nothing under the view reacts. caseId names the owner (1 lens card
 * bottom background, 2 lens simple view root, 3 onboarding bottom container); all behave alike.
 */
public final class TouchBlocker implements View.OnTouchListener {
    public final int caseId;

    public TouchBlocker(int caseId) {
        this.caseId = caseId;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
