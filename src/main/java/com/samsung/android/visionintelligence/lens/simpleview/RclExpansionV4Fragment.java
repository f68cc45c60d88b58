/*
 * enableExpansion looks up the container and attaches the drag handler, and every height change
 * then goes through setContainerHeight, which also recomputes mProgress. When a drag is released,
 * the panel either closes or snaps to the minimum or maximum height, and animateTo animates that
 * move while firing the start, progress and finish or close hooks. enableExpansion must run before
 * drags or animations can happen. Without a container, setExpansion only records the requested
 * state.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A result panel that slides up from the bottom: its container (a view of the activity) is kept
 * between a minimum height and a maximum height (-1: the whole parent). The user drags it, or code
 * calls setExpansion; subclasses hear about it through onExpansionStart / onExpansionProgress /
 * onExpansionFinish / onExpansionClose, and an activity that implements RclExpansionV4Fragment$OnExpansionStatusListener
 * is told too. Progress runs from 0 (minimum height) to 100 (maximum height).
 */
public class RclExpansionV4Fragment extends Fragment {
    /**
     * Every animateTo run uses this length, whether it is a snap or a close.
     */
    private static final long ANIMATION_MS = 300;
    /** Dragging below this share of the minimum height closes the panel. */
    private static final float CLOSE_RATIO = 0.5f;

    /**
     * This is null until enableExpansion finds a container; isExpanded and setExpansion treat null
     * as never made expandable.
     */
    private ViewGroup mContainer;
    private int mMinHeight;
    /**
     * A negative value, including this default, makes maxHeight use the parent's current height.
     */
    private int mMaxHeight = -1;
    private int mExpansionMode;
    /**
     * Only the touch handler reads this; false makes it pass every event on.
     */
    private boolean mEnabled;
    /**
     * This changes only when an animation ends without being cancelled, or when setExpansion runs
     * without a container.
     */
    private boolean mExpanded;
    private float mProgress;
    /**
     * The drag anchor: the finger's raw screen Y and the container's height at touch down.
     */
    private float mDownY;
    private int mDownHeight;
    /**
     * Holds the running animation; a new animateTo or a touch down cancels it, and it is cleared
     * when it ends.
     */
    private ValueAnimator mAnimator;

    /**
     * Makes the container with the given id expandable, starting collapsed at minHeight.
     * maxHeight -1 means the height of the container's parent.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void enableExpansion(int containerId, int minHeight, int maxHeight) {
        // The container is found by id in the activity first; if that fails, the fragment's own
        // parent view is used.
        Activity activity = getActivity();
        View view = activity != null ? activity.findViewById(containerId) : null;
        if (view == null && getView() != null && getView().getParent() instanceof ViewGroup) {
            view = (View) getView().getParent();
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        mContainer = (ViewGroup) view;
        // A negative minimum is raised to 0.
        mMinHeight = Math.max(minHeight, 0);
        mMaxHeight = maxHeight;
        mEnabled = true;
        // This replaces any touch listener the container already had.
        mContainer.setOnTouchListener(this::onContainerTouch);
        // A panel that is already expanded keeps its height when expansion is enabled again.
        if (!mExpanded) {
            setContainerHeight(mMinHeight);
        }
    }

    /** Stops following drags; the container keeps its current height. */
    public void disableExpansion() {
        mEnabled = false;
        // mContainer is kept, so getContainer, background and isExpanded still refer to it.
        if (mContainer != null) {
            mContainer.setOnTouchListener(null);
        }
    }

    public void setExpansionMode(int mode) {
        mExpansionMode = mode;
    }

    public int getExpansionMode() {
        return mExpansionMode;
    }

    /** A page never made expandable (enableExpansion), such as a full-screen one, is shown whole. */
    public boolean isExpanded() {
        return mExpanded || mContainer == null;
    }

    /** 0 at the minimum height, 100 at the maximum. */
    public float getProgress() {
        return mProgress;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    /** The panel's own content. */
    public View foreground() {
        return getView();
    }

    /** What lies behind the panel (the container's parent). */
    public View background() {
        return mContainer != null && mContainer.getParent() instanceof View
                ? (View) mContainer.getParent() : null;
    }

    /** Margins of the container inside its parent. */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        if (mContainer == null || !(mContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mContainer.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        mContainer.setLayoutParams(lp);
    }

    /** Animates the panel to its maximum (true) or minimum (false) height. */
    public void setExpansion(boolean expand) {
        // The request is announced first on both paths, even when there is no container.
        notifyRequest(expand);
        if (mContainer == null) {
            // Without a container the state changes at once, with no animation and no start or
            // finish hooks.
            mExpanded = expand;
            mProgress = expand ? 100f : 0f;
            return;
        }
        animateTo(expand ? maxHeight() : mMinHeight, expand, false);
    }

    public void onExpansionStart(boolean expanding) {
        RclExpansionV4Fragment$OnExpansionStatusListener listener = listener();
        if (listener != null) {
            listener.onStart(this, expanding);
        }
    }

    public void onExpansionProgress(float progress) {
        RclExpansionV4Fragment$OnExpansionStatusListener listener = listener();
        if (listener != null && mContainer != null) {
            ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
            // Reports pixels, not the progress argument: the laid-out height, or the measured
            // height when the layout height is MATCH_PARENT or WRAP_CONTENT (negative values).
            listener.onProgress(this, lp != null && lp.height >= 0 ? lp.height : mContainer.getHeight());
        }
    }

    public void onExpansionFinish(boolean expanded) {
        RclExpansionV4Fragment$OnExpansionStatusListener listener = listener();
        if (listener != null) {
            listener.onFinish(this, expanded);
        }
    }

    public void onExpansionClose() {
        RclExpansionV4Fragment$OnExpansionStatusListener listener = listener();
        if (listener != null) {
            listener.onClose(this);
        }
    }

    private int maxHeight() {
        if (mMaxHeight >= 0) {
            return mMaxHeight;
        }
        View parent = background();
        // When the parent is not measured yet, the minimum height is used, raised to 1 if it is 0.
        // For example, a minimum of 200 with an unmeasured parent gives a maximum of 200 and a
        // range of 0.
        return parent != null && parent.getHeight() > 0 ? parent.getHeight() : Math.max(mMinHeight, 1);
    }

    private void setContainerHeight(int height) {
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        // Without layout params nothing changes, and mProgress keeps its old value.
        if (lp == null) {
            return;
        }
        lp.height = height;
        mContainer.setLayoutParams(lp);
        int range = maxHeight() - mMinHeight;
        // Example: minimum 200, maximum 1000, height 600 gives 400 * 100 / 800 = 50. Heights below
        // the minimum clamp to 0 and heights above the maximum clamp to 100. A range of 0 takes
        // the progress from mExpanded.
        mProgress = range > 0 ? Math.max(0f, Math.min(100f, (height - mMinHeight) * 100f / range)) : (mExpanded ? 100f : 0f);
    }

    private void animateTo(int target, boolean expand, boolean close) {
        if (mAnimator != null) {
            // The cancelled run's onAnimationEnd sees its own cancel flag and reports nothing, so
            // only the newest run finishes.
            mAnimator.cancel();
        }
        // Starts from the layout height, or from the measured height when the layout height is
        // MATCH_PARENT or WRAP_CONTENT.
        int from = mContainer.getLayoutParams() != null && mContainer.getLayoutParams().height >= 0
                ? mContainer.getLayoutParams().height : mContainer.getHeight();
        // Fires before the first frame; a close passes false here.
        onExpansionStart(expand);
        mAnimator = ValueAnimator.ofInt(from, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(a -> {
            // Each frame first sets the height, which updates mProgress, and then reports it.
            setContainerHeight((Integer) a.getAnimatedValue());
            onExpansionProgress(mProgress);
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Each run has its own flag. Android calls onAnimationEnd after onAnimationCancel, and
            // this flag stops a cancelled run from setting mExpanded or firing a hook.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared so that a later touch down or animateTo does not cancel a finished
                // animator.
                mAnimator = null;
                if (mCancelled) {
                    return;
                }
                // A close passes expand as false, so it also leaves mExpanded false.
                mExpanded = expand;
                if (close) {
                    onExpansionClose();
                } else {
                    onExpansionFinish(expand);
                }
            }
        });
        mAnimator.start();
    }

    private boolean onContainerTouch(View v, MotionEvent event) {
        if (!mEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during an animation stops the panel where it is, and the drag continues
                // from that height.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mDownY = event.getRawY();
                mDownHeight = mContainer.getHeight();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Moving the finger up lowers raw Y and raises the height. Example: touch down at
                // 1500 with height 400, finger now at 1300, gives 600.
                int height = (int) (mDownHeight + (mDownY - event.getRawY()));
                // Heights may go below the minimum, down to 0, so the user can drag toward
                // closing.
                height = Math.max(0, Math.min(maxHeight(), height));
                setContainerHeight(height);
                onExpansionProgress(mProgress);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int height = mContainer.getHeight();
                // Example: with a minimum of 400, releasing below 200 animates to 0 and closes,
                // with no request sent.
                if (height < mMinHeight * CLOSE_RATIO) {
                    animateTo(0, false, true);
                } else {
                    // Integer midpoint: with minimum 400 and maximum 1200, a release above 800
                    // expands and anything else collapses.
                    boolean expand = height > (mMinHeight + maxHeight()) / 2;
                    notifyRequest(expand);
                    animateTo(expand ? maxHeight() : mMinHeight, expand, false);
                }
                return true;
            }
            default:
                return false;
        }
    }

    private void notifyRequest(boolean expand) {
        RclExpansionV4Fragment$OnExpansionStatusListener listener = listener();
        if (listener != null) {
            listener.onRequest(this, expand);
        }
    }

    private RclExpansionV4Fragment$OnExpansionStatusListener listener() {
        // Only the host activity can listen; detached or not implementing the interface gives
        // null, and the hooks then report nothing.
        Activity activity = getActivity();
        return activity instanceof RclExpansionV4Fragment$OnExpansionStatusListener
                ? (RclExpansionV4Fragment$OnExpansionStatusListener) activity : null;
    }
}
