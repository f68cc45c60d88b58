/*
 * Wraps Toast.makeText for short and long toasts, taking the text as a string or a resource id.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the S Pen service, shown through the application context. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int textId) {
        // The id is resolved through the caller's context, while the toast itself is built on the
        // application context.
        show(context, context.getString(textId));
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}
