/*
 * Shows a mark below a rectangle: five dots from an inflated layout spread out, blink, and then
 * keep moving back and forth toward a center dot. startAnimation places the frame centered under
 * the rectangle's bottom edge, swaps in a fresh copy of the layout, and starts view Animations on
 * each dot. When a dot's spread animation ends, a set of property animators starts that loops
 * without end. That set lasts until cancelCenterMeetAnimation runs, called from stopAnimation or
 * from the next startAnimation.
 */
package com.samsung.android.visionintelligence.service.spen.ui.effect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.spen.util.Utils;

import java.util.ArrayList;

public class ResizeEffectController {

    private final static int ANIMATION_TIME = 1000;
    private ArrayList<View> mDotList;
    private View mCenterDot;
    /**
     * Holds the running meet sets. Being non-empty also marks that a meet cycle is active.
     */
    private final ArrayList<AnimatorSet> mMeetSets = new ArrayList<>();

    private FrameLayout mResizeEffectView;
    private Context mContext;

    /**
     * TYPE_PHONE and WRAP_CONTENT are given to the constructor, but the width and height are then
     * replaced by fixed dimension values.
     */
    public ResizeEffectController(Context context, Window window) {
        mContext = context;
        mResizeEffectView = new FrameLayout(mContext);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE
        );
        params.width = (int) mContext.getResources().getDimension(R.dimen.stand_mark_view_width);
        params.height = (int) mContext.getResources().getDimension(R.dimen.stand_mark_view_height);

        window.addContentView(mResizeEffectView, params);
    }

    /**
     * A new copy is inflated on every start, so the dot references always point at the views now
     * attached. List order sets the stagger order.
     */
    private void addAnimationView() {
        View standMarkView = LayoutInflater.from(mContext).inflate(R.layout.stand_mark_view, null);
        mResizeEffectView.addView(standMarkView);

        mDotList = new ArrayList<>();
        mDotList.add(standMarkView.findViewById(R.id.dot_1));
        mDotList.add(standMarkView.findViewById(R.id.dot_2));
        mDotList.add(standMarkView.findViewById(R.id.dot_3));
        mDotList.add(standMarkView.findViewById(R.id.dot_4));
        mDotList.add(standMarkView.findViewById(R.id.dot_5));
        mCenterDot = standMarkView.findViewById(R.id.dot_center);
    }

    private void startCenterMeetAnimation() {
        // Each of the five spread animations calls this when it ends. Only the first call builds
        // the sets; later calls return here until the list is cleared.
        if (!mMeetSets.isEmpty()) {
            return;
        }
        int animationTime = ANIMATION_TIME;
        int offset = 100;
        int initDelay = 0;
        int index = 0;
        // The target is read once, from the center dot's position at the moment the first spread
        // ends.
        int toX = (int) mCenterDot.getX();
        int toY = (int) mCenterDot.getY();

        for (View dot : mDotList) {
            // Removes the blink and spread view Animations before the x/y properties take over.
            dot.clearAnimation();
            // With one value, the animator runs from the dot's current x to toX. REVERSE with
            // INFINITE makes it swing back and forth until cancelled.
            ObjectAnimator xMoveAnimator = ObjectAnimator.ofFloat(dot, "x", toX);
            xMoveAnimator.setRepeatMode(ValueAnimator.REVERSE);
            xMoveAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            xMoveAnimator.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator yMoveAnimator = ObjectAnimator.ofFloat(dot, "y", toY);
            yMoveAnimator.setRepeatMode(ValueAnimator.REVERSE);
            yMoveAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            yMoveAnimator.setInterpolator(new AccelerateInterpolator());

            AnimatorSet meetSet = new AnimatorSet();
            meetSet.playTogether(xMoveAnimator, yMoveAnimator);
            meetSet.setDuration(animationTime);
            // The start delays step by 100 ms: 0, 100, 200, 300 and 400 ms for the five dots.
            meetSet.setStartDelay(initDelay + (index * offset));
            meetSet.start();
            mMeetSets.add(meetSet);
            index++;
        }
    }

    private void cancelCenterMeetAnimation() {
        for (AnimatorSet set : mMeetSets) {
            set.cancel();
        }
        // Clearing the list re-arms the guard in startCenterMeetAnimation.
        mMeetSets.clear();
    }

    private void startStandMarkAnimation() {
        int offset = 100;
        int initDelay = 0;
        int index = 0;
        // A repeat count of 5 gives six blinks. The spread plays out and then back once, because
        // of REVERSE with a repeat count of 1.
        int animationRepeatCount = 5;
        for (View dot : mDotList) {
            Animation blinkAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dot_blink_fade_out);
            blinkAnimation.setStartOffset(initDelay + (index * offset));
            blinkAnimation.setRepeatCount(animationRepeatCount);

            Animation spreadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dot_spread_action);
            spreadAnimation.setInterpolator(new DecelerateInterpolator());
            spreadAnimation.setRepeatMode(Animation.REVERSE);
            spreadAnimation.setRepeatCount(1);

            spreadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    startCenterMeetAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });

            // false keeps each child's own interpolator: decelerate for the spread, the loaded one
            // for the blink.
            AnimationSet spreadSet = new AnimationSet(false);
            spreadSet.addAnimation(spreadAnimation);
            spreadSet.addAnimation(blinkAnimation);
            dot.startAnimation(spreadSet);
            index++;
        }
    }

    /**
     * Horizontally centers the frame on the rectangle and puts its top a margin above the bottom
     * edge, in the parent's coordinates. For example, with a 100 px wide frame, a rect centered at
     * x 540 and a parent at x 0, the frame x becomes 490.
     */
    public void startAnimation(Rect rangeRect) {
        final int margin = (int) mContext.getResources().getDimension(R.dimen.stand_mark_effect_bottom_margin);
        int centerPointX = rangeRect.centerX();
        int xPos = centerPointX - mResizeEffectView.getWidth() / 2;
        int yPos = rangeRect.bottom - margin;

        Point pos = Utils.getViewLocationOnScreen((ViewGroup) mResizeEffectView.getParent());
        xPos = xPos - pos.x;
        yPos = yPos - pos.y;
        mResizeEffectView.setX(xPos);
        mResizeEffectView.setY(yPos);

        mResizeEffectView.setVisibility(View.VISIBLE);
        // Old meet sets are cancelled and cleared before the views are replaced, so a new meet
        // cycle can start for the new dots.
        cancelCenterMeetAnimation();
        mResizeEffectView.removeAllViews();
        addAnimationView();
        startStandMarkAnimation();
    }

    /**
     * Stops the looping meet sets and hides the frame.
     */
    public void stopAnimation() {
        cancelCenterMeetAnimation();
        mResizeEffectView.setVisibility(View.GONE);
    }

}
