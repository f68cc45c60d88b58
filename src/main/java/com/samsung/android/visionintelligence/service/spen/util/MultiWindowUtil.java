package com.samsung.android.visionintelligence.service.spen.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Whether the screen is split. Only an activity can tell; other contexts (a service) are taken as
 * full screen.
 */
public final class MultiWindowUtil {
    private MultiWindowUtil() {
    }

    public static boolean isMultiWindowMode(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    /**
     * A hidden overlay must not take the touches meant for the apps below it: its window is made
     * untouchable while hidden and touchable again when shown.
     */
    public static void updateWindowState(Context context, Window window, boolean hidden) {
        if (window == null) {
            return;
        }
        if (hidden) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public static void setActive(Context context, Window window, boolean active) {
        updateWindowState(context, window, !active);
    }
}
