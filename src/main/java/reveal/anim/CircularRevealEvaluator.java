/*
 * Animation evaluator that blends two reveal states linearly in center and radius. For example, at
 * fraction 0.25 a radius going from 0 to 100 yields 25.
 */
package reveal.anim;

import android.animation.TypeEvaluator;

import com.google.android.material.math.MathUtils;

public final class CircularRevealEvaluator implements TypeEvaluator {
    public static final CircularRevealEvaluator INSTANCE = new CircularRevealEvaluator();
    /**
     * Every evaluate call fills and returns this one object, so a returned value changes on the
     * next call, including calls made through the shared INSTANCE.
     */
    public final RevealInfo revealInfo = new RevealInfo();

    @Override
    public final Object evaluate(float fraction, Object start, Object end) {
        RevealInfo from = (RevealInfo) start;
        RevealInfo to = (RevealInfo) end;
        float centerX = MathUtils.lerp(from.centerX, to.centerX, fraction);
        float centerY = MathUtils.lerp(from.centerY, to.centerY, fraction);
        float radius = MathUtils.lerp(from.radius, to.radius, fraction);
        RevealInfo result = revealInfo;
        result.centerX = centerX;
        result.centerY = centerY;
        result.radius = radius;
        return result;
    }
}
