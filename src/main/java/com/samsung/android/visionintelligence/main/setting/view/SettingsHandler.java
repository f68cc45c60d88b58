package com.samsung.android.visionintelligence.main.setting.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.android.visionintelligence.R;

import java.lang.ref.WeakReference;

/**
 * Handles messages for a settings fragment that is held only through a weak reference, so queued
 * messages do not keep it alive. What 102 carries a preference key in obj and unchecks and saves
 * the matching camera switch. What 103 shows the setting_at_least_one_mode toast, and any other
 * code is ignored.
 */
public final class SettingsHandler extends Handler {
    public final WeakReference activityRef;

    public SettingsHandler(SettingsActivity.SettingsFragment fragment) {
        this.activityRef = new WeakReference(fragment);
    }

    @Override
    public final void handleMessage(Message message) {
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) this.activityRef.get();
        // If the fragment has already been reclaimed, the message is dropped silently.
        if (fragment != null) {
            int i = message.what;
            if (i != 103) {
                if (i != 102) {
                    return;
                }
                String key = (String) message.obj;
                Log.d("SettingsActivity", "HANDLER_CHECK_FALSE:" + key);
                CameraSwitchPreference cameraSwitchPreference = fragment.findSwitchPreference(key);
                // A key with no matching switch is ignored.
                if (cameraSwitchPreference != null) {
                    cameraSwitchPreference.setCheckedAndSave(false);
                    return;
                }
                return;
            }
            BaseSettingActivity.showToast(fragment.context, fragment.context.getString(R.string.setting_at_least_one_mode));
        }
    }
}
