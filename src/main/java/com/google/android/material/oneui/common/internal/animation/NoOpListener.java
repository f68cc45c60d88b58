/*
 * A spring end listener that does nothing. It stores the index it was built with, but every case
 * of its switch, including the default, simply returns, so the index has no effect on the outcome.
 */
package com.google.android.material.oneui.common.internal.animation;

import androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener;

public final class NoOpListener implements OnAnimationEndListener {
    public final int index;

    public NoOpListener(int index) {
        this.index = index;
    }

    private final void ignoredStart(float value, boolean flag) {

    }

    private final void ignoredEnd(float value, boolean flag) {

    }

    @Override
    public final void onAnimationEnd(androidx.dynamicanimation.animation.DynamicAnimation animation, boolean flag, float value, float velocity) {
        switch (index) {
        case 0:
        case 1:
        case 2:
        default:
            break;
        }
    }
}
