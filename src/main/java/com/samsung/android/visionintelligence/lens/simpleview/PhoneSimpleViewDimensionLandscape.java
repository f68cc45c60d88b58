/*
 * Supplies landscape simple-view sizes in pixels from dimension resources; the navigation bar
 * height is always reported as 0, so callers add nothing for it.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;

import com.samsung.android.visionintelligence.R;

public class PhoneSimpleViewDimensionLandscape implements SimpleViewDimension{

    @Override
    public int getIndicatorHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.indicator_height_landscape);
    }

    @Override
    public int getNavigationBarHeight(Context context) {
        return 0;
    }

    @Override
    public int getSimpleViewHeight(Context context) {
        // Width and height come from the shared lens_simpleview dimensions, not from
        // landscape-specific ones.
        return context.getResources().getDimensionPixelSize(R.dimen.lens_simpleview_height);
    }

    @Override
    public int getSimpleViewWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.lens_simpleview_width);
    }
}
