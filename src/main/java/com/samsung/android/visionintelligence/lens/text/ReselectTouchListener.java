/*
 * Forwards every touch on the attached view to TextReselectView.onTalkbackTouch and returns its
 * result, which tells Android whether the event was consumed.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.view.MotionEvent;
import android.view.View;

public final class ReselectTouchListener implements View.OnTouchListener {
    public ReselectTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return TextReselectView.onTalkbackTouch(view, motionEvent);
    }
}
