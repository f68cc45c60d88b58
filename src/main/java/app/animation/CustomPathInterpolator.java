/*
 * Builds a cubic Bézier interpolator from two control points, passing them unchanged to
 * PathInterpolator.
 */
package app.animation;

import android.view.animation.PathInterpolator;

public final class CustomPathInterpolator extends PathInterpolator {
    public CustomPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        super(controlX1, controlY1, controlX2, controlY2);
    }
}
