/*
 * Static helper that turns a window's dim-and-blur-behind state on or off and then pushes the
 * changed attributes to the window manager.
 */
package com.samsung.android.visionintelligence.ui.window;

import com.samsung.android.compat.SemCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowControl {
    private static final String TAG = "WindowControl";

    /**
     * Set background blur of the view.
     * the amount is used for set blur level.
     * . 0: None
     * . over 0: Blur
     *
     * @param window to want to blur
     * @param amount likes 0 to 1.0f
     */
    public static void requestUpdateWindowBlur(Window window, float amount) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (windowParams == null) {
            return;
        }
        // Only an exact zero clears the dim flag, the extension flag and the dim amount. Any other
        // value, negative ones included, sets both flags and is used directly as dimAmount.
        if (amount == 0) {
            windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Samsung extension flag for blur behind
            SemCompat.semClearExtensionFlags(windowParams, 64);
            windowParams.dimAmount = 0.0f;
        } else {
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            SemCompat.semAddExtensionFlags(windowParams, 64);
            windowParams.dimAmount = amount;
        }
        updateWindowParam(windowParams, window);
    }

    private static void updateWindowParam(WindowManager.LayoutParams layoutParams, Window window) {
        // The attributes are always stored on the Window; they are also sent through
        // updateViewLayout only when the decor view is attached. Otherwise only the log line runs.
        window.setAttributes(layoutParams);
        WindowManager windowManager = window.getWindowManager();
        if (windowManager == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView != null && decorView.isAttachedToWindow()) {
            windowManager.updateViewLayout(window.getDecorView(), layoutParams);
        } else {
            Log.d(TAG, "handleUpdateWindowParam: decorview is not attached yet");
        }
        // A relayout is requested whether or not the decor view was attached.
        window.getDecorView().requestLayout();
    }
}
