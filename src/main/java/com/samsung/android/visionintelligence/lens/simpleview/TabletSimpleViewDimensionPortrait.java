/*
 * Supplies the simple view sizes for a tablet in portrait. It reports a navigation bar height of 0
 * and reads the indicator height and the view height and width from dimension resources, the same
 * ones the landscape variant reads.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;

public class TabletSimpleViewDimensionPortrait implements SimpleViewDimension {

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
