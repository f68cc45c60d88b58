/*
 * Plays a one-shot dot burst: twelve small views are placed at fixed pixel positions inside a
 * fixed-size frame that is added to the window and starts hidden. One AnimatorSet holds twelve
 * eased ValueAnimators, and each animator drives the alpha, size, position and color of one dot
 * through its update listener. startAnimation centers the frame on a screen point and starts the
 * set. The first animator to start makes the frame visible. When the whole set ends or is
 * cancelled, the AnimationListener is notified and the frame is hidden again.
 */
package com.samsung.android.visionintelligence.service.spen.ui.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.samsung.android.view.animation.SineOut33;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.spen.util.Log;
import com.samsung.android.visionintelligence.service.spen.util.Utils;

import java.util.ArrayList;

public class DotEffectController {

    private final static String TAG = DotEffectController.class.getSimpleName();

    private final static int DOT_COUNT = 12;

    /**
     * The four arrays below run in parallel by dot index 0..11. X/Y are pixel positions inside the
     * effect frame, SIZE is the base side length, and START_OFFSET is each dot's start delay in
     * milliseconds.
     */
    private final static int[] VI_EFFECT_POS_X = {252, 280, 56, 196, 252, 112, 84, 280, 308, 238, 112, 196};
    private final static int[] VI_EFFECT_POS_Y = {56, 70, 252, 156, 196, 280, 84, 112, 224, 280, 168, 112};
    private final static int[] VI_EFFECT_SIZE = {10, 10, 10, 10, 10, 15, 15, 15, 15, 20, 20, 20};
    private final static int[] VI_EFFECT_START_OFFSET = {300, 367, 367, 300, 467, 300, 633, 300, 633, 467, 300, 467};

    private Context mContext;
    private AnimationListener mAnimationListener;
    /**
     * Built once by initEffectAnimator and reused by every startAnimation call; it is never
     * replaced.
     */
    private AnimatorSet mDotAnimatorSet = new AnimatorSet();

    private ArrayList<DotPoint> mDotPointList;
    private ArrayList<Animator> mDotAnimator;
    private FrameLayout mDotEffectView;
    private int mWidth;
    private int mHeight;

    /**
     * The frame must exist before initDotPoint adds children to it. hide() runs last, so nothing
     * shows until an animator starts.
     */
    public DotEffectController(Context context, Window window, AnimationListener animationListener) {
        Log.d(TAG, "create DotEffectController");
        mContext = context;
        mAnimationListener = animationListener;

        mDotEffectView = new FrameLayout(mContext);
        mWidth = (int)mContext.getResources().getDimension(R.dimen.dot_effect_view_width);
        mHeight = (int)mContext.getResources().getDimension(R.dimen.dot_effect_view_height);

        window.addContentView(mDotEffectView, new FrameLayout.LayoutParams(
                mWidth,
                mHeight));

        initDotPoint();
        initEffectAnimator();
        hide();
    }

    /**
     * Cancel leaves the dots at their current values, while endAnimation jumps every child to its
     * final value. Both do nothing when the set is idle.
     */
    public void cancelAnimation() {
        if (mDotAnimatorSet != null && mDotAnimatorSet.isRunning()) {
            Log.d(TAG, "cancelAnimation");
            mDotAnimatorSet.cancel();
        }
    }

    public void endAnimation() {
        if (mDotAnimatorSet != null && mDotAnimatorSet.isRunning()) {
            Log.d(TAG, "endAnimation");
            mDotAnimatorSet.end();
        }
    }

    private void hide() {
        if (mDotEffectView != null && mDotEffectView.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "hideDotEffectView");
            mDotEffectView.setVisibility(View.GONE);
        }
    }

    /**
     * Dots start with their top-left corner at X/Y. Dots larger than 10 px are re-centered on X/Y
     * once their first update runs.
     */
    private void initDotPoint() {
        Log.d(TAG, "initDotPoint");
        mDotPointList = new ArrayList<>();

        for (int count = 0; count < DOT_COUNT; count++) {
            DotPoint point = new DotPoint(mContext);
            point.setAlpha(1.0f);
            point.setLayoutParams(new FrameLayout.LayoutParams(VI_EFFECT_SIZE[count], VI_EFFECT_SIZE[count]));

            point.setX(VI_EFFECT_POS_X[count]);
            point.setY(VI_EFFECT_POS_Y[count]);
            mDotPointList.add(point);
            mDotEffectView.addView(point);
        }
    }

    private void initEffectAnimator() {
        Log.d(TAG, "initEffectAnimator");
        mDotAnimator = new ArrayList<>();

        for (int count = 0; count < DOT_COUNT; count++) {
            final int index = count;
            ValueAnimator valueAnimator = new ValueAnimator();
            // ofFloat is static, so its result replaces the instance made above. The value runs
            // from 0 to 666 over 666 ms, shaped by SineOut33, so the thresholds below are in value
            // units rather than raw milliseconds.
            valueAnimator = valueAnimator.ofFloat(0.0f, 666.0f);
            valueAnimator.setDuration(666);
            // A repeat count of 3 gives four passes of 666 ms. The start delay applies only before
            // the first pass.
            valueAnimator.setRepeatCount(3);
            valueAnimator.setStartDelay(VI_EFFECT_START_OFFSET[index]);
            valueAnimator.setInterpolator(new SineOut33());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (Float) valueAnimator.getAnimatedValue();
                    if (mDotPointList.size() <= 0) {
                        return;
                    }

                    // Alpha fades in from 0 to 1 up to 267, dips to 0.3 across 268..301, then
                    // rises back to 1 by 334. For example, value 284.5 gives 1 - 0.7*0.5 = 0.65.
                    // From 334 on, alpha keeps its last value.
                    if (value < 268f) {
                        mDotPointList.get(index).setAlpha(1.0f * value / 267f);
                    } else if (268f < value && value < 301f) {
                        mDotPointList.get(index).setAlpha(1.0f - 0.7f * (value - 268f) / 33f);
                    } else if (value > 301f && value < 334f) {
                        mDotPointList.get(index).setAlpha(0.3f + 0.7f * (value - 301f) / 33f);
                    }

                    // Only the 15 and 20 px dots pulse. Scale grows from 0 at value 0 to 1.65 at
                    // 333, then shrinks to 1.0 at 666. Subtracting half the scaled size keeps the
                    // dot centered on X/Y. For a 20 px dot at 166.5, scale is 0.825, the side is
                    // 16 px, and x is POS_X - 8.25.
                    if (VI_EFFECT_SIZE[index] > 10) {
                        if (value < 333f) {
                            float scaleValue = 1.65f - (1.65f * (333f - value) / 333f);
                            // scaleValue is 0 at value 0 and can go negative only for values below
                            // 0.
                            if (scaleValue < 0) {
                                scaleValue = 1f;
                            }
                            int tempSize = (int) (VI_EFFECT_SIZE[index] * scaleValue);
                            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(tempSize, tempSize);
                            mDotPointList.get(index).setLayoutParams(layoutParams);
                            mDotPointList.get(index).setX(VI_EFFECT_POS_X[index] - (VI_EFFECT_SIZE[index] * scaleValue / 2));
                            mDotPointList.get(index).setY(VI_EFFECT_POS_Y[index] - (VI_EFFECT_SIZE[index] * scaleValue / 2));
                        } else {
                            float scaleValue = 1.65f - (0.65f * (value - 333f) / 333f);
                            int tempSize = (int) (VI_EFFECT_SIZE[index] * scaleValue);
                            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(tempSize, tempSize);
                            mDotPointList.get(index).setLayoutParams(layoutParams);
                            mDotPointList.get(index).setX(VI_EFFECT_POS_X[index] - (VI_EFFECT_SIZE[index] * scaleValue / 2));
                            mDotPointList.get(index).setY(VI_EFFECT_POS_Y[index] - (VI_EFFECT_SIZE[index] * scaleValue / 2));
                        }
                    }

                    // Called on every update past 333, not just once.
                    if (333f < value) {
                        mDotPointList.get(index).setColor(R.color.accent_color);
                    }
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Each of the twelve animators calls show(); the visibility check makes every
                    // call after the first do nothing.
                    show();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            mDotAnimator.add(valueAnimator);
        }
        // The set's end fires only after all twelve finish. The slowest dot needs 633 + 4*666 =
        // 3297 ms.
        mDotAnimatorSet.playTogether(mDotAnimator);
        mDotAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                mAnimationListener.onEndAnimation();
                hide();
            }

            // Android calls onAnimationCancel and then onAnimationEnd on cancel, so a cancelled
            // run reports both onCancelAnimation and onEndAnimation.
            @Override
            public void onAnimationCancel(Animator animator) {
                mAnimationListener.onCancelAnimation();
                hide();
            }
        });
    }

    /**
     * Turns a screen point into a translation that centers the frame on it, relative to the
     * parent's on-screen origin. For example, with a 400x400 frame and the parent at (0,100), the
     * point (500,800) gives (300,500).
     */
    private void setPosition(int x, int y) {
        int xPos = x - mWidth / 2;
        int yPos = y - mHeight / 2;
        Point pos = Utils.getViewLocationOnScreen((ViewGroup) mDotEffectView.getParent());
        xPos = xPos - pos.x;
        yPos = yPos - pos.y;

        Log.d(TAG, "setDotEffectPosition => x : " + xPos + ", y : " + yPos);

        // In right-to-left layouts the horizontal translation is negated.
        if (Utils.isRTLmode(mContext)) {
            mDotEffectView.setTranslationX(-xPos);
        } else {
            mDotEffectView.setTranslationX(xPos);
        }
        mDotEffectView.setTranslationY(yPos);
    }

    private void show() {
        if (mDotEffectView != null && mDotEffectView.getVisibility() != View.VISIBLE) {
            Log.d(TAG, "showDotEffectView");
            mDotEffectView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls made while the set is running are ignored. The position must be set before start so
     * the first visible frame is already in place.
     */
    public void startAnimation(int startPointX, int startPointY) {
        if (mDotAnimatorSet != null && !mDotAnimatorSet.isRunning()) {
            Log.d(TAG, "startAnimation");
            setPosition(startPointX, startPointY);
            mDotAnimatorSet.start();
        }
    }

}
