/*
 * Starts AppPermissionActivity when its preference is tapped, building the explicit Intent from
 * the captured fragment's context field and launching it through that fragment.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import android.content.Intent;

import androidx.preference.Preference;

public final class PermissionsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public PermissionsClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment settingsFragment = this.fragment;
        settingsFragment.startActivity(new Intent(settingsFragment.context, AppPermissionActivity.class));
        // The click is reported as unconsumed, which lets the Preference's default handling run
        // too.
        return false;
    }
}
