// Stand-in for com.samsung.android.view.animation.SineOut33 (the device maker's platform
// interpolator, not served): a sine ease-out, fast at first and slowing to the end.
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class SineOut33 implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input * Math.PI / 2);
    }
}
