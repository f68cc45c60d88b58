package app.imageactivity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.visionintelligence.viBaseActivity;

/**
 * A touch listener for a vision screen (kind 0: the screen itself): a touch on the view counts as user
 * interaction with the screen, and the view keeps handling the touch.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final viBaseActivity activity;
    public final int kind;

    public ViewTouchListener(viBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activity.onUserInteraction();
        }
        return false;
    }
}
