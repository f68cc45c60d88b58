package com.samsung.android.visionintelligence.main.setting.view;

import androidx.preference.Preference;
import androidx.preference.o_2;

/**
 * Has the same behaviour as AboutClickListener: both defer to openAboutPage and leave the click
 * unconsumed.
 */
public final class AboutBadgeClickListener implements o_2 {
    public final SettingsActivity.SettingsFragment fragment;

    public AboutBadgeClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean e(Preference preference) {
        SettingsActivity.SettingsFragment.openAboutPage(this.fragment);
        return false;
    }
}
