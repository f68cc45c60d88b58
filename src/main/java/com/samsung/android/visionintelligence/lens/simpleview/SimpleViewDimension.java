package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;

/**
 * Layout sizing specification
 */
public interface SimpleViewDimension {
    /**
     * 시트 가로 폭 크기
     */
    int getContentWidth(Context context);

    /**
     * 하단 여백
     */
    int getBottomPadding(Context context);
}
