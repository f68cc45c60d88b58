/*
 * Holds a keyed set of regions and draws them as outlines, with corner handles on the selected
 * one. A touch becomes either a tap that selects another region or a corner drag that reshapes the
 * selected one. Changes from outside (mode, regions, selection) are posted to the UI thread, so
 * they apply in call order after the current event. When the finger lifts, a reshaped region is
 * corrected if invalid, reported to the listener and searched after SEARCH_DELAY. refreshZoom
 * copies the picture's scale and translation so the outlines stay over the same pixels.
 */
package com.samsung.android.visionintelligence.main.reselect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import app.imageactivity.ROIChangeListenerForImageActivity;
import app.zoom.ZoomTouchEventController;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.main.image.viImageView;

/**
 * Draws the regions found in the picture over it and lets the user pick one (tap) or reshape the
 * selected one (drag a corner handle). Coordinates are those of this view, which has the size of
 * the shown picture. A change goes to mROIChangeListener, and the chosen region is searched
 * through SelectedRoiConsumer once the finger is up.
 */
public class ReselectLayout extends View {
    /**
     * Only RESELECT and LENSCARD accept touches. In NONE and SIMPLEVIEW, onTouchEvent returns
     * false.
     */
    public enum MODE { NONE, RESELECT, LENSCARD, SIMPLEVIEW }

    public enum AnimationType { ALPHA, TRANSLATE }

    public static boolean DEBUG = false;
    private static final String TAG = "ReselectLayout";
    /** Delay between the finger leaving a region and its search, in ms. */
    private static final long SEARCH_DELAY = 300L;

    /**
     * A SparseArray keeps keys sorted, so drawing and hit tests visit regions in ascending key
     * order.
     */
    public final SparseArray<ReselectInfo> mReselectInfoMap = new SparseArray<>();
    /**
     * -1 means no region is selected. The map then returns null for it, which turns off corner
     * dragging.
     */
    public int mSelectedKey = -1;
    public MODE reselectMode = MODE.NONE;
    public AnimationType mAnimationType = AnimationType.ALPHA;
    public ValueAnimator mEnableAnimation;
    public AnimatorSet mTransitionAnimation;
    public AnimatorSet mRectLineWidthAnimation;
    public AnimatorSet mROITranslateAnimation;
    public final int mSelectedHandleAlpha = 255;
    public final ValueAnimator.AnimatorUpdateListener mLineWidthUpdateListener = new ReselectUpdateListener(this, 1);
    /** Alpha (0 to 255) of the whole overlay, animated when it is shown. */
    public int animationValue = 255;
    /**
     * Whatever is set here must also be a ROIChangeListenerForImageActivity, because touch
     * handling casts it to that type. Null turns off the callbacks.
     */
    public ReselectCallback mROIChangeListener;
    public viImageView imageView;
    public ZoomTouchEventController zoomController;
    public boolean zoomEnabled;
    /** The region last chosen for search, scaled by the picture's zoom. */
    public RectF mScaledRoiRegion;

    private boolean touchLock;
    private final float handleRadius;
    private final float minSize;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Corner being dragged (0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom), or -1. */
    private int dragCorner = -1;
    /**
     * The region under the finger at ACTION_DOWN. It is kept so that a tap counts only if the
     * finger rises over the same region; -1 otherwise.
     */
    private int tappedKey = -1;

    public ReselectLayout(Context context) {
        super(context);
        // Sizes are set in dp and scaled to pixels. At density 3, handleRadius is 24 px, the
        // corner hit radius is 72 px and minSize is 144 px.
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 8 * density;
        minSize = 48 * density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.WHITE);
        setVisibility(INVISIBLE);
    }

    /** The picture under this layer; its zoom is followed and reset when a region is searched. */
    public void attachImageView(viImageView view) {
        imageView = view;
        zoomController = view.gestureHandler;
        // Zoom is followed only when the feature flag is on and the picture has a gesture
        // controller.
        zoomEnabled = FeatureInitializer.supportZoomInOut && zoomController != null;
    }

    public MODE getReselectMode() {
        return reselectMode;
    }

    public void setReselectMode(MODE mode, boolean notify, AnimationType type) {
        mAnimationType = type;
        // The mode changes later, on the posted runnable, but mAnimationType changes now. Two
        // quick calls can therefore both run with the second call's type.
        post(new SetReselectModeRunnable(this, mode, notify));
    }

    public void setTouchLock(boolean lock) {
        touchLock = lock;
    }

    /** Stores, replaces (rect non-null) or removes (null) region key. */
    public void setROI(int key, RectF rect, boolean select) {
        // Posted like the other setters, so setROI followed by setSelectROI applies in that order.
        post(new SetRoiRunnable(this, key, rect, select));
    }

    public void setSelectROI(int key) {
        post(new SelectRoiRunnable(this, key));
    }

    /** A region is valid when it lies inside this view and is at least minSize on each side. */
    public boolean checkROIValidation(RectF rect) {
        // Null is invalid. A region touching the edges (left 0, right getWidth()) still counts as
        // inside.
        return rect != null && rect.left >= 0 && rect.top >= 0 && rect.right <= getWidth() && rect.bottom <= getHeight()
                && rect.width() >= minSize && rect.height() >= minSize;
    }

    /** Moves the region inside this view and grows it to minSize where needed. Null stays null. */
    public RectF correctROI(RectF rect) {
        if (rect == null) {
            return null;
        }
        // Size is fixed first and then position. With a 1000x800 view and minSize 144,
        // (-20,700,80,760) grows to 144x144 and is clamped to (0,656,144,800).
        float w = Math.min(Math.max(rect.width(), minSize), getWidth());
        float h = Math.min(Math.max(rect.height(), minSize), getHeight());
        float left = Math.min(Math.max(rect.left, 0), getWidth() - w);
        float top = Math.min(Math.max(rect.top, 0), getHeight() - h);
        return new RectF(left, top, left + w, top + h);
    }

    /** Shows the regions, fading them in. */
    public void showReselect() {
        setVisibility(VISIBLE);
        // Cancelled so two fades do not fight over animationValue.
        if (mEnableAnimation != null) {
            mEnableAnimation.cancel();
        }
        // The overlay alpha rises from 0 to 255 over 300 ms.
        mEnableAnimation = ValueAnimator.ofInt(0, 255);
        mEnableAnimation.setDuration(300L);
        mEnableAnimation.addUpdateListener(new ReselectUpdateListener(this, 0));
        mEnableAnimation.start();
        ReselectInfo selected = mReselectInfoMap.get(mSelectedKey);
        if (selected != null) {
            // The selected region's handles come back at full alpha whenever the overlay is shown
            // again.
            selected.setHandleAlpha(mSelectedHandleAlpha);
        }
    }

    public void onEnableAnimationCanceled() {
        // Snaps to full alpha so a cancelled fade does not leave the overlay half transparent.
        // postInvalidate may be called from any thread.
        animationValue = 255;
        postInvalidate();
    }

    /** Grows the regions to the whole picture, then drops them, as the result pages open. */
    public static void showSimpleView(ReselectLayout layout) {
        AnimatorSet grow = new AnimatorSet();
        for (int i = 0; i < layout.mReselectInfoMap.size(); i++) {
            ReselectInfo info = layout.mReselectInfoMap.valueAt(i);
            if (info != null) {
                // ObjectAnimator finds the ROIOffset setter on ReselectInfo by name and animates
                // from the current offset up to 1.
                ObjectAnimator offset = ObjectAnimator.ofFloat(info, "ROIOffset", info.getROIOffset(), 1.0f);
                offset.setDuration(300L);
                offset.addUpdateListener(new ReselectUpdateListener(layout, 2));
                // Each call adds this animator to the set, so every region grows at the same time.
                // The set's listener runs when they finish.
                grow.playTogether(offset);
            }
        }
        grow.addListener(new ReselectAnimatorListener(layout));
        grow.start();
    }

    /** Hides the regions; endAction, if any, runs once they are hidden. */
    public void hideReselect(Runnable endAction) {
        if (mEnableAnimation != null) {
            mEnableAnimation.cancel();
            // Cleared so a later hide or show does not cancel a finished animator.
            mEnableAnimation = null;
        }
        // INVISIBLE keeps the view's size, so region coordinates stay valid while hidden.
        setVisibility(INVISIBLE);
        if (endAction != null) {
            // Posted, so endAction runs after the current message, once the view is hidden.
            post(endAction);
        }
    }

    /** Follows the zoom of the picture below. */
    public void refreshZoom() {
        if (imageView != null) {
            // Touch coordinates reaching onTouchEvent are mapped back through these transforms, so
            // stored regions never need rescaling for zoom.
            setScaleX(imageView.getScaleX());
            setScaleY(imageView.getScaleY());
            setTranslationX(imageView.getTranslationX());
            setTranslationY(imageView.getTranslationY());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mReselectInfoMap.size(); i++) {
            ReselectInfo info = mReselectInfoMap.valueAt(i);
            if (info == null || info.getROI() == null) {
                continue;
            }
            // The outline is drawn from getDrawROI, which takes the view size into account, while
            // hit tests use getROI.
            RectF rect = info.getDrawROI(getWidth(), getHeight());
            linePaint.setAlpha(animationValue);
            // Stroke is 3 dp for the selected region and 1 dp for the others.
            linePaint.setStrokeWidth((info.getSelected() ? 3 : 1) * density);
            canvas.drawRect(rect, linePaint);
            if (info.getSelected() && info.getHandleAlpha() > 0) {
                // The lower of the two alphas is used, so handles never show brighter than a
                // fading overlay.
                handlePaint.setAlpha(Math.min(info.getHandleAlpha(), animationValue));
                canvas.drawCircle(rect.left, rect.top, handleRadius, handlePaint);
                canvas.drawCircle(rect.right, rect.top, handleRadius, handlePaint);
                canvas.drawCircle(rect.right, rect.bottom, handleRadius, handlePaint);
                canvas.drawCircle(rect.left, rect.bottom, handleRadius, handlePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchLock || (reselectMode != MODE.RESELECT && reselectMode != MODE.LENSCARD)) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        ReselectInfo selected = mReselectInfoMap.get(mSelectedKey);
        ROIChangeListenerForImageActivity listener = (ROIChangeListenerForImageActivity) mROIChangeListener;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The selected region's corners are checked first, so a corner drag wins over a
                // tap at the same spot.
                dragCorner = selected == null ? -1 : cornerAt(selected.getROI(), x, y);
                tappedKey = regionAt(x, y);
                if (dragCorner < 0 && tappedKey < 0) {
                    // Returning false on ACTION_DOWN means no further events of this gesture reach
                    // this view; they stay with the views below.
                    return false;
                }
                if (dragCorner >= 0 && listener != null) {
                    // The listener hears about the start of a drag and again on every move.
                    listener.onStartReselect(event, mSelectedKey);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0 && selected != null) {
                    RectF rect = new RectF(selected.getROI());
                    // Corners 0 and 3 move the left edge and corners 0 and 1 move the top edge.
                    // The opposite corner stays put.
                    if (dragCorner == 0 || dragCorner == 3) rect.left = x; else rect.right = x;
                    if (dragCorner == 0 || dragCorner == 1) rect.top = y; else rect.bottom = y;
                    // sort swaps edges that cross. Dragging corner 0 of (100,100,300,300) to
                    // (350,120) gives (300,120,350,300).
                    rect.sort();
                    selected.setInfo(rect);
                    if (listener != null) {
                        listener.onStartReselect(event, mSelectedKey);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int key = -1;
                if (dragCorner >= 0 && selected != null) {
                    key = mSelectedKey;
                    RectF rect = selected.getROI();
                    // Only an invalid result is corrected and reported. A valid drag is searched
                    // as it is.
                    if (!checkROIValidation(rect)) {
                        rect = correctROI(rect);
                        selected.setInfo(rect);
                        if (listener != null) {
                            listener.onInvalidReselectROI(key, rect);
                        }
                    }
                } else if (tappedKey >= 0 && tappedKey == regionAt(x, y) && tappedKey != mSelectedKey) {
                    key = tappedKey;
                    // The selection is posted, but search reads the map directly, so the search
                    // does not wait for it.
                    setSelectROI(key);
                }
                dragCorner = -1;
                tappedKey = -1;
                if (key >= 0) {
                    search(key, listener);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag is not searched, but an invalid shape is still corrected and
                // reported.
                if (dragCorner >= 0 && selected != null && !checkROIValidation(selected.getROI())) {
                    RectF fixed = correctROI(selected.getROI());
                    selected.setInfo(fixed);
                    if (listener != null) {
                        listener.onInvalidReselectROI(mSelectedKey, fixed);
                    }
                    invalidate();
                }
                dragCorner = -1;
                tappedKey = -1;
                return true;
            default:
                return true;
        }
    }

    private void search(int key, ROIChangeListenerForImageActivity listener) {
        // The key is always in the map here: it is either the selected region or one found by
        // regionAt.
        RectF rect = mReselectInfoMap.get(key).getROI();
        float scale = imageView != null ? imageView.getScaleX() : 1.0f;
        // Both axes use scaleX. At scale 2, (10,20,110,220) becomes (20,40,220,440).
        mScaledRoiRegion = new RectF(rect.left * scale, rect.top * scale, rect.right * scale, rect.bottom * scale);
        if (listener != null) {
            // A copy is passed, so the listener cannot change the stored region.
            listener.onChangedSelectedROI(key, new RectF(rect));
        }
        Log.d(TAG, "search " + key + " " + rect);
        SelectedRoiConsumer consumer = new SelectedRoiConsumer(this);
        // The consumer runs on the UI thread SEARCH_DELAY ms after the finger lifts.
        postDelayed(() -> consumer.accept(SEARCH_DELAY), SEARCH_DELAY);
    }

    private int cornerAt(RectF rect, float x, float y) {
        if (rect == null) {
            return -1;
        }
        // The order matches dragCorner's numbering.
        float[][] corners = {{rect.left, rect.top}, {rect.right, rect.top}, {rect.right, rect.bottom}, {rect.left, rect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // The hit radius is three times the drawn handle. When two corners are in reach, as on
            // a small region, the first in this order wins.
            if (Math.hypot(corners[i][0] - x, corners[i][1] - y) <= handleRadius * 3) {
                return i;
            }
        }
        return -1;
    }

    /** The smallest region under the point, or -1. */
    private int regionAt(float x, float y) {
        int found = -1;
        float area = Float.MAX_VALUE;
        for (int i = 0; i < mReselectInfoMap.size(); i++) {
            ReselectInfo info = mReselectInfoMap.valueAt(i);
            if (info != null && info.getROI() != null && info.getROI().contains(x, y)
                    && info.getROI().width() * info.getROI().height() < area) {
                area = info.getROI().width() * info.getROI().height();
                found = mReselectInfoMap.keyAt(i);
            }
        }
        return found;
    }
}
