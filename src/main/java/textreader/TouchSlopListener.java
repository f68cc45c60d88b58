/*
 * Sets the fragment's pendingRead when the user drags further than mTouchSlop, which stops
 * onRangeStart from scrolling until the spoken line is visible again.
 */
package textreader;

import android.view.MotionEvent;
import android.view.View;

public final class TouchSlopListener implements View.OnTouchListener {
    public float downX;
    public float downY;
    public final TextReaderImageFragment owner;

    public TouchSlopListener(TextReaderImageFragment owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // 0 is ACTION_DOWN and 2 is ACTION_MOVE, measured in raw screen coordinates. Example: with
        // a slop of 8, a down at y 500 and a move to 490 give a delta of 10, which sets
        // pendingRead.
        if (action == 0) {
            this.downX = event.getRawX();
            this.downY = event.getRawY();
            return false;
        } else if (action != 2) {
            return false;
        } else {
            float deltaX = this.downX - event.getRawX();
            float deltaY = this.downY - event.getRawY();
            // Every path returns false, so the event is never consumed here.
            if (Math.abs(deltaX) > this.owner.mTouchSlop || Math.abs(deltaY) > this.owner.mTouchSlop) {
                this.owner.pendingRead = true;
                return false;
            }
            return false;
        }
    }
}
