package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.visionintelligence.define.visionSettingPreference;

/**
 * The app's stored choices about modes: the mode a launch should open with (a widget button or a
 * voice action picks it), the mode last chosen in the mode selector, and which modes the user has
 * switched off.
 */
public final class ModePreferences {
    private static final String FILE = "com.samsung.android.visionintelligence_preferences";
    private static final String KEY_START_MODE = "start_mode";
    private static final String KEY_MODE = "selected_mode";
    private static final ModePreferences INSTANCE = new ModePreferences();

    private ModePreferences() {
    }

    public static ModePreferences getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void setStartMode(Context context, int mode) {
        prefs(context).edit().putInt(KEY_START_MODE, mode).apply();
    }

    /** The mode the next launch opens with, or defaultMode when none was chosen. */
    public int getStartMode(Context context, int defaultMode) {
        return prefs(context).getInt(KEY_START_MODE, defaultMode);
    }

    public void setMode(Context context, int mode) {
        prefs(context).edit().putInt(KEY_MODE, mode).apply();
    }

    public int getMode(Context context, int defaultMode) {
        return prefs(context).getInt(KEY_MODE, defaultMode);
    }

    /** The mode's switch in the settings (switch_preference_*). */
    public boolean isModeEnabled(Context context, int mode) {
        return visionSettingPreference.getInstance().isEnableSetting(context, mode);
    }
}
