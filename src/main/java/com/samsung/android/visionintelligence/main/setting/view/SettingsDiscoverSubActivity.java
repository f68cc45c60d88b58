/*
 * Hosts a settings screen with a master switch bar above a preference list that holds one camera
 * switch preference, whose checked state is kept in the app's shared preferences. onCreate puts
 * DiscoverSettingsFragment into the list container and hands it any search key from the launching
 * intent. onResume stops early in desktop mode or when handleMultiWindow returns true; otherwise
 * it finds the switch bar, sets it and the fragment's preference from setting 9013, and attaches
 * listeners. The fragment writes preference changes back to shared preferences and, when it holds
 * a search key, schedules two highlight steps on the matching row. A new intent, or an orientation
 * change that updateOrientation accepts, recreates the activity, and onDestroy detaches the switch
 * listener added in onResume.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.compat.SemCompat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import app.listeners.DispatchHandler;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import touch.SwitchTouchListener;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.LayoutUtil;

import java.io.Serializable;

public class SettingsDiscoverSubActivity extends BaseSettingActivity {
    private static final String TAG = "SettingsDiscoverSubActivity";
    /**
     * Set in onCreate when the intent carried a non-empty search key; it makes the Up button
     * relaunch SettingsActivity instead of acting like Back.
     */
    public boolean hasFragmentArgs;
    /**
     * Created in the first onResume that gets past the desktop and multi-window checks, kept
     * across later resumes, and removed from the switch bar in onDestroy.
     */
    public discover.DiscoverSwitchListener switchChangeListener;
    public final DispatchHandler handler = new DispatchHandler(this, 11);
    /**
     * Read from the LAUNCH_MODE extra, -1 when the extra is absent, and passed to each
     * blocking-state check in isSupportedMode.
     */
    public int launchMode = -1;
    public SeslSwitchBar switchBar;
    public DiscoverSettingsFragment discoverFragment;
    /**
     * -1 until onCreate sets it to the list container id used by both fragment transactions.
     */
    public int containerId = -1;

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.d(TAG, "onConfigurationChanged - S");
        // The layout is updated before the recreate decision, so a change that does not recreate
        // still gets new container and switch bar margins.
        LayoutUtil.updateContainerLayout(this, findViewById(R.id.constraint_container_layout));
        updateSwitchBarMargins();
        // The activity is rebuilt only when updateOrientation returns true for the new
        // orientation.
        if (updateOrientation(configuration.orientation)) {
            Log.d(TAG, " is recreated");
            recreate();
        }
        Log.d(TAG, "onConfigurationChanged - E");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutUtil.setupWindow(getWindow());
        setContentView(R.layout.setting_discover_sub);
        this.containerId = R.id.listContainer;
        String title = getString(R.string.setting_discovery_title);
        setTitle(title);
        String actionBarTitle = getString(R.string.setting_discovery_title);
        // The action bar shows the title (and gives it to screen readers) when the title display
        // option is set.
        getSupportActionBar().setTitle(actionBarTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        launchMode = intent.getIntExtra("LAUNCH_MODE", -1);
        this.discoverFragment = new DiscoverSettingsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(this.containerId, this.discoverFragment, null);
        transaction.commit();
        // A non-empty value under this key is given to the fragment before the second commit, so
        // the fragment's onResume can highlight the matching row; a missing or empty value leaves
        // fragmentArgs null and hasFragmentArgs false.
        String fragmentArgs = intent.getStringExtra(":settings:fragment_args_key");
        if (!TextUtils.isEmpty(fragmentArgs)) {
            this.discoverFragment.fragmentArgs = fragmentArgs;
            hasFragmentArgs = true;
        }
        FragmentTransaction argsTransaction = getSupportFragmentManager().beginTransaction();
        argsTransaction.replace(this.containerId, this.discoverFragment, null);
        argsTransaction.commit();
    }

    @Override
    public final void onDestroy() {
        if (switchBar != null) {
            // An IllegalStateException here is treated as the listener never having been added,
            // which can be the case when onResume returned before attaching it, and is only
            // logged.
            try {
                switchBar.removeOnSwitchChangeListener(this.switchChangeListener);
            } catch (IllegalStateException e) {
                Log.d(TAG, "Listener was not added.");
            }
        }
        // Both references are dropped so the destroyed activity holds neither the view nor the
        // listener.
        switchBar = null;
        this.switchChangeListener = null;

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new extras visible to getIntent, so the recreate that follows reads
        // the new launch mode and search key instead of the old ones.
        setIntent(intent);
        recreate();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // When the screen was opened with a search key, Up starts SettingsActivity with the
            // fromBVSettingsChildMenu key, and finishAffinity finishes this activity and those
            // below it in the same task.
            if (!hasFragmentArgs) {
                onBackPressed();
            } else {
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.putExtra(":settings:fragment_args_key", "fromBVSettingsChildMenu");
                startActivity(intent);
                finishAffinity();
            }
        }
        // The superclass call runs for every item, home included, and its result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // In desktop mode a toast is shown, using the tablet text on tablets and putting the app
        // name in place of %s; then message 101 is posted to the handler and no switch setup runs.
        if (SemCompat.semDesktopModeEnabled(getResources().getConfiguration()) == 1) {
            if (FloatingSupportBV.getDeviceType() == FloatingSupportBV.DeviceType.TABLET) {
                Toast.makeText(this, getString(R.string.dex_not_supported_tablet).replace("%s", getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.dex_not_supported).replace("%s", getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
            }
            Log.d(TAG, "in Dex Mode, finish");
            this.handler.sendEmptyMessage(101);
            return;
        }
        // handleMultiWindow gets the same handler; when it returns true, the switch setup is
        // skipped as well.
        if (handleMultiWindow(this.handler)) {
            Log.d(TAG, "is InMultiWindowMode");
            return;
        }

        Log.d(TAG, "is not InMultiWindowMode");
        LayoutUtil.updateContainerLayout(this, findViewById(R.id.constraint_container_layout));
        if (this.switchChangeListener == null) {
            switchChangeListener = new discover.DiscoverSwitchListener(this);
        }
        this.switchBar = findViewById(R.id.setting_discover_sub_main_switch);
        if (switchBar != null && switchBar.getContext() != null) {
            updateSwitchBarMargins();
            // Setting 9013 sets both the switch bar's checked state and whether the camera
            // preference is enabled; the preference is touched only when the fragment is added and
            // has created it.
            boolean checked = visionSettingPreference.getInstance().isEnableSetting(switchBar.getContext(), 9013);
            if (discoverFragment != null && discoverFragment.isAdded() &&
                    DiscoverSettingsFragment.getCameraPreference(discoverFragment) != null) {
                DiscoverSettingsFragment.getCameraPreference(discoverFragment).setEnabled(checked);
            }
            switchBar.setChecked(checked);
            switchBar.setSessionDescription(switchBar.getContext().getString(R.string.setting_discovery_title));
            ((View) switchBar.getSwitch().getParent()).setOnTouchListener(new SwitchTouchListener(this, 2));
            ((View) switchBar.getSwitch().getParent()).setOnClickListener(new click.SwitchClickListener(this, 13));
            // On a later resume the same listener may already be attached; the
            // IllegalStateException from adding it again is only logged.
            try {
                switchBar.addOnSwitchChangeListener(this.switchChangeListener);
            } catch (IllegalStateException e) {
                Log.d(TAG, "Listener was already added.");
            }
            TextView switchBarText = switchBar.findViewById(R.id.sesl_switchbar_text);
            if (switchBarText != null) {
                // The sec family is applied at weight 600, not italic, through the
                // Typeface.create(Typeface, int, boolean) overload.
                Typeface sec_roboto_light = Typeface.create("sec", Typeface.NORMAL);
                switchBarText.setTypeface(Typeface.create(sec_roboto_light, 600, false));
            }
        }
    }

    /**
     * Called from onConfigurationChanged and onResume; it does nothing until onResume has found
     * the switch bar.
     */
    public final void updateSwitchBarMargins() {
        if (switchBar == null) return;
        // The cast requires the switch bar's parent to be a RelativeLayout.
        ViewGroup.MarginLayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) switchBar.getLayoutParams();
        int screenWidth = getResources().getConfiguration().screenWidthDp;
        int screenHeight = getResources().getConfiguration().screenHeightDp;
        int layoutMargin = FileUtil.dpToPx(10);
        // Example: a 600x420 dp window passes both bounds and gets zero side margins, while a
        // 411x800 dp window fails the width test and keeps 10 dp on each side.
        boolean useCameraViewMatchingMargin = screenWidth > 588 && screenHeight > 411;
        if (useCameraViewMatchingMargin) {
            layoutMargin = 0;
        }
        marginLayoutParams.setMarginStart(layoutMargin);
        marginLayoutParams.setMarginEnd(layoutMargin);
        switchBar.setLayoutParams(marginLayoutParams);
    }

    /**
     * Returns true only when none of the three blocking-state checks, each run with the current
     * launchMode, reports on.
     */
    public final boolean isSupportedMode() {
        boolean bIsSidyncBleConnected = com.bumptech.glide.UsageLogHelpers.isBlockingStateOn(this, 128, launchMode);
        boolean bIsWelnetixVoiceRecorderWorking = com.bumptech.glide.UsageLogHelpers.isBlockingStateOn(this, 65, launchMode);
        boolean bIsCarMode = com.bumptech.glide.UsageLogHelpers.isBlockingStateOn(this, 4, launchMode);

        return !bIsSidyncBleConnected && !bIsWelnetixVoiceRecorderWorking && !bIsCarMode;
    }

    /**
     * Preference screen loaded from pref_setting_discover_sub; it stores its switch preference's
     * value in shared preferences and can highlight a row named by a search key.
     */
    public static class DiscoverSettingsFragment extends PreferenceFragmentCompat implements
            Preference.OnPreferenceChangeListener {
        /**
         * Taken in onCreatePreferences; onPreferenceChange writes shared preferences through it
         * and onViewCreated reads a colour from it.
         */
        public Context context;

        /**
         * Set by the activity in onCreate; when non-null, onResume highlights the preference whose
         * key equals it.
         */
        public String fragmentArgs = null;
        /**
         * Bound to the thread that creates the fragment, and used only for the two delayed
         * highlight steps.
         */
        public final Handler delayHandler = new Handler();

        public static CameraSwitchPreference getCameraPreference(DiscoverSettingsFragment fragment) {
            return fragment.cameraPreference;
        }

        public CameraSwitchPreference cameraPreference = null;

        public NestedScrollView scrollView = null;

        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
            String preferenceKey = preference.getKey();
            Log.d(TAG, "onPreferenceChange:" + preferenceKey + "=" + newValue);

            // Only the camera switch's key is handled; newValue is compared as text, so
            // Boolean.TRUE or "true" stores true and any other value stores false. Returning true
            // for every key lets the preference accept the new value.
            if (preferenceKey.equals(getString(R.string.pref_switch_preference_discover_sub_bing))) {
                if (newValue.toString().equals("true")) {
                    context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)
                            .edit().putBoolean("switch_preference_discovery_sub_bing", true).apply();
                } else {
                    context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)
                            .edit().putBoolean("switch_preference_discovery_sub_bing", false).apply();
                }
            }
            return true;
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_setting_discover_sub, rootKey);
            context = getContext();
            // The cast requires the preference under this key to be a CameraSwitchPreference.
            this.cameraPreference = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_discover_sub_bing));

            if (this.cameraPreference != null) {
                this.cameraPreference.setOnPreferenceChangeListener(this);
                SemCompat.seslSetRoundedBg(cameraPreference, 12);
            }
        }

        @Override
        public final void onConfigurationChanged(Configuration configuration) {
            super.onConfigurationChanged(configuration);
            // The list layout is updated again for the new configuration, as it is first done in
            // onViewCreated.
            LayoutUtil.updateListLayout(getActivity(), this.getView());
        }

        @Override
        public final void onResume() {
            super.onResume();
            Log.i(TAG, "onResume");
            boolean isBingChecked = false;
            Context in_context = getContext();
            try {
                // If the Espresso class is on the classpath, the state comes from UsageLogHelpers.isTestModeSwitchedOn(9015, 99).
                // Otherwise the stored flag is read with a default of false, and a null context
                // also leaves false.
                Class.forName("androidx.test.espresso.Espresso");
                isBingChecked = com.bumptech.glide.UsageLogHelpers.isTestModeSwitchedOn(9015, 99);
            } catch (ClassNotFoundException e) {
                if (in_context != null) {
                    isBingChecked = in_context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)
                            .getBoolean("switch_preference_discovery_sub_bing", false);
                }
            }
            // The switch is set from the value read above on every resume, so it follows the
            // stored flag after any change made while the fragment was paused.
            this.cameraPreference.setCheckedAndSave(isBingChecked);
            // fragmentArgs is not cleared here, so the highlight runs again on each resume while
            // it stays set.
            if (fragmentArgs != null) {
                showEffectForSearchFromGlobalSettings(fragmentArgs);
            }
            Log.d(TAG, "onResume END");
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            LayoutUtil.updateListLayout(getActivity(), view);
            // The lookup starts from the root view instead of the fragment's view, so views in the
            // activity layout are also found.
            this.scrollView = (NestedScrollView) view.getRootView().findViewById(R.id.setting_scroll_view);

            View recyclerView = getListView();
            // The background colour and corner setting are applied only when both the list and the
            // context from onCreatePreferences exist.
            if (recyclerView != null && this.context != null) {
                recyclerView.setBackgroundColor(this.context.getColor(R.color.windowBackgroundColor));
                SemCompat.seslSetLastRoundedCorner(recyclerView, false);
            }
        }

        /**
         * Finds the adapter position of the preference with the given key; a missing list or
         * adapter, or a key with no row, ends without highlighting.
         */
        private void showEffectForSearchFromGlobalSettings(final String key) {
            RecyclerView recyclerView = getListView();
            if (recyclerView == null) {
                Log.i(TAG, "showEffectForSearchFromGlobalSettings: list view is null. return.");
                return;
            }

            PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }

            // getPreferenceAdapterPosition gives a negative position when no visible preference
            // has this key.
            final int position = adapter.getPreferenceAdapterPosition(key);
            if (position < 0) {
                return;
            }

            // Two delayed steps for the matched preference item
            delayHandler.postDelayed(new discover.ItemHighlightRunnable(this, position, 0), 100L);
            // The second step, with flag 1, runs 500 ms after the first, at 600 ms instead of 100
            // ms after this call.
            delayHandler.postDelayed(new discover.ItemHighlightRunnable(this, position, 1), 600L);
        }
    }
}
