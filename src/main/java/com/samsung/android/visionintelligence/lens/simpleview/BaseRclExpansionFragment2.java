/*
 * Base fragment for a bottom sheet that moves between a collapsed height and a larger one.
 * onAttach sets the default heights. onViewCreated then either sets a history-mode background or
 * anchors the parent container to the bottom, passes the container ID and the heights to
 * enableExpansion, and starts collapsed with side and bottom margins. The expansion callbacks
 * switch margins and background opacity and notify an OnExpansionListener. onBackPressed collapses
 * an expanded sheet, or slides a collapsed one off screen and removes the fragment.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.VIUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class BaseRclExpansionFragment2 extends RclExpansionV4Fragment {
    private final String TAG = BaseRclExpansionFragment2.class.getSimpleName();

    private View mView = null;
    private Activity mActivity = null;
    private ViewGroup mContainer = null;

    /**
     * When this is set before the view is created, onViewCreated only sets a background and skips
     * all expansion setup, and onBackPressed returns false at once.
     */
    public boolean mHistoryMode = false;
    private int mMarginSide;
    private int mMarginBottom;
    /**
     * Default max height, assigned in onAttach. setMaxRclHeight replaces it only with a positive
     * pixel value.
     */
    public static final int LAYOUT_FULL = -1;
    private int mRclMaxHeight;
    private int mRclMinHeight;
    /**
     * Set to true in onExpansionClose and never reset in this class.
     */
    private boolean hasSwipedDown = false;

    private OnExpansionListener mOnExpansionListener;

    private void visibleHistoryView() {
        mView.setBackgroundResource(R.drawable.lens_bg_expandable_view);
    }

    private void visibleView() {
        mMarginSide = getResources().getDimensionPixelSize(R.dimen.rcl_expansion_layout_margin_side);
        // 2 dp converted to pixels for the current density, for example 6 px at density 3.0. It is
        // added to the navigation bar height to form the bottom margin.
        mMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams lpCon = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        lpCon.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The container starts at zero height, pinned to the bottom edge of its RelativeLayout
        // parent, before the expansion calls below.
        lpCon.height = 0;
        lpCon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mContainer.setLayoutParams(lpCon);

        enableExpansion(mContainer.getId(), mRclMinHeight, mRclMaxHeight);
        setExpansionMode(1);
        setExpansion(false);
        setLayoutMargin(mMarginSide, 0, mMarginSide, VIUtil.getInstance().getNavigationBarHeight(mActivity) + mMarginBottom);

        // A solid background is set with alpha 0, so it stays invisible while collapsed. The full
        // state in onExpansionFinish swaps in a drawable at alpha 255.
        mView.setBackgroundColor(Color.parseColor("#fafafa"));
        mView.getBackground().setAlpha(0);
    }

    /**
     * Converts dp to pixels with the display density and truncates the result. For example, 100 dp
     * at density 2.75 gives 275 px.
     */
    public int getDPtoFixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public boolean hasSwipedDown() {
        return hasSwipedDown;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // Heights are set here, before visibleView reads them. Any setMinRclHeight or
        // setMaxRclHeight call made before attach is overwritten, so those setters only take
        // effect between attach and view creation.
        mRclMinHeight = context.getResources().getDimensionPixelSize(R.dimen.rcl_expansion_min_height);
        mRclMaxHeight = LAYOUT_FULL;
    }

    /**
     * Returns true only when the press was used to collapse an expanded sheet. In history mode it
     * returns false. When the sheet is already collapsed it also returns false, after starting a
     * 500 ms slide downward by the view's own height that removes this fragment when it ends.
     */
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        if (mHistoryMode) return false;
        if (isExpanded()) {
            setExpansion(false);
        } else {
            if (mView != null) {
                mView.animate()
                        .setInterpolator(new AccelerateInterpolator())
                        .translationY(mView.getHeight()).setDuration(500)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                Log.d(TAG, "onAnimationStart");
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                Log.d(TAG, "onAnimationEnd");
                                // The fragment may be detached by the time the slide ends, so a
                                // null manager skips removal. commitAllowingStateLoss lets the
                                // removal commit even after state has been saved.
                                FragmentManager fm = getFragmentManager();
                                if (fm != null) {
                                    fm.beginTransaction().remove(BaseRclExpansionFragment2.this).commitAllowingStateLoss();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).start();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onExpansionClose() {
        super.onExpansionClose();
        Log.d(TAG, "onExpansionClose()");
        // Exposed through hasSwipedDown so callers can tell that the sheet was closed.
        hasSwipedDown = true;
        SAUtil.sendSAEventLog("8364");
    }

    @Override
    public void onExpansionFinish(boolean expanded) {
        super.onExpansionFinish(expanded);
        Log.d(TAG, "onExpansionFinish: " + expanded);
        Log.d(TAG, "isExpanded: " + isExpanded());
        // expanded true means fully expanded: margins drop to zero and the background becomes opaque.
        // Otherwise the collapsed margins return and the background is hidden.
        if (expanded) {
            if (mView != null) {
                mView.setBackgroundResource(R.drawable.lens_bg_expandable_view);
                if(mView.getBackground() != null) {
                    mView.getBackground().setAlpha(255);
                }
            }
            setLayoutMargin(0, 0, 0, 0);
            if (mOnExpansionListener != null) {
                mOnExpansionListener.OnExpansionFull();
                Log.d(TAG, "OnExpansionFull");
            }
        } else {
            // Restores the margins visibleView applied, with the bottom margin recomputed from the
            // current navigation bar height plus 2 dp.
            setLayoutMargin(mMarginSide, 0, mMarginSide, VIUtil.getInstance().getNavigationBarHeight(mActivity) + mMarginBottom);
            if ((mView != null) && (mView.getBackground() != null)) {
                mView.getBackground().setAlpha(0);
            }
            if (mOnExpansionListener != null) {
                mOnExpansionListener.OnExpansionMiddle();
                Log.d(TAG, "OnExpansionMiddle");
            }
        }
    }

    @Override
    public void onExpansionStart(boolean expanded) {
        super.onExpansionStart(expanded);
        Log.d(TAG, "onExpansionStart: " + expanded);
        // The rounded drawable is shown while the sheet moves. onExpansionFinish swaps it out only
        // when the sheet ends fully expanded.
        if (mView != null) mView.setBackgroundResource(R.drawable.lens_bg_round_expandable_view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "Base onViewCreated");
        mView = view;
        // The parent of this fragment's root is the container that visibleView resizes and whose
        // ID is passed to enableExpansion.
        mContainer = (ViewGroup) getView().getParent();
        mActivity = getActivity();

        if (mHistoryMode) {
            Log.d(TAG, "history mode");
            visibleHistoryView();
        } else {
            visibleView();
        }
    }

    public void release() {

    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        if (mView != null) {
            // The cast needs the root's layout params to be MarginLayoutParams. Before
            // onViewCreated sets mView, this method does nothing.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            mView.setLayoutParams(params);
        }
    }

    public void setMaxRclHeight(int height) {
        // Takes dp and stores pixels. A value of zero or less leaves the current height unchanged.
        if (height > 0) mRclMaxHeight = getDPtoFixel(height);
    }

    public void setMinRclHeight(int height) {
        if (height > 0) mRclMinHeight = getDPtoFixel(height);
    }

    public void setOnExpansionListener(OnExpansionListener listener) {
        this.mOnExpansionListener = listener;
    }

    public boolean superOnBackPressed() {
        return onBackPressed();
    }

    public void setInvisible() {
        Log.d(TAG, "super.setInvisible");
    }

    public interface OnExpansionListener {

        void OnExpansionFull();

        void OnExpansionMiddle();
    }

    /**
     * Intercepts nothing and ignores every event, so attaching it leaves the RecyclerView's own
     * touch handling unchanged.
     */
    public RecyclerView.OnItemTouchListener mRecyclerTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };
}
