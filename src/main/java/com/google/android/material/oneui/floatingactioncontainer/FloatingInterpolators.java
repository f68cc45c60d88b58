/*
 * Holds a shared PathInterpolator with control points (0,0) and (1,1), which gives linear
 * progress.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.view.animation.PathInterpolator;

public abstract class FloatingInterpolators {

    public static final PathInterpolator linearInterpolator = new PathInterpolator(0.00f, 0.00f, 1.00f, 1.00f);

}
