package themes;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Theme queries for the web pages the app shows.
 */
public final class ThemeHelper {
    public static final ThemeHelper INSTANCE = new ThemeHelper();

    private ThemeHelper() {
    }

    /** True when the context's configuration is in night mode; a null context counts as light. */
    public boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }
}
