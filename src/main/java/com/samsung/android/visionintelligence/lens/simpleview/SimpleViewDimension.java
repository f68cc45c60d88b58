/*
 * Sizing rules for a simple view page. All of them are default methods, so an implementation
 * overrides only what differs. By default the content width is the lens_simpleview_width
 * dimension. The bottom padding equals the indicator height, which is 0 by default, as is the
 * navigation bar height.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;

/**
 * Layout sizing specification
 */
public interface SimpleViewDimension {
    /**
     * 시트 가로 폭 크기
     */
    default int getContentWidth(Context context) {
        return getSimpleViewWidth(context);
    }

    /**
     * 하단 여백
     */
    default int getBottomPadding(Context context) {
        return getIndicatorHeight(context);
    }

    default int getNavigationBarHeight(Context context) {
        return 0;
    }

    default int getIndicatorHeight(Context context) {
        return 0;
    }

    /**
     * Page height from the lens_simpleview_height dimension, in pixels.
     */
    default int getSimpleViewHeight(Context context) {
        return context.getResources().getDimensionPixelSize(com.samsung.android.visionintelligence.R.dimen.lens_simpleview_height);
    }

    default int getSimpleViewWidth(Context context) {
        return context.getResources().getDimensionPixelSize(com.samsung.android.visionintelligence.R.dimen.lens_simpleview_width);
    }
}
