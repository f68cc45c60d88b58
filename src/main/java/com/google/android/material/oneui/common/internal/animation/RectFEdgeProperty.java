/*
 * Lets a dynamic animation drive one side of a RectF, chosen by edge: 0 left, 1 top, 2 right, and
 * any other value bottom. Reads multiply the coordinate by 100 and writes divide by 100. After
 * each write, BoundsAnimationController.updateBounds receives controller and the changed rect.
 * ownerController is only touched through getClass().
 */
package com.google.android.material.oneui.common.internal.animation;

import android.graphics.RectF;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

/**
 * Exposes one edge of a {@link RectF} to a spring, scaled by 100.
 */
public final class RectFEdgeProperty extends FloatPropertyCompat {
    public final int edge;
    public final BoundsAnimationController ownerController;
    /**
     * controller receives the updateBounds calls after each write, while ownerController is only
     * passed to getClass().
     */
    public final BoundsAnimationController controller;

    public RectFEdgeProperty(BoundsAnimationController ownerController, BoundsAnimationController controller, int edge) {
        // The property name uses the same edge mapping, so any edge outside 0 to 2 is named
        // bottom.
        super(edge == 0 ? "left" : edge == 1 ? "top" : edge == 2 ? "right" : "bottom");
        this.edge = edge;
        this.ownerController = ownerController;
        this.controller = controller;
    }

    @Override
    public final float getValue(Object object) {
        // Example: with edge 1 and a rect whose top is 12.5, this returns 1250; a
        // ClassCastException results if object is not a RectF.
        switch (edge) {
            case 0:
                RectF rect = (RectF) object;
                // getClass() throws NullPointerException when ownerController is null, before the
                // rectangle is read.
                ownerController.getClass();
                return rect.left * 100.0F;
            case 1:
                RectF rect2 = (RectF) object;
                ownerController.getClass();
                return rect2.top * 100.0F;
            case 2:
                RectF rect3 = (RectF) object;
                ownerController.getClass();
                return rect3.right * 100.0F;
            default:
                RectF rect4 = (RectF) object;
                ownerController.getClass();
                return rect4.bottom * 100.0F;
        }
    }

    @Override
    public final void setValue(Object object, float value) {
        // Example: a spring value of 1250 on edge 2 sets right to 12.5, then the updated rect is
        // handed on.
        switch (edge) {
            case 0:
                RectF rect = (RectF) object;
                ownerController.getClass();
                rect.left = value / 100.0F;
                // The edge is stored before updateBounds runs, so the update sees the new
                // coordinate rather than the previous one.
                com.google.android.material.oneui.common.internal.animation.BoundsAnimationController.updateBounds(controller, rect);
                break;
            case 1:
                RectF rect2 = (RectF) object;
                ownerController.getClass();
                rect2.top = value / 100.0F;
                com.google.android.material.oneui.common.internal.animation.BoundsAnimationController.updateBounds(controller, rect2);
                break;
            case 2:
                RectF rect3 = (RectF) object;
                ownerController.getClass();
                rect3.right = value / 100.0F;
                com.google.android.material.oneui.common.internal.animation.BoundsAnimationController.updateBounds(controller, rect3);
                break;
            default:
                RectF rect4 = (RectF) object;
                ownerController.getClass();
                rect4.bottom = value / 100.0F;
                com.google.android.material.oneui.common.internal.animation.BoundsAnimationController.updateBounds(controller, rect4);
                break;
        }
    }
}
