package com.samsung.android.visionintelligence.main.precondition.IntroPage.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of the icons of the modes the intro presents, one per mode, in the order added.
 */
public class IntroScrollGraphicContentView extends LinearLayout {
    private final Map<Integer, Integer> mIcons = new LinkedHashMap<>();

    public IntroScrollGraphicContentView(Context context) {
        this(context, null);
    }

    public IntroScrollGraphicContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Adds (or replaces) the icon of a mode; shown after arrangeIcons. */
    public void addIcon(int mode, int drawableRes) {
        mIcons.put(mode, drawableRes);
    }

    /** Lays the icons out in one row of equal cells. */
    public void arrangeIcons() {
        removeAllViews();
        for (Map.Entry<Integer, Integer> icon : mIcons.entrySet()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(icon.getValue());
            imageView.setTag(icon.getKey());
            addView(imageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
