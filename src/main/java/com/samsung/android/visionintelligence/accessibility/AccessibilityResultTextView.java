/*
 * A TextView for accessibility results that applies one fixed look from every constructor. That
 * look is a background drawable, weight 600 of the "sec" typeface, 24sp text, a color resource and
 * a maximum width taken from a dimension resource.
 */
package com.samsung.android.visionintelligence.accessibility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;

public class AccessibilityResultTextView extends TextView {
    public AccessibilityResultTextView(Context context) {
        super(context);
        applyStyle();
    }

    public AccessibilityResultTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public AccessibilityResultTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    public AccessibilityResultTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyStyle();
    }

    /**
     * Runs last in every constructor, so XML values for background, typeface, text size, color or
     * max width are overwritten here. The weight form of Typeface.create needs API level 28.
     */
    public final void applyStyle() {
        setBackgroundResource(R.drawable.accessibility_result_text_view_background);
        setTypeface(Typeface.create(Typeface.create("sec", Typeface.NORMAL), 600, false));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        setTextColor(getResources().getColor(R.color.accessibility_result_text_color, null));
        setMaxWidth(getResources().getDimensionPixelSize(R.dimen.accessbility_guide_max_width));
    }
}
