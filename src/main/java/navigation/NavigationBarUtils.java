package navigation;

import android.content.Context;
import android.provider.Settings;

/**
 * The navigation bar's state: hidden when the user navigates with gestures instead of its buttons.
 */
public final class NavigationBarUtils {
    private NavigationBarUtils() {
    }

    public static boolean isHidden(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "navigation_bar_gesture_while_hidden", 0) == 1;
    }
}
