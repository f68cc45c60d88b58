package com.samsung.android.visionintelligence.service.spen.util;

import android.content.Context;
import android.view.WindowManager;

/** The window type of the S Pen overlay: drawn above other apps. */
public final class WindowTypeUtil {
    private WindowTypeUtil() {
    }

    public static int getWindowType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    /** Records whether the overlay is on screen, for the parts of the app that ask before starting another. */
    public static void setShowing(Context context, boolean showing) {
        context.getSharedPreferences("spen_window", Context.MODE_PRIVATE).edit().putBoolean("showing", showing).apply();
    }
}
