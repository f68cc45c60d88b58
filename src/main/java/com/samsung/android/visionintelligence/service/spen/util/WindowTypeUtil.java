package com.samsung.android.visionintelligence.service.spen.util;

import android.view.WindowManager;

/** The window type of the S Pen overlay: drawn above other apps. */
public final class WindowTypeUtil {
    private WindowTypeUtil() {
    }

    public static int getWindowType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }
}
