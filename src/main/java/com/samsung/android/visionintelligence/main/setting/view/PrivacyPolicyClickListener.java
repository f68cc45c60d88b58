/*
 * On a preference tap, opens PrivacyPolicyActivity from the captured settings fragment and carries
 * over the extras of the fragment's launchIntent, so the policy screen sees the same launch data.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import android.content.Intent;

import androidx.preference.Preference;

import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.PrivacyPolicyActivity;

public final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public PrivacyPolicyClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment settingsFragment = fragment;
        Intent intent = new Intent(settingsFragment.context, PrivacyPolicyActivity.class);
        // putExtras copies the extras of launchIntent into this new Intent and keeps the target
        // component set above.
        intent.putExtras(settingsFragment.launchIntent);
        settingsFragment.startActivity(intent);
        return false;
    }
}
