/*
 * Drives the reselect layout's redraws from a ValueAnimator, choosing what to do by the type fixed
 * at construction.
 */
package com.samsung.android.visionintelligence.main.reselect;

import android.animation.ValueAnimator;

public final class ReselectUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int animatedType;
    public final ReselectLayout layout;

    public ReselectUpdateListener(ReselectLayout reselectLayout, int animatedType) {
        this.animatedType = animatedType;
        this.layout = reselectLayout;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Type 0 stores the animated value, which must be an Integer, into the layout's
        // animationValue before redrawing; every other type only redraws.
        switch (this.animatedType) {
            case 0:
            {
                int value = (Integer) valueAnimator.getAnimatedValue();
                this.layout.animationValue = value;
                this.layout.postInvalidate();
                return;
            }
            case 1:
                this.layout.postInvalidate();
                return;
            default:
        }
        this.layout.postInvalidate();
    }
}
