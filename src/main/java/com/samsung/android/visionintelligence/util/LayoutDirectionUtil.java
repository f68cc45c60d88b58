package com.samsung.android.visionintelligence.util;

import android.content.res.Configuration;
import android.view.Window;

/**
 * Right-to-left layout: whether the current locale reads right to left, and applying a configuration's layout
 * direction to a window.
 */
public final class LayoutDirectionUtil {
    private static final LayoutDirectionUtil instance = new LayoutDirectionUtil();

    private LayoutDirectionUtil() {
    }

    public static LayoutDirectionUtil getInstance() {
        return instance;
    }

    public boolean isRtl() {
        return ScreenUiUtils.isRightToLeftLocale();
    }

    public void updateLayoutDirection(Window window, Configuration configuration) {
        if (window != null && configuration != null) {
            window.getDecorView().setLayoutDirection(configuration.getLayoutDirection());
        }
    }

    /** The configuration's layout direction, and the status bar as the orientation wants it. */
    public void applyWindowConfiguration(Window window, Configuration configuration) {
        updateLayoutDirection(window, configuration);
        ScreenUiUtils.updateStatusBarVisibility(window, configuration);
    }
}
