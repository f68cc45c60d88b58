/*
 * Forwards each toast request to one shared ToastManager held in a static field.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.content.Context;

public class IntelligenceVisionToastManager {

    /**
     * Created when the class is first loaded, so getWindowType is read once and every later call
     * reuses that value.
     */
    private static ToastManager sToastManager = new ToastManager(IntelligenceVisionUtils.getWindowType());

    public static void showToast(Context context, int resId) {
        sToastManager.showToast(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        sToastManager.showToast(context, text);
    }

    public static void showToastImmediately(Context context, int resId) {
        sToastManager.showToastImmediately(context, resId);
    }

    public static void showToastImmediately(Context context, CharSequence text) {
        sToastManager.showToastImmediately(context, text);
    }
}
