/*
 * Supplies the simple view sizes for a tablet in landscape: a navigation bar height of 0, and
 * pixel sizes from dimension resources for the indicator and the view. It reads the same resources
 * as the portrait variant, so both return equal values.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;

public class TabletSimpleViewDimensionLandscape implements SimpleViewDimension {
    @Override
    public int getNavigationBarHeight(Context context) {
        return 0;
    }

    @Override
    public int getIndicatorHeight(Context context) {
        return context.getResources().getDimensionPixelSize(2131165518);
    }

    @Override
    public int getSimpleViewHeight(Context context) {
        return context.getResources().getDimensionPixelSize(2131166018);
    }

    @Override
    public int getSimpleViewWidth(Context context) {
        return context.getResources().getDimensionPixelSize(2131166019);
    }
}
