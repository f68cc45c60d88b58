/*
 * Reacts to the Discover screen's main switch: each change is logged, saved to the settings,
 * reported as analytics event 7003 with 1 or 0, and mirrored onto the camera preference's enabled
 * state.
 */
package discover;

import android.util.Log;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;

import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.main.setting.view.CameraSwitchPreference;
import com.samsung.android.visionintelligence.main.setting.view.SettingsDiscoverSubActivity;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

/**
 * The Discover screen's main switch: stores Discover (with image search) on or off and enables
 * the sub option below it to match.
 */
public final class DiscoverSwitchListener implements SeslSwitchBar.OnSwitchChangeListener {
    public final SettingsDiscoverSubActivity activity;

    public DiscoverSwitchListener(SettingsDiscoverSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(SwitchCompat switchView, boolean isChecked) {
        Log.d("SettingsDiscoverSubActivity", "onSwitchChanged: " + isChecked);
        // Saved before the UI update, so the stored mode changes even when the fragment is gone.
        visionSettingPreference.getInstance().setDiscoverMode(activity, isChecked);
        SAUtil.sendSAEventLog("7003", isChecked ? 1L : 0L);
        SettingsDiscoverSubActivity.DiscoverSettingsFragment fragment = activity.discoverFragment;
        // With no fragment, or one not yet attached, the preference is left untouched and only the
        // stored mode and event change.
        if (fragment != null && fragment.isAdded()) {
            CameraSwitchPreference preference = SettingsDiscoverSubActivity.DiscoverSettingsFragment.getCameraPreference(fragment);
            if (preference != null) {
                preference.setEnabled(isChecked);
            }
        }
    }
}
