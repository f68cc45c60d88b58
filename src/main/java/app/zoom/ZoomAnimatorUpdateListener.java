/*
 * Animates the controller's view from its current zoom back to scale 1. On each animator frame it
 * turns the 0-to-1 progress into a scale between targetScale and 1, and a position between the
 * controller's startX/startY and the given pair. It writes the scale back into
 * controller.scaleFactor so that later gestures start from it.
 */
package app.zoom;

import android.animation.ValueAnimator;
import android.util.Pair;
import android.view.View;

public final class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomTouchEventController controller;

    public final Pair startPosition;

    public final float targetScale;

    public ZoomAnimatorUpdateListener(ZoomTouchEventController controller, float targetScale, Pair startPosition) {
        this.controller = controller;
        this.targetScale = targetScale;
        this.startPosition = startPosition;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ZoomTouchEventController scaleController = this.controller;
        scaleController.getClass();
        Object animatedValue = valueAnimator.getAnimatedValue();
        float progress = ((Float) animatedValue).floatValue();

        float scale = this.targetScale;
        // Linear blend: progress 0 gives targetScale and progress 1 gives 1.0. For example,
        // targetScale 3 at progress 0.5 gives 3 - 0.5 * 2 = 2.
        float mCurrentTouchedScaleFactor = scale - progress * (scale - 1.0F);

        scaleController.scaleFactor = mCurrentTouchedScaleFactor;

        View mView = scaleController.view;
        mView.setScaleX(mCurrentTouchedScaleFactor);
        mView.setScaleY(mCurrentTouchedScaleFactor);

        Pair targetXY = this.startPosition;

        float mStartX = scaleController.startX;
        // Each axis uses the same blend: progress 0 keeps startX/startY and progress 1 lands
        // exactly on the pair's first/second values.
        float tX = mStartX - progress * (mStartX - (Float) targetXY.first);
        float mStartY = scaleController.startY;
        float tY = mStartY - progress * (mStartY - (Float) targetXY.second);

        mView.setX(tX);
        mView.setY(tY);
    }
}
