package touch;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.visionintelligence.main.setting.view.SettingsDiscoverSubActivity;

/**
 * Touches on the Discover screen's main switch (kind 2): taken away, so the switch cannot be
 * changed, while the launch mode does not support Discover; otherwise passed on.
 */
public final class SwitchTouchListener implements View.OnTouchListener {
    public final SettingsDiscoverSubActivity activity;
    public final int kind;

    public SwitchTouchListener(SettingsDiscoverSubActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!activity.isSupportedMode()) {
            Log.d("SettingsDiscoverSubActivity", "switch touch ignored, mode not supported");
            return true;
        }
        return false;
    }
}
