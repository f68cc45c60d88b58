package webcompat;

import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

/**
 * Sets a WebView's force-dark mode (WebSettings.FORCE_DARK_OFF, _AUTO or _ON) where the platform
 * has it.
 */
public final class WebSettingsHelper {
    private WebSettingsHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int forceDarkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settings.setForceDark(forceDarkMode);
        } else {
            Log.w("WebSettingsHelper", "force dark is not supported below Android 10");
        }
    }
}
