package com.samsung.android.visionintelligence.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.window.embedding.SplitController;

/**
 * Width and window set-up shared by the settings, notice and terms screens: lists and containers
 * get side padding that follows the screen width (ScreenUiUtils.adjustListWidthByScreenSize2).
 */
public final class LayoutUtil {
    private LayoutUtil() {
    }

    /** Pads the screen's root layout to the width used for its content. */
    public static void applyWindowWidth(Activity activity, View rootLayout) {
        ScreenUiUtils.adjustListWidthByScreenSize2(activity, rootLayout);
    }

    public static void updateContainerLayout(Activity activity, View container) {
        ScreenUiUtils.adjustListWidthByScreenSize2(activity, container);
    }

    public static void updateListLayout(Activity activity, View list) {
        if (activity == null || list == null) {
            return;
        }
        ScreenUiUtils.adjustListWidthByScreenSize2(activity, list);
    }

    /** True when the device can show two activities side by side (activity embedding). */
    public static boolean isSplitSupported(Context context) {
        return SplitController.getInstance(context).getSplitSupportStatus() == SplitController.SplitSupportStatus.SPLIT_AVAILABLE;
    }

    /** Lets the window lay out under the system bars; the screens apply the insets themselves. */
    public static void setupWindow(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
