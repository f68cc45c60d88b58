/*
 * Draws a strip of mode dots and lets the user pick one by dragging, tapping or pressing the
 * D-pad. The strip is a row on a portrait phone and a column in landscape or on a tablet or
 * unfolded foldable. checkVisibleModebutton rebuilds mModeInfos from ModeChecker visibility, and
 * setMode focuses one entry, snaps every dot into place and fills the recommendation flags. Drags
 * shift all dots by a scaled delta, and the dot with the largest scale ratio decides the focus. On
 * release, startAnimation slides the chosen dot to the centre point, and the finish listener
 * reports the result through ModeSelectorListener. onLayout sets the orientation flags and the
 * centre point that the positioning code relies on.
 */
package com.samsung.android.visionintelligence.main.ui.linearModeSelector;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.viImageInfo;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.feature.csc.ModeChecker;

import java.util.ArrayList;

public class LinearSelectorView extends View {
    private final String TAG = getClass().getSimpleName();
    private Paint mCirclePaint = null;
    /**
     * Field initialisers run after the View super constructor returns, so getResources() is
     * already usable here. DOT_DISTANCE is the gap between the edges of adjacent dots.
     * TOTAL_DOT_DISTANCE adds the mean of two radius dimensions and is the distance over which a
     * dot's scale ratio falls from 1 to 0. For example, a gap of 20 with radii 10 and 6 gives 28,
     * so a dot 14 px from the centre gets ratio 0.5.
     */
    private final float DOT_DISTANCE = getResources().getDimension(R.dimen.mode_dot_max_radius_m);
    private final float TOTAL_DOT_DISTANCE =
            DOT_DISTANCE + ((getResources().getDimension(R.dimen.mode_dot_final_radius_on) + getResources().getDimension(R.dimen.mode_dot_min_radius_on)) / 2.0f);

    /**
     * Tablet counterparts of the two distances above, chosen when isTablet is set.
     */
    private final float DOT_DISTANCE_TABLET = getResources().getDimension(R.dimen.mode_dot_max_radius_tablet);
    private final float TOTAL_DOT_DISTANCE_TABLET =
            DOT_DISTANCE_TABLET + ((getResources().getDimension(R.dimen.mode_dot_final_radius_on_tablet) + getResources().getDimension(
                    R.dimen.mode_dot_min_radius_on_tablet)) / 2.0f);

    /**
     * Entries appear in the order checkVisibleModebutton adds them, and each ModeInfo is built
     * with its own list index.
     */
    private ArrayList<ModeInfo> mModeInfos = new ArrayList<>();
    /**
     * Parallel to mModeInfos: the draw code reads one flag per mode index, so both lists must have
     * the same length.
     */
    private ArrayList<Boolean> mRecommendMode = new ArrayList<>();
    /**
     * Index of the focused mode that sits at the centre point. setMode, drag moves and animation
     * updates all rewrite it.
     */
    private int mOffset = 0;
    /**
     * Launch mode from the last setMode call, reused when the finish listener recomputes the
     * recommendations.
     */
    private int mLauchMode = 0;

    private ModeSelectorListener mListener = null;
    private boolean isLandscape = false;
    private boolean isTablet = false;
    /**
     * Filled by setLayoutForTablet or setLayoutForPhone from onLayout. Until a changed layout runs
     * it stays at (0, 0).
     */
    private PointF mSelectorViewCenterPoint = new PointF();
    /**
     * At most one animation is kept. A new touch, a key press or a new startAnimation call cancels
     * the running one.
     */
    private AnimatorSet mTransAnimation = null;
    private final int TRANSLATION_ANIMATION_DURATION = 500;

    /**
     * prev_x and prev_y hold the last event position in view coordinates for per-event deltas.
     * mDownX and mDownY hold raw screen coordinates from ACTION_DOWN for the slop test.
     */
    public float prev_y;
    public float prev_x;
    private float mDownX;
    private float mDownY;
    /**
     * Holds the squared touch slop, so it can be compared with squared deltas without a square
     * root.
     */
    private int mTouchSlopSquare;

    /**
     * When non-null, setMode and the finish listener compute recommendation flags from its first
     * AIR info.
     */
    private viImageInfo imginfo = null;

    /**
     * Mode id last reported or applied. setMode compares against it so that onFinish is not called
     * when the mode is unchanged.
     */
    private int SelectedMode;
    /**
     * List positions of each mode in mModeInfos. checkVisibleModebutton resets each one to -1 and
     * sets it only when that mode is added.
     */
    private int wine_index;
    private int text_index;
    private int discover_index;
    private int shopping_index;
    private int qr_index;
    private int scene_index;

    /**
     * Maps a mode id to its stored list index. Both 9013 and 256 map to discover_index. An id not
     * listed here returns the passed offset unchanged, and a mode that was not added returns its
     * -1 index field.
     */
    private int setOffsetIndex(int offset, int mode) {
        if (mode == 128) {
            offset = wine_index;
        } else if (mode == 4) {
            offset = text_index;
        } else if (mode == 9014) {
            offset = shopping_index;
        } else if (mode == 9013 || mode == 256) {
            offset = discover_index;
        } else if (mode == 2) {
            offset = qr_index;
        } else if (mode == 9016) {
            offset = scene_index;
        }

        return offset;
    }

    /**
     * Centres horizontally, then raises the centre above the bottom edge by the selector height
     * dimension for the current orientation, plus half of mode_dot_final_radius.
     */
    private void setLayoutForTablet() {
        mSelectorViewCenterPoint.x = getWidth() / 2.0f;
        if (!isLandscape) {
            mSelectorViewCenterPoint.y = getHeight() - getResources().getDimension(R.dimen.mode_selector_height_m) -
                    (getResources().getDimension(R.dimen.mode_dot_final_radius) * 0.5f);
        } else {
            mSelectorViewCenterPoint.y = getHeight() - getResources().getDimension(R.dimen.mode_selector_height_land_tablet) -
                    (getResources().getDimension(R.dimen.mode_dot_final_radius) * 0.5f);
        }
    }

    /**
     * On phones the centre point is simply the middle of the view.
     */
    private void setLayoutForPhone() {
        mSelectorViewCenterPoint.x = getWidth() / 2.0f;
        mSelectorViewCenterPoint.y = getHeight() / 2.0f;
    }

    /**
     * With moveAmount 0 this snaps the layout: the dot at centerPosition is placed on the centre
     * with scale 1 and the others chained outward with scale 0. With a nonzero amount it shifts
     * the strip by that many pixels. If the first or last dot would reach the centre point, it
     * re-snaps to that end. It returns the end index in that case, otherwise centerPosition.
     */
    private int setModeListPosition(int centerPosition, float moveAmount) {
        Log.d(TAG, "setModeListPosition()::" + moveAmount);

        int result = centerPosition;
        float[] commonCenterPoint = {0.0f, 0.0f};

        // An empty list or an index past the end positions nothing and returns centerPosition
        // unchanged.
        if ((mModeInfos == null) || (mModeInfos.size() <= centerPosition)) {
            return result;
        }

        ModeInfo mode;
        // Vertical strip: dots share one x, and lower indices sit below higher ones.
        if (isTablet || isLandscape) {
            commonCenterPoint[0] = getWidth() * 0.5f;
            commonCenterPoint[1] = mSelectorViewCenterPoint.y;

            // Callers pass a literal 0 to request a snap, so the exact float comparison matches
            // those calls.
            if (moveAmount == 0) {
                if (!isTablet) {
                    setModelistPositionForDxLand(commonCenterPoint, centerPosition, DOT_DISTANCE);
                } else {
                    setModelistPositionForDxLand(commonCenterPoint, centerPosition, DOT_DISTANCE_TABLET);
                }
            } else {
                // The first dot is the lowest one. If subtracting the move would bring it level
                // with or above the centre, the strip cannot scroll further, so it snaps to index
                // 0. The last dot is checked the same way from above.
                if ((mModeInfos.get(0).getIconPositionY() - moveAmount) <= mSelectorViewCenterPoint.y) {
                    setModeListPosition(0, 0);
                    result = 0;
                } else if ((mModeInfos.get(mModeInfos.size() - 1).getIconPositionY() - moveAmount) >= mSelectorViewCenterPoint.y) {
                    setModeListPosition(mModeInfos.size() - 1, 0);
                    result = mModeInfos.size() - 1;
                } else {
                    // Phone landscape also goes through this helper, with the phone distances.
                    if (!isTablet) {
                        setModelistPositionForTablet(commonCenterPoint, moveAmount, centerPosition, DOT_DISTANCE, TOTAL_DOT_DISTANCE);
                    } else {
                        setModelistPositionForTablet(commonCenterPoint, moveAmount, centerPosition, DOT_DISTANCE_TABLET, TOTAL_DOT_DISTANCE_TABLET);
                    }
                }
            }
        } else {
            // Horizontal strip: dots share one y, and lower indices sit to the left.
            commonCenterPoint[0] = mSelectorViewCenterPoint.x;
            commonCenterPoint[1] = getHeight() * 0.5f;

            if (moveAmount == 0) {
                setModelistPositionForDxPort(commonCenterPoint, centerPosition, DOT_DISTANCE);
            } else {
                mode = mModeInfos.get(centerPosition);
                // Positive diff means the centre dot would still be left of the centre point after
                // the move.
                float diff = mSelectorViewCenterPoint.x - (mode.getIconPositionX() + moveAmount);
                // If the first (leftmost) dot would reach the centre point, clamp to index 0. If
                // the last dot would reach it from the right, clamp to the last index.
                if ((mModeInfos.get(0).getIconPositionX() + moveAmount) >= mSelectorViewCenterPoint.x) {
                    setModeListPosition(0, 0);
                    result = 0;
                } else if ((mModeInfos.get(mModeInfos.size() - 1).getIconPositionX() + moveAmount) <= mSelectorViewCenterPoint.x) {
                    setModeListPosition(mModeInfos.size() - 1, 0);
                    result = mModeInfos.size() - 1;
                } else {
                    // Worked value: diff of 14 with TOTAL_DOT_DISTANCE 28 gives 0.5. Any diff of
                    // 28 or more is clamped to 0.
                    float ratio = 1.0f - (Math.abs(diff) / TOTAL_DOT_DISTANCE);
                    if (ratio <= 0) {
                        ratio = 0;
                    }

                    mode.setScaleRatio(ratio);
                    mode.setTargetPosition(mode.getIconPositionX() + moveAmount, commonCenterPoint[1]);
                    // The neighbour on the side the dot is leaving towards is approaching the
                    // centre. It gets 1 - ratio so the two scales cross-fade and sum to 1, and
                    // every other dot gets 0.
                    int newOffset = diff > 0 ? (centerPosition + 1) : (centerPosition - 1);

                    // Walks outward from the centre so each dot can be placed relative to its
                    // neighbour nearer the centre, which was handled one step earlier. That gives
                    // its x: neighbour x minus both radii minus the gap.
                    for (int i = centerPosition - 1; i >= 0; i--) {
                        mode = mModeInfos.get(i);

                        if (i == newOffset) {
                            mode.setScaleRatio(1.0f - ratio);
                        } else {
                            mode.setScaleRatio(0);
                        }
                        float nextPosition = mModeInfos.get(i + 1).getIconPositionX() - mModeInfos.get(i + 1).getCircleRadius()
                                - mode.getCircleRadius() - DOT_DISTANCE;

                        mode.setTargetPosition(nextPosition, commonCenterPoint[1]);
                    }

                    // Mirror of the loop above for dots to the right: neighbour x plus both radii
                    // plus the gap.
                    for (int i = centerPosition + 1; i < mModeInfos.size(); i++) {
                        mode = mModeInfos.get(i);

                        if (i == newOffset) {
                            mode.setScaleRatio(1.0f - ratio);
                        } else {
                            mode.setScaleRatio(0);
                        }

                        float nextPosition = mModeInfos.get(i - 1).getIconPositionX() + mModeInfos.get(i - 1).getCircleRadius() +
                                mode.getCircleRadius() + DOT_DISTANCE;

                        mode.setTargetPosition(nextPosition, commonCenterPoint[1]);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Vertical counterpart of the portrait drag branch in setModeListPosition. moveAmount is
     * subtracted from y, and callers pass the negated finger delta, so the dots follow the finger.
     * Positive diff means the centre dot lies below the centre point, so centerPosition + 1 (the
     * dot above it) is the one approaching.
     */
    private void setModelistPositionForTablet(float[] commonCenterPoint, float moveAmount, int centerPosition, float normalDistance, float totalDistance) {
        ModeInfo mode = mModeInfos.get(centerPosition);
        float diff = (mode.getIconPositionY() - moveAmount) - mSelectorViewCenterPoint.y;
        float ratio = 1.0f - (Math.abs(diff) / totalDistance);
        if (ratio <= 0) {
            ratio = 0;
        }

        mode.setScaleRatio(ratio);
        mode.setTargetPosition(commonCenterPoint[0], mode.getIconPositionY() - moveAmount);
        final int newOffset = diff > 0 ? centerPosition + 1 : centerPosition - 1;

        // Lower indices are stacked downward: neighbour y plus both radii plus normalDistance.
        for (int i = centerPosition - 1; i >= 0; i--) {
            mode = mModeInfos.get(i);

            if (i == newOffset) {
                mode.setScaleRatio(1.0f - ratio);
            } else {
                mode.setScaleRatio(0);
            }

            float nextPosition =
                    mModeInfos.get(i + 1).getIconPositionY() + mModeInfos.get(i + 1).getCircleRadius() + mode.getCircleRadius()
                            + normalDistance;

            mode.setTargetPosition(commonCenterPoint[0], nextPosition);
        }

        // Higher indices are stacked upward: neighbour y minus both radii minus normalDistance.
        for (int i = centerPosition + 1; i < mModeInfos.size(); i++) {
            mode = mModeInfos.get(i);

            if (i == newOffset) {
                mode.setScaleRatio(1.0f - ratio);
            } else {
                mode.setScaleRatio(0);
            }

            float nextPosition =
                    mModeInfos.get(i - 1).getIconPositionY() - mModeInfos.get(i - 1).getCircleRadius() - mode.getCircleRadius()
                            - normalDistance;

            mode.setTargetPosition(commonCenterPoint[0], nextPosition);
        }

    }

    /**
     * Snap layout for the vertical strip: the chosen dot sits exactly on the centre with full
     * scale, and all others get scale 0. Its two loops match the vertical drag helper.
     */
    private void setModelistPositionForDxLand(float[] commonCenterPoint, int centerPosition, float normalDistance) {
        ModeInfo mode = mModeInfos.get(centerPosition);

        mode.setScaleRatio(1.0f);
        mode.setTargetPosition(commonCenterPoint[0], commonCenterPoint[1]);

        for (int i = centerPosition - 1; i >= 0; i--) {
            mode = mModeInfos.get(i);
            mode.setScaleRatio(0);

            float nextPosition =
                    mModeInfos.get(i + 1).getIconPositionY() + mModeInfos.get(i + 1).getCircleRadius() + mode.getCircleRadius()
                            + normalDistance;

            mode.setTargetPosition(commonCenterPoint[0], nextPosition);
        }

        for (int i = centerPosition + 1; i < mModeInfos.size(); i++) {
            mode = mModeInfos.get(i);
            mode.setScaleRatio(0);

            float nextPosition =
                    mModeInfos.get(i - 1).getIconPositionY() - mModeInfos.get(i - 1).getCircleRadius() - mode.getCircleRadius()
                            - normalDistance;

            mode.setTargetPosition(commonCenterPoint[0], nextPosition);
        }
    }

    /**
     * Snap layout for the horizontal strip. Example: a neighbour at x 500, both radii 10 and a gap
     * of 20 put the next dot to the right at 540.
     */
    private void setModelistPositionForDxPort(
            float[] commonCenterPoint, int centerPosition, float normalDistance) {
        ModeInfo mode = mModeInfos.get(centerPosition);

        mode.setScaleRatio(1.0f);
        mode.setTargetPosition(commonCenterPoint[0], commonCenterPoint[1]);

        for (int i = centerPosition - 1; i >= 0; i--) {
            mode = mModeInfos.get(i);
            mode.setScaleRatio(0);

            float nextPosition =
                    mModeInfos.get(i + 1).getIconPositionX() - mModeInfos.get(i + 1).getCircleRadius() - mode.getCircleRadius()
                            - normalDistance;

            mode.setTargetPosition(nextPosition, commonCenterPoint[1]);
        }

        for (int i = centerPosition + 1; i < mModeInfos.size(); i++) {
            mode = mModeInfos.get(i);
            mode.setScaleRatio(0);

            float nextPosition =
                    mModeInfos.get(i - 1).getIconPositionX() + mModeInfos.get(i - 1).getCircleRadius() + mode.getCircleRadius()
                            + normalDistance;

            mode.setTargetPosition(nextPosition, commonCenterPoint[1]);
        }
    }

    /**
     * Picks the dot with the largest scale ratio, keeping the lowest index on ties because of the
     * strict comparison. It accepts that dot only if its ratio exceeds 0.7, otherwise it keeps
     * mOffset. With ratios 0.6 and 0.4 the focus stays where it is. An empty list also returns
     * mOffset.
     */
    private int getSelectedIndex() {
        int result = 0;
        float max = -1.0f;

        for (int i = 0; i < mModeInfos.size(); i++) {
            ModeInfo mode = mModeInfos.get(i);
            float ratio = mode.getRatio();

            if (ratio > max) {
                max = ratio;
                result = i;
            }
        }

        if (max > 0.7f) {
            return result;
        } else {
            return mOffset;
        }
    }

    /**
     * Animates a distance from the target dot's current offset down to 0. The update listener
     * feeds each step into setModeListPosition, so the whole strip glides until the target sits on
     * the centre. Duration shrinks as the dot nears the centre: ratio 0.25 gives 375 ms, and a
     * fully centred dot gives 0 ms. The returned duration is not used by the callers shown here.
     */
    private int startAnimation(int centerPosition) {
        Log.d(TAG, "StartAnimation::" + centerPosition);

        int duration;
        if (mTransAnimation != null) {
            if ((mTransAnimation.isRunning() || mTransAnimation.isStarted())) {
                mTransAnimation.cancel();
                mTransAnimation = null;
            }
        }

        mTransAnimation = new AnimatorSet();
        duration = (int) ((1.0f - mModeInfos.get(centerPosition).getRatio()) * TRANSLATION_ANIMATION_DURATION);
        // For a target more than one step from mOffset, the distance is adjusted by
        // getRectSizeDiffer for each intermediate step. A target at 3 with mOffset 0 adds two of
        // them. The same index or a neighbour adds nothing.
        float sizeDiff = centerPosition == mOffset ? 0 : mModeInfos.get(centerPosition).getRectSizeDiffer() * (Math.abs(centerPosition - mOffset) - 1);

        if (!isLandscape && !isTablet) {
            // Horizontal distance from the centre to the dot. A dot right of the centre gives a
            // positive start, so the deltas are negative and the strip moves left.
            mPrevValue = mModeInfos.get(centerPosition).getIconPositionX() - mSelectorViewCenterPoint.x;

            if (centerPosition > mOffset) {
                mPrevValue += sizeDiff;
            } else {
                mPrevValue -= sizeDiff;
            }

            Log.e(TAG, "Animation::" + mPrevValue + ", " + mModeInfos.get(centerPosition).getIconPositionX() + ", " + mSelectorViewCenterPoint.x);
        } else {
            // Vertical distance, measured so a dot above the centre gives a positive start. The
            // negative deltas then move the strip down through the subtraction in the vertical
            // helper.
            mPrevValue = mSelectorViewCenterPoint.y - mModeInfos.get(centerPosition).getIconPositionY();

            if (centerPosition > mOffset) {
                mPrevValue += sizeDiff;
            } else {
                mPrevValue -= sizeDiff;
            }

            Log.e(TAG, "Animation::" + mPrevValue + ", " + mModeInfos.get(centerPosition).getIconPositionY() + ", " + mSelectorViewCenterPoint.y);
        }
        // mPrevValue already holds the start value, so the first update's delta is measured from
        // where the animation begins.
        ValueAnimator animator = ValueAnimator.ofFloat(mPrevValue, 0);
        animator.setDuration(duration);
        animator.addUpdateListener(mUpdateListener);
        mTransAnimation.addListener(mFinishAnimListener);
        mTransAnimation.playTogether(animator);

        mTransAnimation.start();
        return duration;
    }

    /**
     * Turns the absolute animated value into a per-frame delta, because setModeListPosition moves
     * dots relative to where they are. getSelectedIndex is re-evaluated each frame, so focus hands
     * over once a neighbour's ratio passes 0.7. Unlike drag moves, it does not call onChanged.
     */
    private ValueAnimator.AnimatorUpdateListener mUpdateListener = animator -> {
        float currentValue = ((float) animator.getAnimatedValue());
        float diffValue = currentValue - this.mPrevValue;

        if (diffValue == 0) {
            Log.e(TAG, "onAnimationUpdate::Move 0");
        } else {
            int newOffset = setModeListPosition(getSelectedIndex(), diffValue);
            if (mOffset != newOffset) {
                mModeInfos.get(mOffset).setFocused(false);
                mModeInfos.get(newOffset).setFocused(true);
                mOffset = newOffset;
            }

            postInvalidate();
        }

        // Updated even for a zero step, so later deltas stay relative to the latest animated
        // value.
        mPrevValue = currentValue;
    };

    /**
     * isCanceled is reset on start and set on cancel. Animator also calls onAnimationEnd after a
     * cancel, and the flag stops that case from reporting a selection.
     */
    private Animator.AnimatorListener mFinishAnimListener = new Animator.AnimatorListener() {
        boolean isCanceled;

        @Override
        public void onAnimationStart(Animator animation) {
            Log.d(TAG, "mFinishAnimListener : onAnimationStart");
            isCanceled = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Log.d(TAG, "mFinishAnimListener : onAnimationEnd");

            if (mListener != null && !isCanceled) {
                // Re-snaps exactly on mOffset so no leftover fractional offset remains from the
                // summed deltas.
                setModeListPosition(mOffset, 0);
                SelectedMode = mModeInfos.get(mOffset).getID();

                if (imginfo != null) {
                    // Uses set, not add, so it relies on mRecommendMode already having one slot
                    // per mode from the last setMode call.
                    for (int i = 0; i < mModeInfos.size(); i++) {
                        mRecommendMode.set(i, ModeChecker.getInstance().recommendMode(getContext(), mModeInfos.get(mOffset).getID(),
                                mModeInfos.get(i).getID(), imginfo.getAIRinfo(0), mLauchMode));
                    }
                }

                // Reports the same id as both previous and new mode, since the animation does not
                // track the mode it started from.
                mListener.onFinish(SelectedMode, SelectedMode, mModeInfos.get(mOffset).getName());
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            Log.d(TAG, "mFinishAnimListener : onAnimationCancel");
            isCanceled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            Log.d(TAG, "mFinishAnimListener : onAnimationRepeat");

        }
    };

    /**
     * The first and last dots are tested with intersectForSide, which also receives their index,
     * and the middle dots with intersect. The first match wins in the order first, middle, last,
     * and -1 means no dot was hit.
     */
    private int getTouchIndex(float x, float y) {
        int result = -1;
        if (mModeInfos.get(0).intersectForSide(0, x, y)) {
            return 0;
        } else {
            for (int i = 1; i < mModeInfos.size() - 1; i++) {
                if (mModeInfos.get(i).intersect(x, y)) {
                    return i;
                }
            }
            if (mModeInfos.get(mModeInfos.size() - 1).intersectForSide(mModeInfos.size() - 1, x, y)) {
                return mModeInfos.size() - 1;
            } else {
                return result;
            }
        }
    }

    /**
     * Shared between startAnimation and mUpdateListener: it holds the last animated value. isMoved
     * records whether the current gesture has passed the touch slop.
     */
    private float mPrevValue = 0;
    private boolean isMoved = false;
    private final float SELECT_THRESHOLD = 0.3f;

    /**
     * Distance by which onDraw starts the tablet clip before the left edge of the canvas.
     */
    public float mTopPadding_tablet =
            getResources().getDimension(R.dimen.csc_mode_selector_top_padding_tablet) / 2.0f + getResources().getDimension(
                    2131165247)
                    + getResources().getDimension(R.dimen.csc_mode_selector_bg_top_padding_tablet);

    /**
     * Phone clip extension: half the top padding, plus the incoming-animation distance, plus the
     * background top padding.
     */
    public float mTopPadding =
            getResources().getDimension(R.dimen.csc_mode_selector_top_padding) / 2.0f + getResources().getDimension(
                    R.dimen.mode_selector_incomming_animation_distance)
                    + getResources().getDimension(R.dimen.csc_mode_selector_bg_top_padding);

    public RectF clipRect = new RectF();

    /**
     * Sets up the fill paint for the centre circle and squares the scaled touch slop. SelectedMode
     * starts at the same value that setMode stores before returning early.
     */
    private void init() {
        Log.d(TAG, "init()");

        mCirclePaint = new Paint();
        mCirclePaint.setColor(getResources().getColor(R.color.normal_bg_color));
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCirclePaint.setAntiAlias(true);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlopSquare = configuration.getScaledTouchSlop();
        mTouchSlopSquare *= mTouchSlopSquare;

        SelectedMode = 1000000000;
    }

    /**
     * Each constructor delegates to the matching View constructor and then runs init.
     */
    public LinearSelectorView(Context context) {
        super(context);
        init();
    }

    public LinearSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinearSelectorView(
            Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LinearSelectorView(
            Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Ids in the list below only update SelectedMode and notify the listener. 1000000000 is stored
     * and nothing else happens. Any other id rebuilds the list for launchMode, focuses the
     * matching entry, snaps the layout and recomputes recommendations. The listener is told
     * immediately only when animation is false and the mode changed.
     */
    public void setMode(int mode, boolean animation, int launchMode) {
        boolean recognizeMode = true;
        // These modes are reported to the listener without rebuilding the selector list
        if (((mode == 4096) || (mode == 9006) ||
                (mode == 9018) || (mode == 16) ||
                (mode == 9007) || (mode == 1024) ||
                (mode == 9003) || (mode == 9001) ||
                (mode == 9002))) {
            recognizeMode = false;
        }

        if (mode == 1000000000) {
            SelectedMode = 1000000000;
            return;
        } else if (!recognizeMode) {
            if ((mListener != null) && (SelectedMode != mode)) {
                mListener.onFinish(SelectedMode, mode, "");
            }

            SelectedMode = mode;
            return;
        }

        mLauchMode = launchMode;
        // The list is rebuilt on every recognised call, so all index fields are refreshed before
        // setOffsetIndex reads them.
        checkVisibleModebutton(mLauchMode, animation);

        Log.d(TAG, "setMode visionMode : " + mode + ", SelectedMode : " + SelectedMode);
        // If the requested mode is not visible, the middle entry is used instead; with five
        // entries that is index 2.
        boolean visible = ModeChecker.getInstance().visibleMode4Modebutton(getContext(), mode, 0, animation);
        if (!visible) {
            mode = mModeInfos.get(mModeInfos.size() / 2).getID();
        }

        Log.d(TAG, "mOffset : " + mOffset);
        Log.d(TAG, "wine_index : " + wine_index);
        Log.d(TAG, "text_index : " + text_index);
        Log.d(TAG, "discover_index : " + discover_index);
        Log.d(TAG, "shopping_index : " + shopping_index);
        Log.d(TAG, "qr_index : " + qr_index);
        Log.d(TAG, "scene_index : " + scene_index);

        // The rebuilt list may be shorter than before, so the old offset is unfocused only when it
        // is still a valid index.
        if (mModeInfos.size() > mOffset && mOffset >= 0) {
            mModeInfos.get(mOffset).setFocused(false);
        }
        mOffset = setOffsetIndex(mOffset, mode);
        Log.d(TAG, "mOffset : " + mOffset);
        if (mModeInfos.size() > mOffset && mOffset >= 0) {
            mModeInfos.get(mOffset).setFocused(true);
        }
        setModeListPosition(mOffset, 0);

        // The recommend flags stay index-aligned with mModeInfos. They are computed only when
        // image info is set, and are false otherwise.
        mRecommendMode.clear();
        if (imginfo != null) {
            for (int i = 0; i < mModeInfos.size(); i++) {
                mRecommendMode.add(ModeChecker.getInstance().recommendMode(getContext(), mModeInfos.get(mOffset).getID(), mModeInfos.get(i).getID(),
                        imginfo.getAIRinfo(0), mLauchMode));
            }
        } else {
            for (int i = 0; i < mModeInfos.size(); i++) {
                mRecommendMode.add(false);
            }
        }

        if (!animation && mListener != null && SelectedMode != mode) {
            mListener.onFinish(SelectedMode, mode, mModeInfos.get(mOffset).getName());
        }
        // Recorded even when animation is true, so a later call with the same id will not report
        // it again.
        SelectedMode = mode;

        postInvalidate();
    }

    /**
     * Re-sends the current selection to the listener with the same old and new id. mListener is
     * not null-checked here, so setModeSelectorListener must have been called first.
     */
    public void forcedUpdateMode() {
        Log.i(TAG, "forcedUpdateMode, modeInfos.size: " + mModeInfos.size() + " Offset: " + mOffset);
        if (mModeInfos.size() > mOffset && mOffset >= 0) {
            mListener.onFinish(SelectedMode, SelectedMode, mModeInfos.get(mOffset).getName());
        }
    }

    public void setModeSelectorListener(ModeSelectorListener listener) {
        mListener = listener;
    }

    /**
     * Runs its work only when the bounds change. A tablet or unfolded foldable gets the vertical
     * layout. On a phone, rotation 90 or 270 sets landscape, which also makes the strip vertical.
     * The centre point is then recomputed and the dots are snapped around mOffset.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Log.d(TAG, "onLayout : " + changed);

        if (changed) {
            final int rotation = DisplayInfo.getDisplayMetric(getContext()).rotation;

            if (DisplayInfo.isUnfoldedFoldable(getContext()) || DisplayInfo.isTablet()) {
                isTablet = true;

                if ((rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270)) {
                    isLandscape = true;
                } else {
                    isLandscape = false;
                }

                setLayoutForTablet();
            } else {
                isTablet = false;

                if ((rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270)) {
                    isLandscape = true;
                } else {
                    isLandscape = false;
                }

                setLayoutForPhone();
            }

            setModeListPosition(mOffset, 0);

            postInvalidate();
        }
    }

    /**
     * Picks the padding by device type and extends the clip by that amount. On portrait phones it
     * extends above the top, and in phone landscape and on tablets it extends past the left. The
     * actual drawing is done by setClipCenterRect or onDrawForTablet.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float crop_rect_y;

        if (!isTablet) {
            crop_rect_y = mTopPadding;
        } else {
            crop_rect_y = mTopPadding_tablet;
        }
        if (!isTablet) {
            if (!isLandscape) {
                canvas.clipRect(0, -crop_rect_y, canvas.getWidth(), canvas.getHeight());
                setClipCenterRect(canvas);
            } else {
                canvas.clipRect(-crop_rect_y, 0, canvas.getWidth(), canvas.getHeight());
                setClipCenterRect(canvas);
            }
        } else {
            onDrawForTablet(canvas, crop_rect_y);
        }
    }

    /**
     * Draws the centre circle, then every dot in recommended or normal style. It then clips to the
     * square around the centre circle and redraws every dot in style 0, so only the part inside
     * that square uses the inner look. save and restore keep that clip from leaking into later
     * drawing.
     */
    private void setClipCenterRect(Canvas canvas) {
        canvas.drawCircle(mSelectorViewCenterPoint.x, mSelectorViewCenterPoint.y, getResources().getDimension(R.dimen.mode_dot_min_radius_on) / 2.0f,
                mCirclePaint);

        // draw type 2: recommended dot, 1: normal dot, 0: dot inside the center circle
        for (int i = 0; i < mModeInfos.size(); i++) {
            if (mRecommendMode.get(i)) {
                mModeInfos.get(i).onDrawBitmap(canvas, 2);
            } else {
                mModeInfos.get(i).onDrawBitmap(canvas, 1);
            }
        }

        canvas.save();
        canvas.clipRect(mSelectorViewCenterPoint.x - getResources().getDimension(R.dimen.mode_dot_min_radius_on) / 2.0f,
                mSelectorViewCenterPoint.y - getResources().getDimension(R.dimen.mode_dot_min_radius_on) / 2.0f,
                mSelectorViewCenterPoint.x + getResources().getDimension(R.dimen.mode_dot_min_radius_on) / 2.0f,
                mSelectorViewCenterPoint.y + getResources().getDimension(R.dimen.mode_dot_min_radius_on) / 2.0f);

        mModeInfos.forEach(mode -> mode.onDrawBitmap(canvas, 0));

        canvas.restore();
    }

    /**
     * Same three-pass drawing as setClipCenterRect, using the tablet radius and always extending
     * the clip to the left.
     */
    private void onDrawForTablet(Canvas canvas, float crop_rect_y) {
        canvas.clipRect(-crop_rect_y, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawCircle(mSelectorViewCenterPoint.x, mSelectorViewCenterPoint.y,
                getResources().getDimension(R.dimen.mode_dot_min_radius_on_tablet) / 2.0f, mCirclePaint);

        for (int i = 0; i < mModeInfos.size(); i++) {
            if (mRecommendMode.get(i)) {
                mModeInfos.get(i).onDrawBitmap(canvas, 2);
            } else {
                mModeInfos.get(i).onDrawBitmap(canvas, 1);
            }
        }

        canvas.save();
        canvas.clipRect(mSelectorViewCenterPoint.x - getResources().getDimension(R.dimen.mode_dot_min_radius_on_tablet) / 2.0f,
                mSelectorViewCenterPoint.y - getResources().getDimension(R.dimen.mode_dot_min_radius_on_tablet) / 2.0f,
                mSelectorViewCenterPoint.x + getResources().getDimension(R.dimen.mode_dot_min_radius_on_tablet) / 2.0f,
                mSelectorViewCenterPoint.y + getResources().getDimension(R.dimen.mode_dot_min_radius_on_tablet) / 2.0f);

        mModeInfos.forEach(mode -> mode.onDrawBitmap(canvas, 0));

        canvas.restore();
    }

    /**
     * DOWN records positions, reports onStart for the focused mode and cancels any running slide
     * so the finger takes over. MOVE shifts the strip once the slop is passed. UP animates to the
     * tapped dot, or for a drag to the focused one. It returns true for every event, including
     * DOWN, so the view keeps receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                isMoved = false;
                prev_x = event.getX();
                prev_y = event.getY();
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                if (mListener != null) {
                    mListener.onStart(mModeInfos.get(mOffset).getID(), mModeInfos.get(mOffset).getName());
                }
                if (mTransAnimation != null) {
                    if (mTransAnimation.isRunning() || mTransAnimation.isStarted()) {
                        mTransAnimation.cancel();
                        mTransAnimation = null;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are truncated to int before subtracting. Once either axis passes
                // the slop, isMoved stays true until the next DOWN.
                float downDy = (int) event.getRawY() - (int) mDownY;
                float downDx = (int) event.getRawX() - (int) mDownX;
                if (downDx * downDx > mTouchSlopSquare || downDy * downDy > mTouchSlopSquare) {
                    isMoved = true;
                }
                if (isMoved) {
                    if (isLandscape || isTablet) {
                        setActionMoveForLandAndTablet(event);
                    } else {
                        if ((event.getX() - prev_x) == 0) {
                            Log.e(TAG, "onTouchEvent::Move 0");
                        } else {
                            // The delta is scaled by 0.8, so a 10 px finger move shifts the dots 8
                            // px.
                            int newOffset = setModeListPosition(getSelectedIndex(), (event.getX() - prev_x) * .8f);
                            if (mOffset != newOffset) {
                                mModeInfos.get(mOffset).setFocused(false);
                                mModeInfos.get(newOffset).setFocused(true);
                                mOffset = newOffset;
                                if (mListener != null) {
                                    mListener.onChanged(mModeInfos.get(mOffset).getID(), mModeInfos.get(mOffset).getName());
                                }
                            }
                            postInvalidate();
                        }
                    }
                }
                // Updated on every MOVE, even inside the slop, so motion within the slop is never
                // applied to the strip.
                prev_x = event.getX();
                prev_y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Starts as the focused index. On a drag release the slide targets this dot.
                int newOffset = mOffset;
                if (isLandscape || isTablet) {
                    setActionUpForLandAndTablet(event, newOffset);
                } else {
                    if (!isMoved) {
                        int result = getTouchIndex(event.getX(), event.getY());
                        Log.i(TAG, "touchIndex::" + result + ", position::" + event.getX() + ", " + event.getY());
                        if (result != -1) {
                            startAnimation(result);
                        }
                    } else {
                        startAnimation(newOffset);
                    }
                }
                Log.i(TAG, "ACTION_UP::mOffset" + mOffset + ", newOffset::" + newOffset);
                break;
        }

        return true;
    }

    /**
     * Vertical counterpart of the ACTION_UP handling: a tap slides to the touched dot, and a drag
     * slides the focused dot back to the centre.
     */
    private void setActionUpForLandAndTablet(MotionEvent event, int centerPosition) {
        if (!isMoved) {
            int result = getTouchIndex(event.getX(), event.getY());
            Log.i(TAG, "touchIndex::" + result + ", position::" + event.getX() + ", " + event.getY());
            if (result != -1) {
                startAnimation(result);
            }
        } else {
            startAnimation(centerPosition);
        }
    }

    /**
     * The y delta is negated before scaling, so the vertical helper's subtraction moves the dots
     * in the same direction as the finger.
     */
    private void setActionMoveForLandAndTablet(MotionEvent event) {
        if ((event.getY() - prev_y) == 0) {
            Log.e(TAG, "onTouchEvent::Move 0");
        } else {
            int newOffset = setModeListPosition(getSelectedIndex(), -(event.getY() - prev_y) * .8f);
            if (mOffset != newOffset) {
                mModeInfos.get(mOffset).setFocused(false);
                mModeInfos.get(newOffset).setFocused(true);
                mOffset = newOffset;
                if (mListener != null) {
                    mListener.onChanged(mModeInfos.get(mOffset).getID(), mModeInfos.get(mOffset).getName());
                }
            }
            postInvalidate();
        }
    }

    /**
     * Rebuilds the mode list in a fixed order, adding each mode that ModeChecker reports visible
     * for launchMode. Each added mode takes the next index and its index field records that
     * position, and skipped modes keep -1. mRecommendMode is not touched here; setMode refills it
     * right after calling this.
     */
    public void checkVisibleModebutton(int launchMode, boolean animation) {
        Log.d(TAG, "linearSelectorview checkVisibleModebutton start");
        int index = 0;
        mModeInfos.clear();
        wine_index = -1;
        text_index = -1;
        shopping_index = -1;
        discover_index = -1;
        qr_index = -1;
        scene_index = -1;

        if (ModeChecker.getInstance().visibleMode4Modebutton(getContext(), 128, launchMode, !animation)) {
            wine_index = index;
            mModeInfos.add(
                    new ModeInfo(getContext(), 128, getResources().getString(R.string.vision_common_wine), R.drawable.mode_wine,
                            index));
            index++;
        }
        if (ModeChecker.getInstance().visibleMode4Modebutton(getContext(), 4, launchMode, !animation)) {
            text_index = index;
            mModeInfos.add(
                    new ModeInfo(getContext(), 4, getResources().getString(R.string.vision_common_text), R.drawable.mode_text,
                            index));
            index++;
        }
        if (ModeChecker.getInstance().visibleMode4Modebutton(getContext(), 9013, launchMode, !animation)) {
            discover_index = index;
            mModeInfos.add(
                    new ModeInfo(getContext(), 9013, getResources().getString(R.string.vision_common_discover),
                            R.drawable.mode_obj, index));
            index++;
        }
        if (ModeChecker.getInstance().visibleMode4Modebutton(getContext(), 9014, launchMode, !animation)) {
            shopping_index = index;
            mModeInfos.add(
                    new ModeInfo(getContext(), 9014, getResources().getString(R.string.vision_common_shopping),
                            R.drawable.mode_search_shop_button, index));
            index++;
        }
        if (ModeChecker.getInstance().visibleMode4Modebutton(getContext(), 2, launchMode, !animation)) {
            qr_index = index;
            mModeInfos.add(
                    new ModeInfo(getContext(), 2, getResources().getString(R.string.vision_common_qr), R.drawable.mode_qr_code,
                            index));
            index++;
        }
        if (ModeChecker.getInstance().visibleMode4Modebutton(getContext(), 9016, launchMode, !animation)) {
            scene_index = index;
            mModeInfos.add(
                    new ModeInfo(getContext(), 9016, getResources().getString(R.string.vision_common_scene), R.drawable.mode_search,
                            index));
        }
    }

    /**
     * D-pad left and right step the focus by one and clamp at the ends, so left on index 0 stays
     * at 0. They then slide to that dot, and the finish listener reports it when the slide
     * completes. Every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int centerPosition = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mListener != null) {
                    mListener.onStart(mModeInfos.get(mOffset).getID(), mModeInfos.get(mOffset).getName());
                }
                if (mTransAnimation != null) {
                    if (mTransAnimation.isRunning() || mTransAnimation.isStarted()) {
                        mTransAnimation.cancel();
                        mTransAnimation = null;
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    centerPosition = mOffset - 1 >= 0 ? mOffset - 1 : 0;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    centerPosition = mOffset + 1 < mModeInfos.size() ? mOffset + 1 : mModeInfos.size() - 1;
                }
                startAnimation(centerPosition);
                return true;
        }

        return false;
    }

    /**
     * Stored only. The recommendation flags pick it up on the next setMode call or at the end of
     * the next completed slide.
     */
    public void setImageInfo(viImageInfo info) {
        imginfo = info;
    }
}
