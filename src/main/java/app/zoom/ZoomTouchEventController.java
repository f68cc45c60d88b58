/*
 * Holds the pinch-zoom state for one view, and the scale listener, the animator listener and the
 * gesture listener all read and write its public fields directly. Touch events enter through
 * handleTouchEvent, which feeds the scale detector and then the gesture detector. resetZoom
 * returns the view to scale 1, either at once or through a 400 ms animation. refreshZoom finishes
 * and discards any running animation before posting a runnable to the view. Scale values are kept
 * in the range 1 to 5 by the listener and by clampScaleFactor.
 */
package app.zoom;

import android.animation.ValueAnimator;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.display.DisplayInfo;
import app.imageactivity.ZoomControl;
import app.ui.CallbackRunnable;

import com.samsung.android.visionintelligence.util.FileUtil;

public final class ZoomTouchEventController implements ZoomControl {
    public final ZoomStateListener scaleStateListener;

    /**
     * True between onScaleBegin and onScaleEnd of a pinch.
     */
    public boolean scaling;
    public final View view;

    public float scaleFactor = 1.0F;
    public float baseScale = 1.0F;

    public float focusPivotX;
    public float focusPivotY;
    public float startX;
    public float startY;

    public boolean horizontallyCentered;
    public boolean verticallyCentered;

    /**
     * Both limit pairs are recomputed whenever the scale settles: at construction, at gesture
     * begin and at gesture end.
     */
    public Pair minTranslation;
    public Pair maxTranslation;

    public float startWidth;
    public float startHeight;

    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public ValueAnimator scaleAnimator;

    public ZoomTouchEventController(View view, ZoomStateListener scaleStateListener) {
        this.scaleStateListener = scaleStateListener;
        scaling = false;
        this.view = view;
        initDetectors();
    }

    public ZoomTouchEventController(View view) {
        this.scaleStateListener = null;
        scaling = false;
        this.view = view;
        initDetectors();
    }

    // Horizontal view position for the given scale, keeping the gesture's start focus in place
    public final float computeFocusX(float pivotX, float scale) {
        // The focus's offset from the view's centre is shifted by the change in scale. For
        // example, with baseScale 1, startX 0, startWidth 100, focusPivotX 20, pivotX 20 and scale
        // 2: the offset is 20 - 0 - 50 = -30, so the result is 0 - (1 * -30) = 30.
        return pivotX - focusPivotX + (startX - (scale - baseScale) * ((focusPivotX - startX - startWidth / 2.0f) / baseScale));
    }

    // Vertical view position for the given scale, keeping the gesture's start focus in place
    public final float computeFocusY(float pivotY, float scale) {
        return pivotY - focusPivotY + (startY - (scale - baseScale) * ((focusPivotY - startY - startHeight / 2.0f) / baseScale));
    }

    /**
     * The field takes the view's raw scale, but only the returned value is clamped. For example, a
     * view scale of 6 leaves scaleFactor at 6 and returns 5 after logging an error.
     */
    public final float clampScaleFactor() {
        this.scaleFactor = view.getScaleX();
        float scaleFactor = this.scaleFactor;
        if (scaleFactor < 1.0f) {
            Log.e(getLogTag(), "getScaleFactor() mScaleFactor out of range :" + this.scaleFactor);
            return 1.0f;
        }
        if (scaleFactor > 5.0f) {
            Log.e(getLogTag(), "getScaleFactor() mScaleFactor out of range :" + this.scaleFactor);
            return 5.0f;
        }
        return scaleFactor;
    }

    /**
     * For a view whose class simple name is ImageView, this yields
     * "ZoomTouchEventController_ImageView".
     */
    public final String getLogTag() {
        StringBuilder sb = new StringBuilder("ZoomTouchEventController");
        View mView = this.view;
        sb.append(mView == null ? "" : "_" + mView.getClass().getSimpleName());
        return sb.toString();
    }

    public final void initDetectors() {
        View view = this.view;
        // The translation limits are seeded from the view's current scale before any gesture
        // occurs.
        minTranslation = FileUtil.computeHorizontalOffset(view, view.getScaleX());
        maxTranslation = FileUtil.computeVerticalOffset(view, view.getScaleX());

        scaleDetector = new ScaleGestureDetector(view.getContext(), new ZoomScaleListener(this));
        gestureDetector = new GestureDetector(view.getContext(), new FloatingPaneGestureListener(this, 0));
    }

    public final void handleTouchEvent(MotionEvent event) {
        Log.d(getLogTag(), "onTouchEvent event=" + event);

        // Each event reaches the scale detector before the gesture detector.
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
    }

    public final void resetZoom(boolean animate) {
        View view = this.view;

        // Display metrics are refreshed first because the centring flags and pivots below are
        // computed from the display's sides.
        DisplayInfo.updateDisplayInfo(view.getContext());

        float scaleFactor = 1.0F;
        this.horizontallyCentered = (float)view.getWidth() * view.getScaleX() < (float)DisplayInfo.getLongSide();
        this.verticallyCentered = (float)view.getHeight() * view.getScaleY() < (float)DisplayInfo.getShortSide();
        // When a view is not centred, the pivot is taken from the scale detector's last focus
        // point.
        this.focusPivotX = this.horizontallyCentered ? (float)DisplayInfo.getLongSide() / (float)2 : this.scaleDetector.getFocusX();
        this.focusPivotY = this.verticallyCentered ? (float)DisplayInfo.getShortSide() / (float)2 : this.scaleDetector.getFocusY();
        this.startX = view.getX();
        this.startY = view.getY();
        this.startWidth = (float)view.getWidth();
        this.startHeight = (float)view.getHeight();
        // This becomes the animation's starting scale, clamped to 1..5, while the target scale
        // stays 1.
        float currentScaleFactor = this.clampScaleFactor();

        // The target position is computed once, at scale 1, from the snapshot above. The animator
        // then moves from startX/startY to this target.
        Pair computedTranslationXY = FileUtil.computeHorizontalBounds(view, this.computeFocusX(this.focusPivotX, scaleFactor), this.computeFocusY(this.focusPivotY, scaleFactor), scaleFactor);

        if (animate) {
            // Progress runs from 0 to 1 over 400 ms with a path-interpolated curve.
            // ZoomAnimatorUpdateListener maps each progress value to a scale and a position.
            this.scaleAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            this.scaleAnimator.setDuration(400L);
            this.scaleAnimator.setInterpolator(new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F));
            this.scaleAnimator.addUpdateListener(new ZoomAnimatorUpdateListener(this, currentScaleFactor, computedTranslationXY));
            this.scaleAnimator.start();
        } else {
            // Without animation, the view jumps straight to scale 1 and the target position.
            this.scaleFactor = 1.0F;
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            view.setX((Float) computedTranslationXY.first);
            view.setY((Float) computedTranslationXY.second);
        }
    }

    @Override // app.imageactivity.ZoomControl
    public final void refreshZoom() {
        if (scaleAnimator != null && scaleAnimator.isStarted()) {
            Log.i("ZoomTouchEventController", "mScaleAnim cancle()");
            // end() first moves a running reset to its final state and notifies the listeners.
            // Only after that are the listeners removed and the animator dropped.
            scaleAnimator.end();
            scaleAnimator.removeAllUpdateListeners();
            scaleAnimator.removeAllListeners();
            scaleAnimator.cancel();
            scaleAnimator = null;
        }

        CallbackRunnable callback = new CallbackRunnable(this, 2);
        view.post(callback);
    }

    @Override // app.imageactivity.ZoomControl
    public final void setDefaultZoom() {
        resetZoom(false);
    }
}
