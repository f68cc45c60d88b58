/*
 * Handles touch and d-pad input for a CircularSelectorView, using the view's public fields as
 * shared state. On touch down it records the start coordinates, calls onStart for the current mode
 * and clears pending handler messages 3, 4 and 5. Moves past the touch slop mark a drag and hand
 * movement to the view. Up or cancel posts message 3 with the target offset in arg1. Left and
 * right key presses step the offset by one, clamped, and post the same message.
 */
package com.samsung.android.visionintelligence.main.ui.circularModeSelector;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class CircularSelectorViewController implements View.OnTouchListener, View.OnKeyListener {
    private static final String TAG = CircularSelectorViewController.class.getSimpleName();
    private final CircularSelectorView SelectorView;

    public CircularSelectorViewController(@NonNull CircularSelectorView selectorView) {
        this.SelectorView = selectorView;
    }

    /**
     * In portrait on a phone, the offset steps only when the horizontal distance squared exceeds
     * mTouchSlopSquare and no drag was flagged. Otherwise the passed-in offset comes back
     * unchanged. Example: at offset 2 of 5 modes, with disX -40 and a squared slop of 64, 1600 >
     * 64 gives 3; at offset 4 the result stays 4. With an empty mode list, a left swipe yields -1.
     */
    private int updateOffset(int newOffset, float disX, float disY) {
        if (!SelectorView.isLandscape && !SelectorView.isTablet) {
            if (disX * disX > SelectorView.mTouchSlopSquare && !SelectorView.isMoved) {
                // A leftward swipe (negative disX) moves to the next mode; a rightward one moves
                // to the previous mode.
                if (disX < 0) {
                    newOffset = SelectorView.mOffset + 1 >= SelectorView.mModeInfos.size() ?
                            SelectorView.mModeInfos.size() - 1 : SelectorView.mOffset + 1;
                } else {
                    newOffset = SelectorView.mOffset - 1 < 0 ? 0 : SelectorView.mOffset - 1;
                }
            }
        } else {
            // Landscape and tablet layouts let the view derive the offset from the vertical
            // distance.
            newOffset = SelectorView.setActionUpForLandAndTablet(disY, SelectorView.mOffset);
        }
        return newOffset;
    }

    // Implementation of View.OnTouchListener
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer index, so ACTION_POINTER_DOWN and similar actions match no
        // case but are still consumed below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                Log.d(TAG, "ACTION_DOWN, mOffset: " + SelectorView.mOffset);
                SelectorView.mRotationAngle = 0;
                SelectorView.isMoved = false;
                // prev_x/prev_y are view-relative and track movement step by step. mDownX/mDownY
                // are raw screen coordinates and measure total displacement from the touch down.
                SelectorView.prev_x = event.getX();
                SelectorView.prev_y = event.getY();
                SelectorView.mDownX = event.getRawX();
                SelectorView.mDownY = event.getRawY();
                // The bounds check keeps get() from being called with an offset outside the mode
                // list.
                if(SelectorView.mListener != null && SelectorView.mModeInfos.size() > SelectorView.mOffset && SelectorView.mOffset >= 0){
                    SelectorView.mListener.onStart(SelectorView.mModeInfos.get(SelectorView.mOffset).getID(), SelectorView.mModeInfos.get(SelectorView.mOffset).getName());
                }

                // Clears any messages 3, 4 or 5 still queued from an earlier gesture, so they
                // cannot act during this new touch.
                SelectorView.mHandler.removeMessages(3);
                SelectorView.mHandler.removeMessages(4);
                SelectorView.mHandler.removeMessages(5);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Every move switches the view to the circle display, even below the slop.
                SelectorView.setDisplayType(CircularSelectorView.DisplayType.CIRCLE, true);
                // The slop is tested only while the transition animation exists and is idle, and
                // only until isMoved is set; after that it stays set until the next touch down.
                // Coordinates are truncated before subtracting, so 100.7 - 40.2 becomes 100 - 40 =
                // 60.
                if (SelectorView.mTransAnimation != null && !SelectorView.mTransAnimation.isRunning() &&
                        !SelectorView.mTransAnimation.isStarted() && !SelectorView.isMoved) {
                    float disY = (int) event.getRawY() - (int) SelectorView.mDownY;
                    float disX = (int) event.getRawX() - (int) SelectorView.mDownX;

                    // Comparing squares avoids a square root; exceeding the slop on either axis
                    // starts a drag.
                    if ((disX * disX > SelectorView.mTouchSlopSquare) || (disY * disY > SelectorView.mTouchSlopSquare)) {
                        SelectorView.isMoved = true;
                    }
                }
                if (SelectorView.isMoved) {

                    if (SelectorView.isLandscape || SelectorView.isTablet) {
                        SelectorView.setActionMoveForLandAndTablet(event);
                    } else {
                        SelectorView.setActionMoveForPort(event);
                    }
                }
                // Updated on every move, dragged or not, so the next move's delta is measured from
                // here.
                SelectorView.prev_x = event.getX();
                SelectorView.prev_y = event.getY();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                int newOffset = SelectorView.mOffset;
                // A cancel keeps the current offset; only an up can step it.
                if (action == MotionEvent.ACTION_CANCEL) {
                    Log.i(TAG, "ACTION_CANCEL::offset" + newOffset);
                } else if (action == MotionEvent.ACTION_UP) {
                    float disX = (int) event.getRawX() - (int) SelectorView.mDownX;
                    float disY = (int) event.getRawY() - (int) SelectorView.mDownY;
                    newOffset = updateOffset(newOffset, disX, disY);
                    Log.i(TAG, "ACTION_UP::mOffset" + SelectorView.mOffset + ", newOffset::" + newOffset);
                }
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = newOffset;
                // Even with zero delay the message is queued, so it is handled after this event
                // returns.
                SelectorView.mHandler.sendMessageDelayed(msg, 0);
                break;
            }
        }
        // Always returning true keeps the whole gesture, including unhandled actions, with this
        // view.
        return true;
    }

    // Implementation of View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d(TAG, "onKey :" + keyCode + ", event : " + event);
        int newOffset = 0;

        // Key-up events are not consumed. Auto-repeat events also arrive as ACTION_DOWN, so
        // holding a key keeps stepping.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Same start notification and message clearing as a touch down.
                if(SelectorView.mListener != null && SelectorView.mModeInfos.size() > SelectorView.mOffset && SelectorView.mOffset >= 0){
                    SelectorView.mListener.onStart(SelectorView.mModeInfos.get(SelectorView.mOffset).getID(), SelectorView.mModeInfos.get(SelectorView.mOffset).getName());
                }
                SelectorView.mHandler.removeMessages(3);
                SelectorView.mHandler.removeMessages(4);
                SelectorView.mHandler.removeMessages(5);
                // Left lowers the offset to no less than 0, and right raises it to no more than
                // size - 1; for example, left at offset 0 stays 0. This runs opposite to swipes,
                // where a leftward swipe advances.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    newOffset = (SelectorView.mOffset - 1 >= 0) ? (SelectorView.mOffset - 1) : 0;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (SelectorView.mOffset + 1 < SelectorView.mModeInfos.size()) {
                        newOffset = SelectorView.mOffset + 1;
                    } else {
                        newOffset = SelectorView.mModeInfos.size() - 1;
                    }
                }
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = newOffset;
                SelectorView.mHandler.sendMessageDelayed(msg, 0);
                return true;
        }

        // Other keys are not consumed, so default key handling such as focus navigation still
        // applies.
        return false;
    }
}
