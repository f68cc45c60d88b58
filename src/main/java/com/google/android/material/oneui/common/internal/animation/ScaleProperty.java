package com.google.android.material.oneui.common.internal.animation;

import android.view.View;

import app.shape.ShapeCornerFactory;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

/**
 * Exposes a view's scale (scaled by 1000) or a corner size to a spring.
 */
public final class ScaleProperty extends FloatPropertyCompat {
    /**
     * 0 selects scaleX and 1 selects scaleY, both times 1000. Any other value reads and writes
     * cornerSize on target, unscaled.
     */
    public final int axis;
    public final Object target;

    public ScaleProperty(Object target, int axis) {
        super(axis == 0 ? "scaleX" : axis == 1 ? "scaleY" : "cornerSize");
        this.axis = axis;
        this.target = target;
    }

    /**
     * A scale of 0.95 reads as 950. The default branch ignores view and needs target to be a
     * ShapeCornerFactory.
     */
    @Override
    public final float getValue(Object view) {
        switch (axis) {
            case 0:
                return ((View) view).getScaleX() * 1000.0F;
            case 1:
                return ((View) view).getScaleY() * 1000.0F;
            default:
                return ((ShapeCornerFactory) target).cornerSize;
        }
    }

    @Override
    public final void setValue(Object object, float value) {
        switch (axis) {
            case 0:
                View view = (View) object;
                view.setScaleX(value / 1000.0F);
                break;
            case 1:
                View view2 = (View) object;
                view2.setScaleY(value / 1000.0F);
                break;
            default:
                ((ShapeCornerFactory) target).cornerSize = value;
                break;
        }
    }
}
