// Stand-in for the One UI Material fork's BoundsAnimationController (Samsung's material build, not served): animates
// a rectangle (the bounds of a floating view) edge by edge with springs. Each spring step hands the rectangle back
// through updateBounds, and each spring that ends reports through onBoundsAnimationEnd.
package com.google.android.material.oneui.common.internal.animation;

import android.graphics.RectF;

public class BoundsAnimationController {
    /** The bounds as the springs last left them. */
    public final RectF bounds = new RectF();
    /** True from a spring step until a spring reports its end. */
    public boolean animating;

    public static void updateBounds(BoundsAnimationController controller, RectF rect) {
        controller.bounds.set(rect);
        controller.animating = true;
    }

    public static void onBoundsAnimationEnd(BoundsAnimationController controller) {
        controller.animating = false;
    }
}
