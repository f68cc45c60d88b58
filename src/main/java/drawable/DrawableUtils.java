/*
 * Helpers for Android drawables: stacking one drawable centered over another, applying an optional
 * tint, adding the checked state to a state set, and reading a ColorStateList out of color
 * drawables. Each method is static and keeps no state between calls.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import java.util.Arrays;

public abstract class DrawableUtils {

    /**
     * Stacks pre over back, and a null side returns the other one unchanged. A size of -1 takes
     * pre's intrinsic size, falling back to back's.
     */
    public static Drawable layerDrawables(Drawable back, Drawable pre, int targetWidth, int targetHeight) {
        if (back == null) {
            return pre;
        }
        if (pre == null) {
            return back;
        }
        if (targetWidth == -1) {
            targetWidth = pre.getIntrinsicWidth();
            if (targetWidth == -1) {
                targetWidth = back.getIntrinsicWidth();
            }
        }

        if (targetHeight == -1) {
            targetHeight = pre.getIntrinsicHeight();
            if (targetHeight == -1) {
                targetHeight = back.getIntrinsicHeight();
            }
        }

        // A target larger than back in either dimension is shrunk to fit back while keeping its
        // aspect ratio. For back 100x100, target 200x100 gives width 100 and height 50, and target
        // 100x200 gives height 100 and width 50.
        if (targetWidth > back.getIntrinsicWidth() || targetHeight > back.getIntrinsicHeight()) {
            float targetScale = (float) targetWidth / (float) targetHeight;

            float backScale = (float) back.getIntrinsicWidth() / (float) back.getIntrinsicHeight();

            if (targetScale >= backScale) {
                targetWidth = back.getIntrinsicWidth();
                targetHeight = (int) (targetWidth / targetScale);
            } else {
                targetHeight = back.getIntrinsicHeight();
                targetWidth = (int) (targetScale * targetHeight);
            }
        }

        // Only layer 1 (pre) is sized and centered; back fills the layer drawable's bounds.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{back, pre});
        layerDrawable.setLayerSize(1, targetWidth, targetHeight);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList tintColor, PorterDuff.Mode tintMode) {
        if (drawable == null) {
            return null;
        }

        if (tintColor != null) {
            // mutate() keeps the tint from reaching drawables that share state, and the mutated
            // instance is returned.
            drawable = drawable.mutate();
            drawable.setTintList(tintColor);

            if (tintMode != null) {
                drawable.setTintMode(tintMode);
            }
        }

        return drawable;
    }

    /**
     * The input is never modified: a copy fills the first 0 slot, e.g. {a, 0, b} becomes {a,
     * checked, b}, or else grows by one.
     */
    public static int[] addCheckedState(int[] stateSet) {
        for (int i = 0; i < stateSet.length; i++) {
            int state = stateSet[i];
            if (state == android.R.attr.state_checked) {
                return stateSet;
            }

            if (state == 0) {
                int[] newStates = stateSet.clone();
                newStates[i] = android.R.attr.state_checked;
                return newStates;
            }
        }
        int[] newStates = Arrays.copyOf(stateSet, stateSet.length + 1);
        newStates[newStates.length - 1] = android.R.attr.state_checked;
        return newStates;
    }

    public static ColorStateList toColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }

        if (drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }
}
