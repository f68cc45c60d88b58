/*
 * Forwards a preference tap to the static SettingsFragment.openAboutVision, with the fragment
 * given at construction as the target.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import androidx.preference.Preference;

public final class AboutClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public AboutClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment.openAboutVision(this.fragment);
        // False marks the click as not consumed, so the Preference continues with its default
        // click handling.
        return false;
    }
}
