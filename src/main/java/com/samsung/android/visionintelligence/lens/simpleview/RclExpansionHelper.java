/*
 * Keeps a container view's height switched between a collapsed and an expanded height, both worked
 * out from the layout rather than fixed up front. enable, setActivity and setRootView each call
 * setup, which finds the container and registers a global layout listener only once all three have
 * supplied their part. On each layout pass the listener resolves the minimum and available maximum
 * heights from the parent, stores them when they change, re-applies the current state and then
 * applies any expansion queued while heights were unresolved. setExpansion sets the container's
 * height directly, and notifyExpansionState turns a mismatch between state and height into start
 * and finish callbacks on the status listener.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class RclExpansionHelper {

    /**
     * Mode 1 resets the root view to MATCH_PARENT; mode 2 pins the root's height to the resolved
     * maximum. Mode 0 is replaced on the first height change: by 2 when the minimum is 0,
     * otherwise by 1.
     */
    private static final int EXPANSION_MODE_MAX_HEIGHT = 1;
    private static final int EXPANSION_MODE_WRAP_CONTENTS = 2;

    /**
     * Expanding and collapsing are set by notifyExpansionStart and replaced right after by the
     * settled state in notifyExpansionEnd; the layout listener only re-sizes the container in the
     * two settled states.
     */
    private static final int STATE_EXPANDING = 1;
    private static final int STATE_COLLAPSING = 2;
    private static final int STATE_COLLAPSED = 3;
    private static final int STATE_EXPANDED = 4;
    private static final int STATE_REMOVED = 5;

    /**
     * Direction to apply once heights are known; set when setExpansion is called too early or when
     * a height change must re-apply the current state.
     */
    private static final int PENDING_NONE = 0;
    private static final int PENDING_COLLAPSE = -1;
    private static final int PENDING_EXPAND = 1;

    /**
     * Bundle keys written by onSaveInstanceState and read back by enable(Bundle).
     */
    private static final String KEY_CONTAINER_ID = "$containerId";
    private static final String KEY_EXPANSION_MODE = "$expansionMode";
    private static final String KEY_IS_EXPANDED = "$isExpanded";
    private static final String KEY_FIXED_HEIGHT = "$fixedHeight";
    private static final String KEY_MAX_HEIGHT = "$maxHeight";
    private static final String KEY_MIN_HEIGHT = "$minHeight";


    /**
     * Subtracted from every height reported through onMaxHeightChanged; only set from a saved
     * bundle or reset to 0 by disable.
     */
    private int mFixedHeight;
    /**
     * Resolved heights. A max of -1 marks it unresolved, which makes setExpansion queue instead of
     * apply; a min of -1 or -2 asks for the container's measured height or the whole available
     * height.
     */
    private int mMaxHeight;
    private int mMinHeight;

    /**
     * As passed to enable, kept so onSaveInstanceState saves the request rather than the resolved
     * value. A requested max of -1 means no cap below the parent's space.
     */
    private int mRequestedMaxHeight;
    private int mRequestedMinHeight;
    private int mState = STATE_COLLAPSED;
    private ViewGroup mContainer;

    private int mContainerId;
    private int mExpansionMode = 0;
    private boolean mInitialized;
    /**
     * Space left above the container when the requested max is smaller than the parent's available
     * height.
     */
    private int mPaddingTop = 0;
    private Activity mActivity;
    private int mPendingExpansion = PENDING_NONE;
    private View mRootView;
    private boolean mIntercept = false;
    private int mInitialValue;


    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;


    private OnExpansionStatusListener mOnExpansionStatusListener;

    /**
     * The observer the layout listener was added to, captured once the container is attached, so
     * the listener is removed from that same observer.
     */
    private ViewTreeObserver mRootViewTreeObserver;

    /**
     * Applies the queued direction after a height change. With nothing queued and the container
     * measured between its two heights, it snaps to the nearer one: with min 200 and max 1000 the
     * midpoint is 600, so a measured 500 collapses and 700 expands.
     */
    private void consumePendingExpansion() {
        final int measuredHeight = mContainer.getMeasuredHeight();

        if (mPendingExpansion == PENDING_NONE) {
            if (measuredHeight != mMinHeight && measuredHeight != mMaxHeight) {
                if (measuredHeight < ((mMaxHeight + mMinHeight) / 2)) {
                    mPendingExpansion = PENDING_COLLAPSE;
                } else {
                    mPendingExpansion = PENDING_EXPAND;
                }
            }
        }

        // With a minimum of 0, collapsing would hide a container that currently has content, so it
        // expands instead.
        if (mPendingExpansion == PENDING_COLLAPSE && mMinHeight == 0 && measuredHeight > 0) {
            mPendingExpansion = PENDING_EXPAND;
        }

        if (mPendingExpansion != PENDING_NONE) {
            setExpansion(mPendingExpansion == PENDING_EXPAND);
            mContainer.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Cancel the next draw pass once so the new height is laid out first
                            mContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
        }

        mPendingExpansion = PENDING_NONE;
    }

    /**
     * Settles the state and reports the height now showing, less the fixed height, before
     * onFinish.
     */
    private void notifyExpansionEnd(boolean expanded) {
        mState = expanded ? STATE_EXPANDED : STATE_COLLAPSED;

        if (mOnExpansionStatusListener != null) {
            if (mState == STATE_COLLAPSED) {
                mOnExpansionStatusListener.onMaxHeightChanged(mMinHeight - mFixedHeight);
            } else {
                mOnExpansionStatusListener.onMaxHeightChanged(mMaxHeight - mFixedHeight);
            }
        }
        if (mOnExpansionStatusListener != null) {
            mOnExpansionStatusListener.onFinish(expanded);
        }
    }

    private void notifyExpansionStart(boolean expanded) {
        mState = expanded ? STATE_EXPANDING : STATE_COLLAPSING;

        if (mOnExpansionStatusListener != null) {
            mOnExpansionStatusListener.onStart(expanded);
        }
    }

    /**
     * Derives transitions from the container's height: an expanded state holding the min height,
     * or a collapsed state holding the max height, fires the matching start and finish callbacks.
     * Nothing fires when both heights are equal or the height already matches the state.
     */
    private void notifyExpansionState() {
        if (mState == STATE_EXPANDED && mContainer.getLayoutParams().height == mMinHeight
                && mMinHeight < mMaxHeight) {
            notifyExpansionStart(false);
            notifyExpansionEnd(false);
        } else if (mState == STATE_COLLAPSED
                && mContainer.getLayoutParams().height == mMaxHeight
                && mMinHeight < mMaxHeight) {
            notifyExpansionStart(true);
            notifyExpansionEnd(true);
        }
    }

    /**
     * Turns the current or in-progress state into a pending direction so the same state is
     * re-applied once new heights are resolved. A direction already queued is left as it is.
     */
    private void onConfigurationChanged() {
        if (mContainer != null && mPendingExpansion == PENDING_NONE) {
            if (mState == STATE_COLLAPSED || mState == STATE_COLLAPSING) {
                mPendingExpansion = PENDING_COLLAPSE;
            }
            if (mState == STATE_EXPANDED || mState == STATE_EXPANDING) {
                mPendingExpansion = PENDING_EXPAND;
            }
        }

    }

    /**
     * Runs only after enable, setActivity and setRootView have all supplied their part; the
     * listener is created only while none is registered.
     */
    private void setup() {
        if (mInitialized && mActivity != null && mRootView != null) {
            mContainer = mActivity.findViewById(mContainerId);
            if (mContainer == null) {
                // The container id must name a view in the activity's current layout.
                throw new IllegalArgumentException(
                        "No view found for id 0x" + Integer.toHexString(mContainerId));
            }

            if (mOnGlobalLayoutListener == null) {
                mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {


                    // Acts only when the resolved heights differ from the stored ones. It tells
                    // the listener the new visible height first, comparing against the old values,
                    // then stores the new ones, sizes the root and container for the settled state
                    // and applies any pending expansion.
                    private void consumePendingExpansion(int minHeight, int maxHeight) {
                        if (minHeight != mMinHeight || maxHeight != mMaxHeight) {
                            onConfigurationChanged();
                            if (mOnExpansionStatusListener != null) {
                                // When collapsed with a minimum of 0, the maximum is reported
                                // instead of 0.
                                if (mState == STATE_COLLAPSED && (mMinHeight != minHeight
                                        || minHeight == 0)) {
                                    if (minHeight == 0) {
                                        mOnExpansionStatusListener.onMaxHeightChanged(
                                                maxHeight - mFixedHeight);
                                    } else {
                                        mOnExpansionStatusListener.onMaxHeightChanged(
                                                minHeight - mFixedHeight);
                                    }
                                } else if (mState == STATE_EXPANDED && mMaxHeight != maxHeight) {
                                    mOnExpansionStatusListener.onMaxHeightChanged(
                                            maxHeight - mFixedHeight);

                                } else if (mIntercept && mMaxHeight != maxHeight) {
                                    // Shifts the stored start value by the change in maximum, e.g.
                                    // a max going from 1000 to 1200 adds 200.
                                    mInitialValue += maxHeight - mMaxHeight;
                                    mOnExpansionStatusListener.onMaxHeightChanged(
                                            maxHeight - mFixedHeight);
                                }

                            }
                            mMinHeight = minHeight;
                            mMaxHeight = maxHeight;

                            if (mExpansionMode == 0) {
                                expansionMode0();
                            }
                            if (mExpansionMode == EXPANSION_MODE_WRAP_CONTENTS
                                    && mRootView.getLayoutParams().height != mMaxHeight) {
                                mRootView.getLayoutParams().height = mMaxHeight;
                                mRootView.requestLayout();

                            }
                            // Only settled states are re-sized here; a state mid-change keeps its
                            // height.
                            if (mState == STATE_EXPANDED
                                    && mContainer.getLayoutParams().height != mMaxHeight) {
                                mContainer.getLayoutParams().height = mMaxHeight;
                                mContainer.requestLayout();
                            } else if (mState == STATE_COLLAPSED
                                    && mContainer.getLayoutParams().height != mMinHeight) {
                                mContainer.getLayoutParams().height = mMinHeight;
                                mContainer.requestLayout();
                            }

                            RclExpansionHelper.this.consumePendingExpansion();
                        }
                    }

                    private void expansionMode0() {
                        if (mMinHeight == 0) {
                            mExpansionMode = EXPANSION_MODE_WRAP_CONTENTS;
                        } else {
                            mExpansionMode = EXPANSION_MODE_MAX_HEIGHT;
                        }
                    }

                    @Override
                    public void onGlobalLayout() {

                        // The observer can only be captured once the container is attached.
                        if (mRootViewTreeObserver == null && mContainer.isAttachedToWindow()) {
                            mRootViewTreeObserver = mContainer.getViewTreeObserver();
                        }
                        // After disable or detachment the listener removes itself and clears its
                        // reference, so the next setup registers a new one.
                        if (!mInitialized || !mContainer.isAttachedToWindow()) {
                            if (mRootViewTreeObserver != null) {
                                mRootViewTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                            mOnGlobalLayoutListener = null;
                            mRootViewTreeObserver = null;
                            return;
                        }

                        // 6 is not among the named states; in that state layout passes are
                        // ignored.
                        if (mState == 6) {
                            return;
                        }

                        // Parent's inner height, e.g. measured 2000 with padding 100 top and 50
                        // bottom gives 1850.
                        int availableHeight = ((ViewGroup) mContainer.getParent())
                                .getMeasuredHeight() - ((ViewGroup) mContainer.getParent())
                                .getPaddingTop() - ((ViewGroup) mContainer.getParent())
                                .getPaddingBottom();

                        // With a requested max of 1200 and 1850 available, the padding above
                        // becomes 650 and the max 1200; a request above the available height keeps
                        // 1850 with padding 0.
                        if (mRequestedMaxHeight != -1) {
                            mPaddingTop = availableHeight - mRequestedMaxHeight;
                            if (mPaddingTop < 0) {
                                mPaddingTop = 0;
                            }
                            availableHeight = Math.min(mRequestedMaxHeight, availableHeight);
                        }

                        int minHeight;
                        // Switches on the stored min, so the -1 and -2 requests only apply until
                        // the first pass stores a resolved height; later passes take the default
                        // branch, where a negative request keeps that first resolved value.
                        switch (mMinHeight) {
                            case -2:
                                minHeight = availableHeight;
                                break;
                            case -1:
                                minHeight = mContainer.getMeasuredHeight();
                                break;
                            default:
                                if (mRequestedMinHeight >= 0) {
                                    minHeight = mRequestedMinHeight;
                                    break;
                                } else {
                                    minHeight = mMinHeight;
                                    break;
                                }
                        }

                        // The min never exceeds the max, so a requested min of 2000 with 1850
                        // available becomes 1850, and setExpansion then has nothing to toggle.
                        if (minHeight > availableHeight) {
                            minHeight = availableHeight;
                        }

                        consumePendingExpansion(minHeight, availableHeight);
                        notifyExpansionState();
                    }
                };
                mContainer.getViewTreeObserver()
                        .addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                if (mContainer.isAttachedToWindow()) {
                    mRootViewTreeObserver = mContainer.getViewTreeObserver();
                }
            }
        }
    }

    /**
     * Sets the target height at once with no animation, then lets notifyExpansionState report the
     * transition from the old state.
     */
    private void startAnimation(boolean expanded) {
        mContainer.getLayoutParams().height = expanded ? mMaxHeight : mMinHeight;
        mContainer.requestLayout();
        notifyExpansionState();
    }

    /**
     * Only clears configuration; the listener stays registered until its next pass sees
     * mInitialized false and removes itself.
     */
    public void disable() {
        mInitialized = false;
        mContainerId = 0;
        mExpansionMode = 0;
        mFixedHeight = 0;
        mMaxHeight = 0;
        mMinHeight = 0;
        mRequestedMaxHeight = 0;
        mRequestedMinHeight = 0;
    }


    /**
     * On a repeat call the current state is queued for re-application and the listener hears the
     * new visible height before the fields change. A new max is stored as unresolved (-1), so
     * expansion requests wait for the next layout pass.
     */
    public void enable(int containerId, int minHeight, int maxHeight) {
        if (mInitialized) {
            onConfigurationChanged();
            if (mOnExpansionStatusListener != null) {
                if (mState == STATE_EXPANDED && mMaxHeight != maxHeight) {
                    mOnExpansionStatusListener.onMaxHeightChanged(maxHeight - mFixedHeight);
                } else if (mState == STATE_COLLAPSED && mMinHeight != minHeight) {
                    if (minHeight == 0) {
                        mOnExpansionStatusListener.onMaxHeightChanged(maxHeight - mFixedHeight);
                    } else {
                        mOnExpansionStatusListener.onMaxHeightChanged(minHeight - mFixedHeight);
                    }
                }
            }
            mContainerId = containerId;
            if (mRequestedMinHeight != minHeight) {
                mMinHeight = minHeight;
                mRequestedMinHeight = minHeight;
            }

            if (mRequestedMaxHeight != maxHeight) {
                mRequestedMaxHeight = maxHeight;
                mMaxHeight = -1;
            }
        } else {
            mInitialized = true;
            mContainerId = containerId;
            mMinHeight = minHeight;
            mRequestedMinHeight = minHeight;
            mRequestedMaxHeight = maxHeight;
            mMaxHeight = -1;
        }
        setup();
    }

    /**
     * Restores a saved configuration. setExpansion runs while the max is still -1, so it only
     * queues the saved direction, which the first layout pass then applies.
     */
    public void enable(Bundle savedInstanceState) {
        mInitialized = true;
        mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID);
        mExpansionMode = savedInstanceState.getInt(KEY_EXPANSION_MODE);
        mRequestedMinHeight = mMinHeight = savedInstanceState.getInt(KEY_MIN_HEIGHT);
        mRequestedMaxHeight = savedInstanceState.getInt(KEY_MAX_HEIGHT);
        mFixedHeight = savedInstanceState.getInt(KEY_FIXED_HEIGHT);
        mMaxHeight = -1;
        setExpansion(savedInstanceState.getBoolean(KEY_IS_EXPANDED));
        setup();
    }

    /**
     * False until setup has found the container, and also while a change is in progress.
     */
    public boolean isExpanded() {
        if (mContainer == null) {
            return false;
        }
        return mState == STATE_EXPANDED;
    }

    /**
     * Saves the requested heights rather than the resolved ones, so -1 and -2 requests are
     * resolved again against the restored layout.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
        outState.putBoolean(KEY_IS_EXPANDED, isExpanded());
        outState.putInt(KEY_EXPANSION_MODE, mExpansionMode);
        outState.putInt(KEY_MIN_HEIGHT, mRequestedMinHeight);
        outState.putInt(KEY_MAX_HEIGHT, mRequestedMaxHeight);
        outState.putInt(KEY_FIXED_HEIGHT, mFixedHeight);
    }

    /**
     * Only the first activity is kept; later calls are ignored.
     */
    public void setActivity(Activity activity) {
        if (mActivity == null) {
            mActivity = activity;
            setup();
        }
    }

    /**
     * Returns true when the change is applied or queued, false only when both heights are equal.
     * It queues while the activity is missing, a height is unresolved or the state is removed.
     */
    public boolean setExpansion(boolean expand) {
        if (mActivity == null || mMinHeight < 0 || mMaxHeight < 0 || mState == STATE_REMOVED) {
            mPendingExpansion = expand ? PENDING_EXPAND : PENDING_COLLAPSE;
            return true;
        }
        if (mMinHeight != mMaxHeight) {
            // Made visible so a hidden container shows its new height.
            mContainer.setVisibility(View.VISIBLE);
            mPendingExpansion = PENDING_NONE;
            startAnimation(expand);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A new mode is stored even while heights are unresolved; wrap mode is then applied by the
     * layout listener once heights change.
     */
    public void setExpansionMode(int mode) {
        if (mExpansionMode == mode) {
            return;
        }
        mExpansionMode = mode;
        if (mMinHeight < 0 || mMaxHeight < 0) {
            return;
        }

        switch (mExpansionMode) {
            case EXPANSION_MODE_MAX_HEIGHT: {
                // In max height mode the root goes back to MATCH_PARENT whenever it differs from the
                // container height.
                if (mRootView.getLayoutParams().height != mContainer.getLayoutParams().height) {
                    mRootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mRootView.requestLayout();
                }
                break;
            }
            // Pins the root to the resolved maximum so it fits the fully expanded container.
            case EXPANSION_MODE_WRAP_CONTENTS: {
                if (mRootView.getLayoutParams().height != mMaxHeight) {
                    mRootView.getLayoutParams().height = mMaxHeight;
                    mRootView.requestLayout();
                }
                break;
            }
            default:
                break;
        }
    }

    public void setExpansionStatusListener(OnExpansionStatusListener listener) {
        mOnExpansionStatusListener = listener;
    }

    public void setRootView(View root) {
        mRootView = root;
        setup();
    }


    /**
     * Callbacks for expansion changes; onMaxHeightChanged receives the visible height less the
     * fixed height.
     */
    interface OnExpansionStatusListener {

        void onFinish(boolean expanding);

        void onMaxHeightChanged(int fixedHeight);

        void onStart(boolean expanding);
    }
}
