/*
 * Lets a frame layout be moved by dragging it with a finger, changing its translation rather than
 * its layout position. onInterceptTouchEvent records where the gesture began and the starting
 * translation, and takes the gesture from a child once the finger has moved past the system touch
 * slop. onTouchEvent then turns the raw finger offset into a new translation, limited to
 * getDraggableRect, and calls onStartDrag and onFinishDrag around the move. In right-to-left
 * layouts the translation is held mirrored, so the view still follows the finger. Subclasses can
 * override the two drag hooks and the draggable area.
 */
package com.samsung.android.visionintelligence.service.spen.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DraggableView extends FrameLayout {
    private static final String TAG = DraggableView.class.getSimpleName();

    private Point downPoint;

    private Point startTranslation;

    /**
     * Smallest finger travel, in pixels scaled for the display, that counts as a drag rather than
     * a tap.
     */
    private int touchSlop;

    /**
     * Set when a move first passes the slop and cleared only on the next down, so onStartDrag runs
     * once per gesture.
     */
    private boolean dragging = false;

    public DraggableView(Context context) {
        super(context);
        this.initTouchSlop(context);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean isRtl() {
        return (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * In right-to-left layouts x is a mirrored value and is negated here; for example, a mirrored
     * 70 sets translationX to -70.
     */
    private void translateTo(float x, float y) {
        this.setTranslationX(this.isRtl() ? -x : x);
        this.setTranslationY(y);
    }

    /**
     * Area the view may be dragged in, in the parent's coordinates; by default this is the whole
     * parent, which must be a ViewGroup or the cast throws.
     */
    protected Rect getDraggableRect() {
        ViewGroup parent = (ViewGroup)this.getParent();
        return new Rect(0, 0,
                parent.getWidth(),
                parent.getHeight());
    }

    protected void onStartDrag() {
    }

    protected void onFinishDrag() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Raw screen coordinates are used because coordinates relative to the view would shift as
        // the view itself is translated.
        int rx = (int)ev.getRawX();
        int ry = (int)ev.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new Point(rx, ry);
                // Stored negated in right-to-left layouts, which matches the mirrored space that
                // translateTo expects.
                startTranslation = new Point((int)this.getTranslationX(),
                        (int)this.getTranslationY());
                if (this.isRtl()) {
                    startTranslation.x *= -1;
                }
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (downPoint != null) {
                    int distance = GraphicsUtils.getDistance(downPoint.x,
                            downPoint.y, rx, ry);

                    // Take over the gesture once the move exceeds the touch slop
                    if (distance >= this.touchSlop) {
                        Log.d(TAG, "onInterceptTouchEvent : dragging occured on child view");
                        // Returning true takes the gesture from the child, so later events of this
                        // gesture arrive in onTouchEvent.
                        return true;
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int rx = (int)ev.getRawX();
        int ry = (int)ev.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps the rest of the gesture coming here when no child
                // handled it.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                this.requestLayout();

                // dragging is not cleared here; it stays true until the next down resets it in
                // onInterceptTouchEvent.
                if (this.dragging) {
                    Log.d(TAG, "onTouchEvent : Dragging is finished");
                    this.onFinishDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Offsets are measured from the down point recorded in onInterceptTouchEvent, so
                // the view follows the total finger travel rather than adding up small steps.
                int dx = rx - downPoint.x;
                int dy = ry - downPoint.y;
                float translateY = startTranslation.y + dy;
                float translateX = startTranslation.x;

                // In mirrored space a rightward finger move lowers x: a start translationX of -100
                // gives a mirrored 100, a 30-pixel move right gives 70, and translateTo sets -70,
                // so the view moves right by 30.
                if (this.isRtl()) {
                    translateX -= dx;
                } else {
                    translateX += dx;
                }

                // Keep the view inside the draggable area
                Rect draggableRect = this.getDraggableRect();
                // The upper bounds subtract the view's own size so its far edge stays inside; for
                // example, in a 1080-wide area a 200-wide view may sit between 0 and 880.
                float newX = GraphicsUtils.ensureRange(
                        translateX, draggableRect.left,
                        draggableRect.right - this.getWidth());
                float newY = GraphicsUtils.ensureRange(
                        translateY, draggableRect.top,
                        draggableRect.bottom - this.getHeight());

                int distance = GraphicsUtils.getDistance(downPoint.x,
                        downPoint.y, rx, ry);
                // Below the slop this case falls through to the default branch, and the superclass
                // handles the event without moving the view.
                if (distance >= this.touchSlop) {
                    if (!this.dragging) {
                        Log.d(TAG, "onTouchEvent : Dragging started");
                        this.dragging = true;
                        this.onStartDrag();
                    }
                    this.translateTo(newX, newY);
                    return true;
                }
            }
            default:
                return super.onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }
}
