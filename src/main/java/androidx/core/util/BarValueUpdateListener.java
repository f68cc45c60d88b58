package androidx.core.util;

import android.animation.ValueAnimator;

import anim.Interpolation;

public final class BarValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InfoRecord record;
    public final int from;
    public final int to;
    public final Runnable onUpdate;

    public BarValueUpdateListener(InfoRecord record, int from, int to, Runnable onUpdate) {
        this.record = record;
        this.from = from;
        this.to = to;
        this.onUpdate = onUpdate;
    }

    /**
     * Each frame pushes the interpolated value between from and to to the holder before running
     * onUpdate, so onUpdate always sees the current value.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((NavigationBarState) this.record.extra).setValue(Interpolation.lerp(valueAnimator.getAnimatedFraction(), this.from, this.to));
        this.onUpdate.run();
    }
}
