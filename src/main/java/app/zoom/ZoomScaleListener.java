/*
 * Handles pinch gestures for a ZoomTouchEventController and keeps all of its state in that
 * controller's public fields. onScaleBegin snapshots the view's scale, position, size, centring
 * flags and pivot. onScale multiplies the gesture factor onto that base scale, clamps the result
 * to 1..5, applies it and repositions the view around the pivot. onScaleEnd logs an analytics
 * event and recomputes the translation limits. onScale depends on the snapshot that onScaleBegin
 * took, so the detector's begin/scale/end order is what keeps these values consistent. The
 * optional state listener receives 1 when a gesture begins and 0 when it ends.
 */
package app.zoom;

import android.util.Pair;
import android.view.ScaleGestureDetector;

import app.display.DisplayInfo;

import com.samsung.android.visionintelligence.util.FileUtil;

public final class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final ZoomTouchEventController controller;

    public ZoomScaleListener(ZoomTouchEventController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        ZoomTouchEventController c = this.controller;
        float scaleFactor = detector.getScaleFactor();
        // A non-finite factor is ignored, so the previous scaleFactor is clamped and applied again
        // unchanged.
        if (!Float.isInfinite(scaleFactor) && !Float.isNaN(scaleFactor)) {
            c.scaleFactor = c.baseScale * scaleFactor;
        }
        float current = c.scaleFactor;
        // Keeps the zoom within 1x to 5x: for example, 6.2 becomes 5 and 0.8 becomes 1.
        float clamped = Math.max(1.0f, Math.min(current, 5.0f));
        c.scaleFactor = clamped;
        ZoomStateListener zoomStateListener = c.scaleStateListener;
        if (zoomStateListener != null) {
            zoomStateListener.setScaleFactor(clamped);
        }
        c.view.setScaleX(c.scaleFactor);
        c.view.setScaleY(c.scaleFactor);
        float detectorFocusX;
        // If the scaled content was narrower than the display at gesture start, the fixed
        // screen-centre pivot replaces the finger focus, so the view stays centred on that axis.
        if (c.horizontallyCentered) {
            detectorFocusX = c.focusPivotX;
        } else {
            detectorFocusX = detector.getFocusX();
        }
        // The focus is converted into a view position that holds the gesture's starting focus
        // point in place at the new scale.
        float positionX = c.computeFocusX(detectorFocusX, c.scaleFactor);
        float detectorFocusY;
        if (c.verticallyCentered) {
            detectorFocusY = c.focusPivotY;
        } else {
            detectorFocusY = detector.getFocusY();
        }
        float positionY = c.computeFocusY(detectorFocusY, c.scaleFactor);
        Pair computedViewTranslationTrimXY = FileUtil.computeHorizontalBounds(c.view, positionX, positionY, c.scaleFactor);
        c.view.setX((Float) computedViewTranslationTrimXY.first);
        c.view.setY((Float) computedViewTranslationTrimXY.second);

        c.view.invalidate();
        // Returning false tells ScaleGestureDetector the event was not handled, so it keeps
        // accumulating from the gesture start. getScaleFactor therefore stays relative to the
        // begin, which is why it is multiplied onto baseScale rather than onto the last scale.
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        ZoomTouchEventController c = this.controller;
        ZoomStateListener zoomStateListener = c.scaleStateListener;
        if (zoomStateListener != null) {
            zoomStateListener.setOnScaleState(1);
        }
        c.scaling = true;
        float viewScaleX = c.view.getScaleX();
        c.scaleFactor = viewScaleX;
        c.baseScale = viewScaleX;
        // Centring is decided once per gesture: the scaled width is compared with the display's
        // long side and the scaled height with its short side.
        c.horizontallyCentered = ((float) c.view.getWidth()) * c.view.getScaleX() < ((float) DisplayInfo.getLongSide());
        c.verticallyCentered = ((float) c.view.getHeight()) * c.view.getScaleY() < ((float) DisplayInfo.getShortSide());
        if (c.horizontallyCentered) {
            c.focusPivotX = (float) DisplayInfo.getLongSide() / 2.0f;
        } else {
            c.focusPivotX = detector.getFocusX();
        }
        if (c.verticallyCentered) {
            c.focusPivotY = (float) DisplayInfo.getShortSide() / 2.0f;
        } else {
            c.focusPivotY = detector.getFocusY();
        }

        // This snapshot is the anchor from which computeFocusX and computeFocusY measure during
        // the gesture.
        c.startX = c.view.getX();
        c.startY = c.view.getY();
        c.startWidth = (float) c.view.getWidth();
        c.startHeight = (float) c.view.getHeight();

        float scale = c.scaleFactor;
        // The translation limits are derived for the scale at which the gesture starts.
        c.minTranslation = FileUtil.computeHorizontalOffset(c.view, scale);
        c.maxTranslation = FileUtil.computeVerticalOffset(c.view, scale);
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        ZoomTouchEventController c = this.controller;
        ZoomStateListener zoomStateListener = c.scaleStateListener;
        if (zoomStateListener != null) {
            zoomStateListener.setOnScaleState(0);
        }
        float scaleFactor = c.scaleFactor;
        float baseScale = c.baseScale;
        // Event 7210 is sent when the gesture ended above its starting scale and 7211 when below,
        // with the scale formatted to one decimal (2.345 becomes "2.3"). Nothing is sent if the
        // scale is unchanged.
        if (scaleFactor > baseScale) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("7210", String.format("%.1f", new Object[] { Float.valueOf(c.scaleFactor) }));
        } else if (c.scaleFactor < baseScale) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("7211", String.format("%.1f", new Object[] { Float.valueOf(c.scaleFactor) }));
        }
        // The limits are recomputed at the final scale so that later handling uses bounds that
        // match the new zoom.
        c.minTranslation = FileUtil.computeHorizontalOffset(c.view, c.scaleFactor);
        c.maxTranslation = FileUtil.computeVerticalOffset(c.view, c.scaleFactor);
        c.scaling = false;
    }
}
