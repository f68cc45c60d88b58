/*
 * Maps a Point to a new Point using the scale captured at construction; selector 0 goes to
 * WordLineBlockMinAreaRect.scalePoint and every other value to TextReselectView.scalePoint.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;

import java.util.function.Function;

public final class FloatPointFunction implements Function<Object, Point> {
    public final int selector;
    public final float scale;

    public FloatPointFunction(float scale, int selector) {
        this.selector = selector;
        this.scale = scale;
    }

    @Override
    public final Point apply(Object point) {
        switch (selector) {
            case 0: {
                // An input that is not a Point throws ClassCastException here.
                return WordLineBlockMinAreaRect.scalePoint(this.scale, (Point) point);
            }
            default: {
                return TextReselectView.scalePoint(this.scale, (Point) point);
            }
        }
    }
}
