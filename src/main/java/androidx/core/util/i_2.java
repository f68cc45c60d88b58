package androidx.core.util;

import android.animation.ValueAnimator;

import anim.Interpolation;

public final class i_2 implements ValueAnimator.AnimatorUpdateListener {
    public final InfoRecord a;
    public final int b;
    public final int c;
    public final Runnable d;

    public i_2(InfoRecord imageInfo, int from, int to, Runnable onUpdate) {
        this.a = imageInfo;
        this.b = from;
        this.c = to;
        this.d = onUpdate;
    }

    /**
     * Each frame pushes the interpolated value between b and c to the holder before running d, so
     * d always sees the current value.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        InfoRecord imageInfo = this.a;
        ((NavigationBarState) imageInfo.extra).setValue(Interpolation.lerp(valueAnimator.getAnimatedFraction(), this.b, this.c));
        this.d.run();
    }
}
