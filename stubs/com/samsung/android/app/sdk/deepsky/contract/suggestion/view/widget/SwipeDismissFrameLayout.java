// Stand-in for the Deep Sky SDK's swipe-to-dismiss container: a FrameLayout that follows a horizontal drag and,
// past a third of its width, reports itself dismissed to its callbacks (through SwipeDismissDispatcher runnables
// posted on the view); it also reports each touch action to an optional listener.
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeDismissFrameLayout extends FrameLayout {
    /** Receives the swipe events. */
    public abstract static class Callback {
        public void onDismissed(SwipeDismissFrameLayout layout) {
        }

        public void onSwipeProgressChanged(SwipeDismissFrameLayout layout, float progress) {
        }
    }

    /** Receives the action of every touch event the layout dispatches. */
    public interface DispatchTouchEventListener {
        void onDispatchTouchEvent(int action);
    }

    /** Delivers a dismissal to the callbacks. */
    public static final class MyOnDismissedListener {
        private MyOnDismissedListener() {
        }

        public static void dispatchDismissed(SwipeDismissFrameLayout layout) {
            for (Callback callback : new ArrayList<>(layout.mCallbacks)) {
                callback.onDismissed(layout);
            }
        }
    }

    /** Delivers the current swipe progress to the callbacks. */
    public static final class MyOnSwipeProgressChangedListener {
        private MyOnSwipeProgressChangedListener() {
        }

        public static void dispatchSwipeProgressChanged(SwipeDismissFrameLayout layout) {
            for (Callback callback : new ArrayList<>(layout.mCallbacks)) {
                callback.onSwipeProgressChanged(layout, layout.mProgress);
            }
        }
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private final int mTouchSlop;
    private boolean mSwipeable = true;
    private DispatchTouchEventListener mDispatchListener;
    private float mDownX;
    private boolean mDragging;
    private float mProgress;

    public SwipeDismissFrameLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isSwipeable() {
        return mSwipeable;
    }

    public void setSwipeable(boolean swipeable) {
        mSwipeable = swipeable;
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
        mDispatchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDispatchListener != null) {
            mDispatchListener.onDispatchTouchEvent(ev.getActionMasked());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeable) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getRawX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeable) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getRawX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(dx);
                mProgress = getWidth() > 0 ? Math.min(1f, Math.abs(dx) / getWidth()) : 0f;
                post(new SwipeDismissDispatcher(this, 1));
                return true;
            case MotionEvent.ACTION_UP:
                if (getWidth() > 0 && Math.abs(dx) > getWidth() / 3f) {
                    post(new SwipeDismissDispatcher(this, 0));
                } else {
                    setTranslationX(0f);
                    mProgress = 0f;
                    post(new SwipeDismissDispatcher(this, 1));
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0f);
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
