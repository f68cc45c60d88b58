/*
 * Opens the system text to speech settings when its preference is tapped, after sending an SAUtil
 * event log with id "4321" and value 0. If no settings screen can handle the launch, the failure
 * is caught and logged.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

public final class TtsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public TtsClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment settingsFragment = this.fragment;
        SAUtil.sendSAEventLog("4321", 0L);
        Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
        // NEW_TASK starts the settings screen in its own task, and CLEAR_TOP reuses an existing
        // instance by clearing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            settingsFragment.startActivity(intent);
            return false;
        } catch (ActivityNotFoundException e) {
            Log.e("SettingsActivity", "settings.TTS_SETTINGS Activity not found, " + e.getMessage());
            return false;
        }
    }
}
