package com.samsung.android.visionintelligence.lens.lenscard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.mode.BaseMode;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.samsung.android.visionintelligence.lens.lenscard.card.BaseViewCard;

/**
 * Bottom sheet behavior with two controls. dragLocked freezes the sheet. collapsible caps upward
 * drags at the half-expanded ratio of the child's height and settles half-expanded once the cap
 * is reached.
 */
public class LensCardBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public View contentView;
    public boolean dragLocked;
    public BaseViewCard cardView;
    public float lastTouchY;
    public BaseMode visionModeData;
    public boolean collapsible;
    public int lastDeltaY;
    public RelativeLayout headerLayout;

    /**
     * Unlike the XML constructor, this one leaves gesture insets counted.
     */
    public LensCardBottomSheetBehavior() {
        dragLocked = false;
        collapsible = false;
        lastTouchY = 0;
    }

    public LensCardBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dragLocked = false;
        collapsible = false;
        lastTouchY = 0;
        setGestureInsetBottomIgnored(true);
    }

    /**
     * Whether the sheet, while collapsible and not locked, has been dragged up to the allowed height.
     */
    public final boolean isDragBeyondThreshold(View child) {
        int bottomSheetHeight = child.getHeight();
        int bottomSheetTop = child.getTop();
        // Worked example: with a height of 1000 and a ratio of 0.5, the check passes once top is 500 or
        // less.
        float allowedBottomSheetHeight = (bottomSheetHeight * getHalfExpandedRatio());
        return (collapsible && (!dragLocked && !isHideable()) && (bottomSheetHeight - bottomSheetTop) >= allowedBottomSheetHeight);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target,
                                          float velocityX, float velocityY) {
        // While locked, the fling is reported as consumed unless the sheet is hideable, so the superclass never
        // sees it.
        if ((dragLocked) && (!isHideable()))
            return true;

        if (isDragBeyondThreshold(child)) {
            setState(STATE_HALF_EXPANDED);
            return true;
        }
        // lastDeltaY is the dy of the last pre-scroll that reached the superclass. The event is
        // logged only for a positive value in a mode accepted by VisionModeChecks.isDiscoverCardMode.
        if (lastDeltaY > 0) {
            if (visionModeData != null && com.bumptech.glide.VisionModeChecks.isDiscoverCardMode(visionModeData.getVisionMode())) {
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("310", "1620");
            }
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target,
                                   int dx, int dy, int[] consumed, int type) {
        // The translation is updated on every pre-scroll, including locked ones that return early
        // below.
        LensCardViewUtils.updateCardTranslation(headerLayout, cardView, contentView, visionModeData);
        // While locked, all pre-scrolls are ignored. When hideable, only positive dy is ignored.
        if (dragLocked && (!isHideable() || dy > 0))
            return;

        // Only positive dy stops at the cap. Negative dy still reaches the superclass, so the
        // sheet can be pulled back down.
        if (isDragBeyondThreshold(child) && (dy > 0)) {
            setState(STATE_HALF_EXPANDED);
            return;
        }
        lastDeltaY = dy;
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        // The translation is updated before the lock check, as in the pre-scroll handler.
        LensCardViewUtils.updateCardTranslation(headerLayout, cardView, contentView, visionModeData);
        if (dragLocked && !isHideable())
            return;

        if (isDragBeyondThreshold(child)) {
            setState(STATE_HALF_EXPANDED);
            return;
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        int bottomSheetHeight = child.getHeight();
        int bottomSheetTop = child.getTop();
        float allowedBottomSheetHeight = (bottomSheetHeight * getHalfExpandedRatio());

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // touchDist is positive when the finger moved up since the last event. lastTouchY
                // is updated before the lock check, so a later unlock never measures from a stale
                // point.
                float previousTouchY = lastTouchY;
                float touchDist = previousTouchY - event.getY();
                lastTouchY = event.getY();

                // A locked move is swallowed and the superclass never sees it.
                if (dragLocked)
                    return true;

                if (collapsible && touchDist > 0) {
                    if ((bottomSheetHeight - bottomSheetTop) < allowedBottomSheetHeight) {
                        // Worked example: with 500 allowed and 420 shown, maxMoveDist is 80. A 100
                        // px upward move is rewritten and turned into ACTION_UP, ending the
                        // gesture.
                        int maxMoveDist = (int) (allowedBottomSheetHeight - (bottomSheetHeight - bottomSheetTop));
                        if (touchDist > maxMoveDist) {
                            event.setLocation(event.getX(), previousTouchY - maxMoveDist);
                            event.setAction(MotionEvent.ACTION_UP);
                        }
                    } else {
                        // The sheet is already at the cap, so any further upward move ends the
                        // gesture half-expanded.
                        event.setAction(MotionEvent.ACTION_UP);
                        setState(STATE_HALF_EXPANDED);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Records the start point so the first move has a reference.
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (collapsible && (bottomSheetHeight - bottomSheetTop) >= allowedBottomSheetHeight) {
                    event.setAction(MotionEvent.ACTION_UP);
                    setState(STATE_HALF_EXPANDED);
                }
                break;
        }
        // The superclass receives the event as rewritten above.
        return super.onTouchEvent(parent, child, event);
    }
}
