/*
 * Supplies portrait simple-view sizes: the indicator and panel heights are pixel sizes from
 * dimension resources, and the navigation bar height is always 0.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.view.ViewGroup;

import com.samsung.android.visionintelligence.R;

public class PhoneSimpleViewDimensionPortrait implements SimpleViewDimension{
    @Override
    public int getIndicatorHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.indicator_height_portrait);
    }

    @Override
    public int getNavigationBarHeight(Context context) {
        return 0;
    }

    @Override
    public int getSimpleViewHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.phone_simpel_view_height_portrait);
    }

    @Override
    public int getSimpleViewWidth(Context context) {
        // MATCH_PARENT is the constant -1, not a pixel size, so callers must use this value as a
        // layout parameter rather than in arithmetic.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
