package com.samsung.android.visionintelligence.lens.lenscard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.R;

/**
 * Small view helpers of the lens cards.
 */
public final class LensCardUtil {
    private LensCardUtil() {
    }

    /** Lets a screen reader stop on the view on its own. A null view is skipped. */
    public static void setAccessibilityFocusable(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Gives the view the card's icon colour of the current theme (light or dark): the tint of an
     * image, the colour of a text (and of images drawn in it).
     */
    public static void applyThemeColor(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        ColorStateList color = ContextCompat.getColorStateList(context, R.color.lens_card_arrow_icon_color);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(color);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }
}
