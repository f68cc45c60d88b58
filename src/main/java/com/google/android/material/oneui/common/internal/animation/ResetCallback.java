/*
 * Handles the end of a bounds spring by passing its controller to
 * BoundsAnimationController.onBoundsAnimationEnd. Every kind value, including the default branch,
 * makes that same single call, so kind does not change what happens.
 */
package com.google.android.material.oneui.common.internal.animation;

import androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener;

public final class ResetCallback implements OnAnimationEndListener {
    public final int kind;
    public final BoundsAnimationController controller;

    public ResetCallback(BoundsAnimationController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(androidx.dynamicanimation.animation.DynamicAnimation animation, boolean flag, float value, float velocity) {
        // The canceled flag, final value and velocity that the animation reports are not
        // consulted.
        switch (kind) {
            case 0:
                BoundsAnimationController.onBoundsAnimationEnd(controller);
                break;
            case 1:
                BoundsAnimationController.onBoundsAnimationEnd(controller);
                break;
            case 2:
                BoundsAnimationController.onBoundsAnimationEnd(controller);
                break;
            default:
                BoundsAnimationController.onBoundsAnimationEnd(controller);
                break;
        }
    }
}
