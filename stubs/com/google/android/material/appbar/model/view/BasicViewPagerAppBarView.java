// Stand-in for com.google.android.material.appbar.model.view.BasicViewPagerAppBarView (the device
// maker's Material build, not served): an app-bar view with a page indicator under its content.
package com.google.android.material.appbar.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslIndicator;

public class BasicViewPagerAppBarView extends LinearLayout {
    /** Set while a page-delete animation runs; the indicator then keeps its position. */
    public boolean isDeleteAnimatorRunning;
    private final SeslIndicator indicator;

    public BasicViewPagerAppBarView(Context context) {
        this(context, null);
    }

    public BasicViewPagerAppBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new SeslIndicator(context);
        int height = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public SeslIndicator getIndicator() {
        return indicator;
    }

    /** Shows position as the selected page of view's indicator. */
    public static void selectIndicatorPosition(BasicViewPagerAppBarView view, int position) {
        SeslIndicator indicator = view.getIndicator();
        if (indicator != null) {
            indicator.setSelectedPosition(position);
        }
    }
}
