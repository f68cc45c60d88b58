// Stand-in for the One UI AndroidX fork's MaxFontScaleRatio (not served): the largest font scale a text may follow.
package androidx.appcompat.oneui.common.internal.util;

public final class MaxFontScaleRatio {
    private final float ratio;

    public MaxFontScaleRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
