/*
 * Forwards a badge preference tap to SettingsFragment.openAboutVision, using the fragment captured
 * at construction.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import androidx.preference.Preference;

public final class AboutBadgeClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public AboutBadgeClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment.openAboutVision(this.fragment);
        // Returning false leaves the click unconsumed, so the Preference's own default handling
        // still runs.
        return false;
    }
}
