package com.samsung.android.visionintelligence.service.spen.util;

import android.app.Activity;
import android.content.Context;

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
}
