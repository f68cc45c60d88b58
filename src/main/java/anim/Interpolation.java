package anim;

/**
 * Interpolation helpers for animations.
 */
public final class Interpolation {

    private Interpolation() {
    }

    /** Linear interpolation: from at fraction 0, to at fraction 1. */
    public static float lerp(float fraction, float from, float to) {
        return from + (to - from) * fraction;
    }
}
