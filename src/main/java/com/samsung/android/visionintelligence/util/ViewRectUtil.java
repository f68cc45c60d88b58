package com.samsung.android.visionintelligence.util;

import android.graphics.RectF;
import android.view.View;

import app.display.DisplayInfo;

/**
 * Where a zoomed (scaled) view's content lies relative to the display: a display-sized rect shifted by how far the
 * view is panned from the start of its scaled range, so that -left and -top give the view's offset past the screen
 * edge.
 */
public class ViewRectUtil {
    private static final ViewRectUtil INSTANCE = new ViewRectUtil();

    public static ViewRectUtil getInstance() {
        return INSTANCE;
    }

    public RectF getViewRect(View view, float scale) {
        float offsetX = -(view.getX() - (Float) FileUtil.computeHorizontalRange(view, scale).second);
        float offsetY = -(view.getY() - (Float) FileUtil.computeVerticalRange(view, scale).second);
        return new RectF(offsetX, offsetY, DisplayInfo.getLongSide() + offsetX, DisplayInfo.getShortSide() + offsetY);
    }
}
