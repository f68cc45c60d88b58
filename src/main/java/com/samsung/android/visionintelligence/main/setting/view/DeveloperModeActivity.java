/*
 * A developer settings screen with two switches. One stores a timestamp under setting_qastore_stg,
 * and the other stores the boolean disable_cts_feature in its own file. The activity builds the
 * collapsing-toolbar layout and hosts DeveloperModePreferenceFragment in listContainer. It
 * recreates itself after a configuration change when updateOrientation returns false. The fragment
 * writes each change in onPreferenceChange and reads both values back in onResume, so the switches
 * show the stored state each time the screen resumes. The timestamp switch shows on only while its
 * stored time is under a day old.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.compat.SemCompat;

import app.listeners.MultiListener;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import java.io.Serializable;
import java.time.Clock;
import java.util.List;

import com.samsung.android.visionintelligence.main.update.AppVersionRepositoryImpl;
import com.samsung.android.visionintelligence.main.update.Config;

public class DeveloperModeActivity extends BaseSettingActivity {

    public static final int DEFAULT_VALUE = 0;
    public int listContainerId = -1;
    public DeveloperModePreferenceFragment preferenceFragment;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("DeveloperModeActivity", "onConfigurationChanged");
        // The list width is adjusted before the recreate decision, so an activity that is kept
        // still gets the new width.
        ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.rounded_corner_frame));
        if (!updateOrientation(newConfig.orientation)) {
            Log.d("DeveloperModeActivity", "is recreated");
            recreate();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUiUtils.enableDisplayCutoutMode(getWindow());
        setContentView(R.layout.setting_main);

        // Must be set before the transaction below, which places the fragment in this container.
        listContainerId = R.id.listContainer;

        setTitle("Developer mode");
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle("Developer mode");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Developer mode");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        preferenceFragment = new DeveloperModePreferenceFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(listContainerId, preferenceFragment, null);
        transaction.commit();
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, for example under
        // the system bars; the listener set next receives the window insets for the content view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View view = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(view, new MultiListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d("DeveloperModeActivity", "onUserLeaveHint");
    }

    public static class DeveloperModePreferenceFragment extends PreferenceFragmentCompat implements OnPreferenceChangeListener {
        public Context appContext;
        public androidx.preference.SwitchPreferenceCompat qaStorePreference = null;
        public androidx.preference.SwitchPreferenceCompat ctsFeaturePreference = null;
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_setting_developer, rootKey);
            this.appContext = getContext();
            // findPreference returns null when the XML lacks the key, and the next line would then
            // throw, so both keys must exist in pref_setting_developer.
            qaStorePreference = (androidx.preference.SwitchPreferenceCompat) findPreference(
                    "switch_preference_qastore_stg");
            qaStorePreference.setOnPreferenceChangeListener(this);
            SemCompat.seslSetRoundedBg(qaStorePreference, 3);
            ctsFeaturePreference = (androidx.preference.SwitchPreferenceCompat) findPreference(
                    "switch_preference_diable_cts_feature");
            ctsFeaturePreference.setOnPreferenceChangeListener(this);
            SemCompat.seslSetRoundedBg(ctsFeaturePreference, 12);
        }

        @Override
        public final void onConfigurationChanged(android.content.res.Configuration configuration) {
            super.onConfigurationChanged(configuration);
            // getListView() is null before the fragment's view exists, and the width adjustment is
            // skipped then.
            if (getListView() != null) {
                ScreenUiUtils.adjustListWidthByScreenSize2(
                        getListView().getContext(), getListView());
            }
        }

        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference.getKey().equals("switch_preference_qastore_stg")){
                // For a switch the new value is a Boolean, so its text is "true" or "false".
                if (newValue.toString().equals("true")) {
                    Context context = getContext();
                    // On stores the current UTC milliseconds and off stores 0; onResume treats 0
                    // as off because the age is then far over a day.
                    long millis = Clock.systemUTC().millis();
                    Log.d("visionSettingPreference", "setQAStoreSTG current:" + millis);
                    context.getSharedPreferences("visionSetting", Context.MODE_PRIVATE).edit().putLong("setting_qastore_stg", millis)
                            .apply();
                } else {
                    Context context = getContext();
                    Log.d("visionSettingPreference", "setQAStoreSTG current:0");
                    context.getSharedPreferences("visionSetting", Context.MODE_PRIVATE).edit().putLong("setting_qastore_stg", 0L).apply();
                }
                // Runs for either new value, calling invalidateCachedLatestAppVersion for each
                // package in Config.PACKAGE_LIST.
                for (String targets : Config.PACKAGE_LIST) {
                    AppVersionRepositoryImpl.getInstance(getContext()).invalidateCachedLatestAppVersion(targets);
                }
            }else if (preference.getKey().equals("switch_preference_diable_cts_feature")) {
                if (newValue.toString().equals("true")) {
                    getContext().getSharedPreferences("pref_disable_cts_feature", Context.MODE_PRIVATE).edit().putBoolean("disable_cts_feature", true).apply();
                } else {
                    getContext().getSharedPreferences("pref_disable_cts_feature", Context.MODE_PRIVATE).edit().putBoolean("disable_cts_feature", false).apply();
                }
            }
            // Returning true accepts the change, so the switch takes the new state.
            return true;
        }

        @Override
        public final void onResume() {
            super.onResume();
            Context context = getContext();
            // Stays false when there is no context.
            boolean qaStoreStg = false;
            if (context != null) {
                long millis = Clock.systemUTC().millis();
                // A missing key reads as 0, which counts as off.
                long stored = context.getSharedPreferences("visionSetting", Context.MODE_PRIVATE).getLong("setting_qastore_stg", 0L);
                Log.d("visionSettingPreference", "getQAStoreSTG current:" + millis + ",stored:" + stored);
                // the staging store setting only applies for one day
                qaStoreStg = millis - stored < 86400000L;
            }
            // For example, with stored 1000 and now 1000 + 86399999, the difference is under
            // 86400000 and the switch shows on; one more millisecond turns it off.
            qaStorePreference.setChecked(qaStoreStg);
            // Reads the same file and key that onPreferenceChange writes, with off as the default.
            ctsFeaturePreference.setChecked(getContext().getSharedPreferences("pref_disable_cts_feature", Context.MODE_PRIVATE).getBoolean("disable_cts_feature", false));
        }

        @Override
        public final void onViewCreated(View view, Bundle bundle) {
            super.onViewCreated(view, bundle);
            RecyclerView recyclerView = getListView();
            if (recyclerView != null) {
                SemCompat.seslSetLastRoundedCorner(recyclerView, false);
                ScreenUiUtils.adjustListWidthByScreenSize2(
                        getListView().getContext(), getListView());

                // appContext is set in onCreatePreferences, and the background and fading edge are applied only
                // when it is non-null.
                if (appContext != null) {
                    recyclerView.setBackgroundColor(appContext.getColor(R.color.windowBackgroundColor));
                    SemCompat.seslSetFadingEdgeEnabled(recyclerView, true);
                    SemCompat.seslSetFadingEdgeColor(recyclerView, getResources().getColor(R.color.cornerLightColor, null));
                }
            }
        }
    }
}
