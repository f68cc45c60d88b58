package com.google.android.material.navigation;

import android.animation.ValueAnimator;

import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;

/**
 * The app's animator update listeners under one name. Kind 1 is the lens card's show
 * animation (payload: the LensCardFragment): the animated value runs from 100 to 0 and is the share of
 * the card's height by which it still sits below its place, so the card slides up into view.
 */
public final class AppAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object payload;

    public AppAnimatorUpdateListener(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.kind == 1) {
            LensCardFragment fragment = (LensCardFragment) this.payload;
            if (fragment.mainLayout != null) {
                float percent = (Float) animation.getAnimatedValue();
                fragment.mainLayout.setTranslationY(fragment.mainLayout.getHeight() * percent / 100.0F);
            }
        }
    }
}
