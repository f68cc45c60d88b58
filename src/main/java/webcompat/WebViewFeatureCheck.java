package webcompat;

import android.os.Build;

/**
 * Whether the WebView can darken pages on request (force dark, Android 10 to 12; from 13 on pages
 * are darkened algorithmically instead).
 */
public final class WebViewFeatureCheck {
    private WebViewFeatureCheck() {
    }

    public static boolean isForceDarkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }
}
