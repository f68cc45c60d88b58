/*
 * Shows the app's settings screen and writes the user's choices to shared preferences, feature
 * flags and analytics. The activity inflates setting_main, sets up the toolbar and reads the
 * launch extras. It copies those extras into a new SettingsFragment before committing it into
 * listContainer. The fragment builds the list from pref_setting, drops entries by launch mode and
 * feature config, and routes every switch change through onPreferenceChange; if
 * isAllDisabled(true) reports true, turning a lens switch off is reverted. State is shared through
 * the fragment's SettingsPreferences and the static SettingsPreferences.count, which holds the
 * last switched-on mode so the fragment's onResume can apply it again. On pause the activity
 * writes the feature flags to VisionUtils and records the switch states before sending them as one
 * analytics event.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

import com.samsung.android.compat.SemCompat;

import app.listeners.BackInvokedDispatcher;
import app.listeners.DialogButtonListener;
import app.listeners.DialogDismissListener;
import app.listeners.DispatchHandler;
import app.listeners.DispatchRunnable;
import app.listeners.MultiListener;

import androidx.activity.StringLogHelpers;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.VisionModeChecks;
import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.feature.csc.CscBingSearch;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;
import com.samsung.android.visionintelligence.feature.csc.CscSceneDescriber;
import com.samsung.android.visionintelligence.main.update.AppVersionRepositoryImpl;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractorImpl;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModelImpl;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;

import app.precondition.PreConditionUtil;
import app.precondition.VisionUtils;
import app.setting.SettingsPreferences;
import app.vision.feature.VisionFeatureConfig;
import event.EventParamsBuilder;
import analytics.AnalyticsTracker;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Owns one SettingsFragment per onCreate, so a recreate builds a new fragment and a new
 * SettingsPreferences, while SettingsPreferences.count, being static, carries over.
 */
public class SettingsActivity extends BaseSettingActivity {

    /**
     * Starting value of launchMode here and in the fragment. onCreate replaces it with the
     * LAUNCH_MODE extra, whose default is -1, so a launch without the extra gives -1, not 0.
     */
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "SettingsActivity";
    /**
     * Null until onCreate. dispatchGenericMotionEvent and handleBackPressed read it, so they rely
     * on onCreate having run.
     */
    public Context appContext = null;
    /**
     * The launch intent. onCreate blanks its fragment-args extra and then gives this same object
     * to the fragment as launchIntent, whose extras openAboutVision copies.
     */
    public Intent intent;
    /**
     * Version interactor built in onCreate from the repository and framework-compatibility
     * singletons for appContext.
     */
    public AppVersionInteractor taggedHolder;
    /**
     * Comes from the "from_settings" boolean extra, false when absent. The fragment receives it as
     * fromGlobalAppSettings, which stops fromGallery from being set.
     */
    public boolean fromSettings;
    /**
     * Set from the LAUNCH_MODE extra in onCreate and copied to the fragment, which passes it to
     * PreConditionUtil and VisionModeChecks.
     */
    public int launchMode = DEFAULT_VALUE;
    /**
     * True only when ":settings:fragment_args_key" was non-empty at launch. It makes the Up button
     * open the application settings screen instead of going back, and it becomes the fragment's
     * fromSearch.
     */
    public boolean hasFragmentArgs;
    /**
     * Holds -1 until onCreate stores R.id.listContainer, the view that the fragment transaction
     * replaces.
     */
    public int listContainerId = -1;

    /**
     * Assigned in onCreate. clickClose, dispatchGenericMotionEvent and onWindowFocusChanged use it
     * without a null check, so they need onCreate and, for the preference fields,
     * onCreatePreferences to have run first.
     */
    public SettingsFragment settingsFragment;

    /**
     * Registered in onResume and unregistered in onPause, both behind the same SDK check.
     */
    public final BackInvokedDispatcher backCallback = new BackInvokedDispatcher(this, 0);
    /**
     * Given to handleMultiWindow in onResume and sent message 101 in desktop mode.
     * handleBackPressed clears its pending callbacks and messages before finishAffinity.
     */
    public final DispatchHandler handler = new DispatchHandler(this, 2);

    /**
     * Click handler that takes the update card off the preference screen. It needs screen and
     * updateCardPreference from onCreatePreferences.
     */
    public void clickClose(View view) {
        settingsFragment.screen.removePreference(settingsFragment.updateCardPreference);
    }

    /**
     * Shows a confirm dialog. The positive button is handled by a DialogButtonListener that holds
     * this activity, and the negative button by a DialogDismissListener.
     */
    public void clickUpdate(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // String.replace swaps each literal "%s" in the title resource for the app name. It is not
        // a format call, so only that exact two-character token is replaced.
        String title = getString(R.string.stub_update_dialog_required_title).replace("%s", getString(R.string.app_name));
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(getString(R.string.setting_card_update_text));
        alertDialogBuilder.setPositiveButton(getString(R.string.setting_card_update_positive), new DialogButtonListener(this, 0));
        String negativeText = getString(R.string.setting_card_update_negative);
        DialogDismissListener dismissListener = new DialogDismissListener(0);
        alertDialogBuilder.setNegativeButton(negativeText, dismissListener);
        // create() builds the dialog from the builder's settings, and show() displays it at once.
        // No reference is kept.
        alertDialogBuilder.create().show();
    }

    /**
     * Refreshes the voice feedback switch when a hover-enter arrives while the window lacks focus
     * and a screen reader is on. The event is still handed to super, and super's result is
     * returned unchanged.
     */
    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        // All three conditions must hold. For example, with focus present or the screen reader
        // off, the refresh is skipped and only super runs.
        if (!this.hasWindowFocus() && ViewLayoutUtil.isScreenReaderEnabled(this.appContext) && motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            SettingsFragment settingsFragment = this.settingsFragment;
            settingsFragment.updateVoiceFeedback();
        }
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    /**
     * Back key and Up button share handleBackPressed, so both reset SettingsPreferences.count and
     * may finish the task.
     */
    @Override
    public final void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Re-fits the list frame to the new screen size. In pop-over mode it re-applies fixed pop-over
     * options, and it recreates the activity when updateOrientation returns false.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.i(TAG, "onConfigurationChanged");
        ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.rounded_corner_frame));
        Configuration currentConfiguration = getResources().getConfiguration();
        // Each array holds the same value twice: width 360, height 731, offset (5,5) and gravity
        // 33 are passed for both entries.
        if (SemCompat.semIsPopOver(currentConfiguration)) {
            int popWidth = 360;
            int popHeight = 731;
            Point point = new Point(5, 5);
            int gravity = 33;
            SemCompat.semAdjustPopOverOptions(this, new int[]{popWidth, popWidth}, new int[]{popHeight, popHeight}, new Point[]{point, point}, new int[]{gravity, gravity});
        }
        // recreate() destroys this instance and runs onCreate again, which builds a new fragment
        // from the same launch state.
        if (!updateOrientation(configuration.orientation)) {
            recreate();
        }
    }

    /**
     * Order matters: content view before findViewById, appContext before FeatureInitializer and
     * the interactor, and fragment fields before the transaction commits.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The application context outlives this activity, and the screen reader check and the
        // "visionSetting" write in handleBackPressed use it.
        this.appContext = getApplicationContext();
        ScreenUiUtils.enableDisplayCutoutMode(getWindow());
        // Must come before the findViewById calls for the collapsing toolbar, the toolbar and the
        // rounded corner frame.
        setContentView(R.layout.setting_main);
        listContainerId = R.id.listContainer;
        FeatureInitializer.initialize(this.appContext);

        Intent intent = getIntent();
        this.intent = intent;
        // getIntExtra falls back to -1 when LAUNCH_MODE is missing.
        this.launchMode = intent.getIntExtra("LAUNCH_MODE", -1);

        this.settingsFragment = new SettingsFragment();
        // Launches from a settings search carry this key. For example, "preference_about_vi" sets
        // hasFragmentArgs and becomes highlightKey, which the fragment's onResume later maps to
        // the surviving About entry.
        String fragmentArgsKey = intent.getStringExtra(":settings:fragment_args_key");
        if (!TextUtils.isEmpty(fragmentArgsKey)) {
            this.hasFragmentArgs = true;
            // "fromBVSettingsChildMenu" still sets hasFragmentArgs but gives no highlight target,
            // so highlightKey stays null.
            if (!"fromBVSettingsChildMenu".equals(fragmentArgsKey)) {
                SettingsFragment settingsFragment = this.settingsFragment;
                settingsFragment.highlightKey = fragmentArgsKey;
            }
            // Overwrites the key with an empty string on the stored intent, so any later read of
            // that extra finds it empty.
            this.intent.putExtra(":settings:fragment_args_key", "");
        }
        this.fromSettings = this.intent.getBooleanExtra("from_settings", false);
        this.taggedHolder = new AppVersionInteractorImpl(AppVersionRepositoryImpl.getInstance(this.appContext), FrameworkCompatibilityModelImpl.getInstance(this.appContext));

        // The format string takes the app name as its argument. The same title is set on the
        // activity, the collapsing toolbar and the Toolbar so they match.
        String title = getString(R.string.viimage_actionbar_welnetix_vision_setting, getString(R.string.app_name));
        setTitle(title);
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        // setSupportActionBar must run before getSupportActionBar. The Up arrow enabled next is
        // what makes android.R.id.home reach onOptionsItemSelected.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // These fields must be set before the transaction below. onCreatePreferences reads launchMode,
        // fromGlobalAppSettings and fromSearch while building the list, and openAboutVision copies
        // launchIntent's extras.
        SettingsFragment settingsFragment = this.settingsFragment;
        int i = this.launchMode;
        Intent launchIntent = this.intent;
        boolean fromSettings = this.fromSettings;
        boolean fromSearch = this.hasFragmentArgs;

        settingsFragment.launchIntent = launchIntent;
        settingsFragment.launchMode = i;
        settingsFragment.fromGlobalAppSettings = fromSettings;
        settingsFragment.fromSearch = fromSearch;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in listContainer, for instance one restored by the
        // fragment manager, and adds the new one with no tag.
        fragmentTransaction.replace(listContainerId, this.settingsFragment, null);
        // commit is asynchronous, so onCreatePreferences runs after onCreate returns. That is why
        // the fields above are copied beforehand.
        fragmentTransaction.commit();

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations. Insets on the
        // content view are handled by the MultiListener set next.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(decorView, new MultiListener(this, 2));
    }

    /**
     * Starts the incoming intent again with FLAG_ACTIVITY_CLEAR_TASK added instead of applying it
     * to this instance. The intent field and the fragment are not updated here.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Only android.R.id.home is handled. Every call, home included, still falls through to super,
     * and super's result is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            SAUtil.sendSAEventLog("7000");
            // After a search launch, Up goes to the application settings screen with a
            // hierarchy_up bundle, then finishAffinity closes this task's activities instead of
            // popping back.
            if (this.hasFragmentArgs) {
                // The action string is the one Settings.ACTION_APPLICATION_SETTINGS holds. The
                // bundle travels under ":settings:show_fragment_args".
                Intent intent = new Intent("android.settings.APPLICATION_SETTINGS");
                Bundle bundle = new Bundle();
                bundle.putString("classname", "AppSetting");
                bundle.putString("launch_reason", "hierarchy_up");
                intent.putExtra(":settings:show_fragment_args", bundle);
                startActivity(intent);
                finishAffinity();
            } else {
                // A normal launch treats Up like the back key.
                handleBackPressed();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Skipped when no fragment exists. It also needs the fragment's settingsPreferences, which
     * onCreatePreferences builds.
     */
    @Override
    public final void onPause() {
        super.onPause();
        SettingsFragment settingsFragment = this.settingsFragment;
        if (settingsFragment != null) {
            Log.i(TAG, "onPause");
            // The seven flags written to VisionUtils come from settingsPreferences as they stand
            // at pause: loaded in the fragment's onResume and changed through setChecked since.
            SettingsPreferences preferences = settingsFragment.settingsPreferences;
            boolean discover = preferences.discover;
            Context context = preferences.context;
            VisionUtils.setDiscoverEnabled(context, discover);
            VisionUtils.setTranslateEnabled(context, preferences.translate);
            VisionUtils.setExtractTextEnabled(context, preferences.extractText);
            VisionUtils.setSceneDescriberEnabled(context, preferences.sceneDescriber);
            VisionUtils.setObjectIdentifierEnabled(context, preferences.objectIdentifier);
            VisionUtils.setTextReaderEnabled(context, preferences.textReader);
            VisionUtils.setColorDetectorEnabled(context, preferences.colorDetector);
            Log.d("a", "discover:" + preferences.discover
                    + " translate:" + preferences.translate
                    + " extractText:" + preferences.extractText
                    + " sceneDescriber:" + preferences.sceneDescriber
                    + " objectIdentifier:" + preferences.objectIdentifier
                    + " textReader:" + preferences.textReader
                    + " colorDetector:" + preferences.colorDetector);
            // Reads back three of the flags just written, with the same numbers the fragment's
            // onResume passes to VisionUtils: 9013 discover, 65 translate, 4 extract text.
            Log.d("a", "setDiscover:" + VisionUtils.isFeatureOn(context, 9013)
                    + " setTranslate:" + VisionUtils.isFeatureOn(context, 65)
                    + " setExtractText:" + VisionUtils.isFeatureOn(context, 4));
            // Only the recording below is inside the try. An exception here is logged and skips
            // the remaining keys and the event send, but the VisionUtils writes above have already
            // been applied.
            try {
                EventParamsBuilder params = new EventParamsBuilder(1);
                // Only preferences still in lensCategory are recorded. Switches that onCreatePreferences passed to
                // lensCategory.removePreference are skipped even though their fields are kept. discover,
                // translate and extract text store 1 or 0; the other lens switches store 2 when on
                // and 3 when off.
                for (int i = 0; i < settingsFragment.lensCategory.getPreferenceCount(); i++) {
                    Preference preference = settingsFragment.lensCategory.getPreference(i);
                    CameraSwitchPreference cameraSwitchPreference;
                    // Identity comparison against the stored fields, so each category child
                    // matches at most one branch. Children that are none of these seven switches
                    // are passed over.
                    if (preference == settingsFragment.discoverPref) {
                        Context context2 = settingsFragment.context;
                        boolean isSwitchChecked = settingsFragment.discoverPref.isChecked();
                        // Each value goes into the "SAPref" file under the key that is also added
                        // to params. For example, discover checked stores 7103=1 and adds "7103".
                        context2.getSharedPreferences("SAPref", 4).edit().putInt("7103", isSwitchChecked ? 1 : 0).apply();
                        params.addKey("7103");
                    } else if (preference == settingsFragment.translatePref) {
                        Context context3 = settingsFragment.context;
                        boolean isTranslateOn = settingsFragment.translatePref.isChecked();
                        context3.getSharedPreferences("SAPref", 4).edit().putInt("7102", isTranslateOn ? 1 : 0).apply();
                        params.addKey("7102");
                    } else if (preference == settingsFragment.extractTextPref) {
                        Context context4 = settingsFragment.context;
                        boolean isSwitchChecked = settingsFragment.extractTextPref.isChecked();
                        context4.getSharedPreferences("SAPref", 4).edit().putInt("7108", isSwitchChecked ? 1 : 0).apply();
                        params.addKey("7108");
                    } else if (preference == settingsFragment.sceneDescriberPref) {
                        cameraSwitchPreference = settingsFragment.sceneDescriberPref;
                        // Example: scene describer checked stores 9005=2, and unchecked stores
                        // 9005=3.
                        int isSceneDescriberOnValue = cameraSwitchPreference.isChecked() ? 2 : 3;
                        settingsFragment.context.getSharedPreferences("SAPref", 4).edit().putInt("9005", isSceneDescriberOnValue).apply();
                        params.addKey("9005");
                    } else if (preference == settingsFragment.objectIdentifierPref) {
                        cameraSwitchPreference = settingsFragment.objectIdentifierPref;
                        int isObjectIdentifierOnValue = cameraSwitchPreference.isChecked() ? 2 : 3;
                        settingsFragment.context.getSharedPreferences("SAPref", 4).edit().putInt("9051", isObjectIdentifierOnValue).apply();
                        params.addKey("9051");
                    } else if (preference == settingsFragment.textReaderPref) {
                        cameraSwitchPreference = settingsFragment.textReaderPref;
                        int isTextReaderOnValue = cameraSwitchPreference.isChecked() ? 2 : 3;
                        settingsFragment.context.getSharedPreferences("SAPref", 4).edit().putInt("9053", isTextReaderOnValue).apply();
                        params.addKey("9053");
                    } else if (preference == settingsFragment.colorDetectorPref) {
                        cameraSwitchPreference = settingsFragment.colorDetectorPref;
                        int isColorDetectorOnValue = cameraSwitchPreference.isChecked() ? 2 : 3;
                        settingsFragment.context.getSharedPreferences("SAPref", 4).edit().putInt("9006", isColorDetectorOnValue).apply();
                        params.addKey("9006");
                    }
                }
                Context context5 = settingsFragment.context;
                // 1 when voiceFeedbackPref.isEnabled() is false, otherwise 2 when on and 3 when off. This
                // key, 7106 and 9002 are written on every pause, whatever lensCategory holds.
                int isVoiceFeedbackOnValue = settingsFragment.voiceFeedbackPref.isEnabled() ? settingsFragment.voiceFeedbackPref.isChecked() ? 2 : 3 : 1;
                context5.getSharedPreferences("SAPref", 4).edit().putInt("9054", isVoiceFeedbackOnValue).apply();
                params.addKey("9054");
                Context context6 = settingsFragment.context;
                // Stores 1 when the shortcut switch is checked and 0 otherwise. onResume sets that
                // switch from whether the shortcut actually exists.
                int isShowShortcutOnValue = settingsFragment.shortcutPref.isChecked() ? 1 : 0;
                context6.getSharedPreferences("SAPref", 4).edit().putInt("7106", isShowShortcutOnValue).apply();
                params.addKey("7106");
                Context context7 = settingsFragment.context;
                int isShowCaptureButtonOnValue = settingsFragment.showCaptureButtonPref.isChecked() ? 1 : 0;
                context7.getSharedPreferences("SAPref", 4).edit().putInt("9002", isShowCaptureButtonOnValue).apply();
                params.addKey("9002");
                // params.map is read only after every key has been added, so one event carries all
                // the recorded keys.
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap paramsMap = params.map;
                Log.d(TAG, paramsMap.toString());
                // new HashMap copies the builder's entries, so the tracker gets its own map rather
                // than the builder's.
                tracker.sendEvent(new HashMap<>(paramsMap));
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e));
            }
        }
        // Same SDK check as the registration in onResume, so the callback is dropped whenever the
        // activity pauses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backCallback);
        }
    }

    /**
     * handleMultiWindow decides first. When it returns true, none of the steps below run.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Configuration configuration = getResources().getConfiguration();
        if (!handleMultiWindow(this.handler)) {
            // In desktop mode the method returns after queuing message 101. The back callback is
            // not registered, and the list is not re-fitted on that resume.
            if (SemCompat.semDesktopModeEnabled(configuration) == 1) {
                // force_resizable_activities is read from Settings.Global with 0 as the default,
                // so a missing setting counts as not equal to 1 and shows the toast.
                if (Settings.Global.getInt(getContentResolver(), "force_resizable_activities", 0) != 1) {
                    // Duration 0 is Toast.LENGTH_SHORT. The toast appears only when
                    // force_resizable_activities does not equal 1.
                    Toast.makeText(this, getString(R.string.multiwindow_not_supported), Toast.LENGTH_SHORT).show();
                } else {
                    Log.i(TAG, "onResume: force_resizable_activities is true. not show multiwindow_not_supported toast");
                }
                // Removing any pending 101 first leaves at most one such message queued, even over
                // repeated resumes.
                if (this.handler.hasMessages(101)) {
                    this.handler.removeMessages(101);
                }
                this.handler.sendEmptyMessage(101);
                return;
            }
            // Registered on each normal resume and unregistered in onPause, so at most one
            // registration is live while the activity is in front.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, this.backCallback);
            }
            // Re-fits the list frame and applies the high-contrast floating button style each time
            // the activity returns to the front.
            ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.rounded_corner_frame));
            ScreenUiUtils.setHighContrastFloatingButton(this);
        }
    }

    /**
     * Only logs, and only when the fragment exists.
     */
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        SettingsFragment settingsFragment = this.settingsFragment;
        if (settingsFragment != null) {
            settingsFragment.getClass();
            Log.d(TAG, "onUserLeaveHint");
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus refreshes the voice feedback switch, so a screen reader turned on or off
        // while away is shown. This needs the fragment's voiceFeedbackPref.
        if (hasFocus) {
            SettingsFragment settingsFragment = this.settingsFragment;
            settingsFragment.updateVoiceFeedback();
        }
    }

    /**
     * super.onBackPressed runs first, so the activity is already finishing when the count is reset
     * and isAllDisabled is consulted.
     */
    public final void handleBackPressed() {
        Log.d(TAG, "onBackPressed");
        super.onBackPressed();
        SettingsFragment settingsFragment = this.settingsFragment;
        if (settingsFragment != null) {
            // getClass() only forces a NullPointerException when settingsPreferences is null,
            // before the static count is reset.
            settingsFragment.settingsPreferences.getClass();
            // Resetting the static count means the next fragment onResume finds 0 and applies no
            // mode again.
            SettingsPreferences.count = 0;
            // When this reports true, pending handler work is dropped,
            // "FinishAffinityFromSettings" is stored as true in "visionSetting", and
            // finishAffinity closes every activity in the task.
            boolean isAllDisabled = this.settingsFragment.settingsPreferences.isAllDisabled(false);
            if (isAllDisabled) {
                this.handler.removeCallbacksAndMessages(null);
                this.appContext.getSharedPreferences("visionSetting", Context.MODE_PRIVATE).edit().putBoolean("FinishAffinityFromSettings", true).apply();
                finishAffinity();
            }
        }
    }

    /**
     * Builds the list in onCreatePreferences, handles switch changes in onPreferenceChange, and syncs switch states from
     * VisionUtils on each resume.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

        /**
         * Final and created in the constructor. onCreatePreferences gives it to
         * SettingsPreferences, and onResume posts the delayed highlight on it.
         */
        public final SettingsHandler handler;
        /**
         * A new instance per onCreatePreferences holding the seven feature flags, context, launch
         * mode and listener. Its static count is shared by every instance.
         */
        public SettingsPreferences settingsPreferences;
        public Context context;
        /**
         * Set by openAboutVision and cleared in onResume, so repeated taps before the next resume
         * open About only once.
         */
        public boolean aboutOpened = false;
        /**
         * The activity sets this before the fragment is committed. openAboutVision copies all its
         * extras into the About intent, so a null value there would fail.
         */
        public Intent launchIntent;
        public int launchMode = DEFAULT_VALUE;
        /**
         * True only when isCameraPermissionNeeded returns false for the launch mode and the launch
         * came neither from global settings nor from a search.
         */
        public boolean fromGallery;
        public boolean fromGlobalAppSettings;
        public boolean fromSearch;
        /**
         * Key to highlight after resume, taken from the search extra. onResume rewrites
         * "preference_about_vi" but never clears it.
         */
        public String highlightKey = null;

        /**
         * Root screen, found in onCreatePreferences. clickClose and onResume remove the update
         * card from it, and an empty lens category is removed from it.
         */
        public PreferenceScreen screen = null;
        public CameraSwitchPreference discoverPref = null;
        public CameraSwitchPreference translatePref = null;
        public CameraSwitchPreference extractTextPref = null;
        public CameraSwitchPreference sceneDescriberPref = null;
        public CameraSwitchPreference objectIdentifierPref = null;
        public CameraSwitchPreference textReaderPref = null;
        public CameraSwitchPreference colorDetectorPref = null;
        public PreferenceCategory lensCategory = null;
        public PreferenceCategory aboutCategory = null;
        public PreferenceCategory accessibilityCategory = null;
        public Preference ttsPreference = null;
        public CameraSwitchPreference voiceFeedbackPref = null;
        public CameraSwitchPreference shortcutPref = null;
        public CameraSwitchPreference showCaptureButtonPref = null;
        public Preference privacyPolicyPreference = null;

        /**
         * Found in onCreatePreferences and may be null. onConfigurationChanged updates its margin
         * only when it was found.
         */
        public PreferenceFooterCategory footerCategory = null;
        /**
         * Cached update availability read once in onCreatePreferences. It chooses which About
         * entry survives, whether onResume removes the update card, and how the About search key
         * is rewritten.
         */
        public boolean showBadge;
        /**
         * Removed by clickClose, or in onResume whenever showBadge is false.
         */
        public CustomCardPreference updateCardPreference = null;

        public SettingsFragment() {
            // Created in the constructor so it exists before onCreatePreferences hands it to SettingsPreferences.
            this.handler = new SettingsHandler(this);
        }

        /**
         * Static and given the fragment, so click listeners can call it. It needs context and
         * launchIntent, and it logs "7016" only on the launch it performs.
         */
        public static void openAboutVision(SettingsFragment settingsFragment) {
            if (!settingsFragment.aboutOpened) {
                SAUtil.sendSAEventLog("7016");
                Intent intent = new Intent(settingsFragment.context, AboutVisionActivity.class);
                intent.putExtras(settingsFragment.launchIntent);
                settingsFragment.startActivity(intent);
                // Set after startActivity, so a second call before the next onResume returns
                // without logging or launching.
                settingsFragment.aboutOpened = true;
            }
        }

        /**
         * Returning true accepts the new value and false rejects it. A lens switch turned off is
         * rejected when isAllDisabled(true) reports true.
         */
        @Override
        public final boolean onPreferenceChange(Preference preference, Object value) {
            String key = preference.getKey();
            Log.d(TAG, "onPreferenceChange:" + key + "=" + value);
            // value.toString() compared with "true" works both for a Boolean and for the string
            // onResume passes. Voice feedback is written only when no screen reader is on;
            // otherwise nothing is stored and true is returned.
            if (key.equals(getString(R.string.pref_switch_preference_voice_feedback))) {
                Context prefContext = settingsPreferences.context;
                if (!ViewLayoutUtil.isScreenReaderEnabled(prefContext)) {
                    if (value.toString().equals("true")) {
                        if (ViewLayoutUtil.isScreenReaderEnabled(prefContext)) {
                            Log.i("visionSettingPreference", "setVoiceFeedbackSetting() Skiped. Because TalkBack is Enabled.");
                        } else {
                            Log.d("visionSettingPreference", "setVoiceFeedbackSetting true");
                            // Stored in the same file and key that updateVoiceFeedback reads,
                            // where a missing entry defaults to true.
                            SharedPreferences.Editor editor = prefContext.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("switch_preference_voice_feedback", true);
                            editor.apply();
                        }
                    } else if (ViewLayoutUtil.isScreenReaderEnabled(prefContext)) {
                        Log.i("visionSettingPreference", "setVoiceFeedbackSetting() Skiped. Because TalkBack is Enabled.");
                    } else {
                        Log.d("visionSettingPreference", "setVoiceFeedbackSetting false");
                        SharedPreferences.Editor editor = prefContext.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("switch_preference_voice_feedback", false);
                        editor.apply();
                    }
                }
            } else if (key.equals(getString(R.string.pref_switch_preference_shortcut))) {
                boolean enableShortcut = value.toString().equals("true");
                Context prefContext = settingsPreferences.context;
                if (enableShortcut) {
                    SAUtil.sendSAEventLog("7013", 1L);
                    // The shortcut is installed only when existShortcut reports false and removed only
                    // when it reports true, so repeated toggles do not duplicate or double-remove
                    // it.
                    if (!ShortcutUtil.existShortcut(prefContext, ShortcutUtil.mClassName)) {
                        Log.d("a", "ShortICon enable");
                        ShortcutUtil.installAppIcon(prefContext, ShortcutUtil.mClassName);
                    } else {
                        Log.e("a", "ShortICon already is exist. ");
                    }
                } else {
                    SAUtil.sendSAEventLog("7013", 0L);
                    if (ShortcutUtil.existShortcut(prefContext, ShortcutUtil.mClassName)) {
                        Log.d("a", "ShortICon disable");
                        ShortcutUtil.unInstallAppIcon(prefContext, ShortcutUtil.mClassName);
                    } else {
                        Log.e("a", "ShortICon is not exist.");
                    }
                }
            } else if (key.equals(getString(R.string.pref_switch_preference_show_capture_button))) {
                boolean showCaptureButton = value.toString().equals("true");
                Context prefContext = settingsPreferences.context;
                if (showCaptureButton) {
                    prefContext.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
                            .putBoolean("switch_preference_show_capture_button", true).apply();
                    SAUtil.sendSAEventLog("7017", 1L);
                } else {
                    prefContext.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit()
                            .putBoolean("switch_preference_show_capture_button", false).apply();
                    SAUtil.sendSAEventLog("7017", 0L);
                }
            } else if (key.equals(getString(R.string.pref_switch_preference_discover))) {
                settingsPreferences.setChecked(key, Boolean.valueOf(value.toString()));
                if (value.toString().equals("true")) {
                    // Turning a mode on records it in the static count for onResume to apply
                    // again; turning one off resets count to 0. Discover uses the static
                    // setDiscoverMode where the other lenses call setEnableSetting.
                    SettingsPreferences.count = 9013;
                    boolean lensSearchPrefOn = true;
                    SettingsPreferences.setDiscoverMode(settingsPreferences.context, lensSearchPrefOn);
                    SAUtil.sendSAEventLog("7003", lensSearchPrefOn ? 1L : 0L);
                } else {
                    SettingsPreferences.count = 0;
                    // Example: discover off while isAllDisabled(true) reports true. onModelChecked
                    // re-checks the switch, the model is set back to true, false is returned, and
                    // neither setDiscoverMode nor "7003" runs.
                    if (settingsPreferences.isAllDisabled(true)) {
                        settingsPreferences.listener.onModelChecked(key);
                        settingsPreferences.setChecked(key, true);
                        return false;
                    }
                    boolean lensSearchPrefOn = false;
                    SettingsPreferences.setDiscoverMode(settingsPreferences.context, lensSearchPrefOn);
                    SAUtil.sendSAEventLog("7003", lensSearchPrefOn ? 1L : 0L);
                }
            } else if (key.equals(getString(R.string.pref_switch_preference_translate))) {
                settingsPreferences.setChecked(key, Boolean.valueOf(value.toString()));
                if (value.toString().equals("true")) {
                    SettingsPreferences.count = 65;
                    // setEnableSetting receives the key for the mode being turned on. Only the on
                    // paths call it.
                    settingsPreferences.setEnableSetting(key);
                    boolean setEnabled = true;
                    SAUtil.sendSAEventLog("7002", setEnabled ? 1L : 0L);
                } else {
                    SettingsPreferences.count = 0;
                    // Example: translate off with isAllDisabled(true) false logs "7002" with 0 and
                    // returns true. If it reports true, the switch is re-checked and the change
                    // rejected.
                    if (!settingsPreferences.isAllDisabled(true)) {
                        boolean setEnabled = false;
                        SAUtil.sendSAEventLog("7002", setEnabled ? 1L : 0L);
                    } else {
                        settingsPreferences.listener.onModelChecked(key);
                        settingsPreferences.setChecked(key, true);
                        return false;
                    }
                }
            } else if (key.equals(getString(R.string.pref_switch_preference_extract_text))) {
                settingsPreferences.setChecked(key, Boolean.valueOf(value.toString()));
                if (value.toString().equals("true")) {
                    SettingsPreferences.count = 4;
                    settingsPreferences.setEnableSetting(key);
                    SAUtil.sendSAEventLog("7005", 1L);
                } else {
                    SettingsPreferences.count = 0;
                    if (!settingsPreferences.isAllDisabled(true)) {
                        SAUtil.sendSAEventLog("7005", 0L);
                    } else {
                        settingsPreferences.listener.onModelChecked(key);
                        settingsPreferences.setChecked(key, true);
                        return false;
                    }
                }
            } else if (key.equals(getString(R.string.pref_switch_preference_scene_describer))) {
                settingsPreferences.setChecked(key, Boolean.valueOf(value.toString()));
                if (value.toString().equals("true")) {
                    SettingsPreferences.count = 9016;
                    settingsPreferences.setEnableSetting(key);
                    SAUtil.sendSAEventLog("9023", 1L);
                } else {
                    SettingsPreferences.count = 0;
                    if (!settingsPreferences.isAllDisabled(true)) {
                        SAUtil.sendSAEventLog("9023", 0L);
                    } else {
                        settingsPreferences.listener.onModelChecked(key);
                        settingsPreferences.setChecked(key, true);
                        return false;
                    }
                }
            } else if (key.equals(getString(R.string.pref_switch_preference_object_identifier))) {
                settingsPreferences.setChecked(key, Boolean.valueOf(value.toString()));
                if (value.toString().equals("true")) {
                    SettingsPreferences.count = 9017;
                    settingsPreferences.setEnableSetting(key);
                    SAUtil.sendSAEventLog("9026", 1L);
                } else {
                    SettingsPreferences.count = 0;
                    if (!settingsPreferences.isAllDisabled(true)) {
                        SAUtil.sendSAEventLog("9026", 0L);
                    } else {
                        settingsPreferences.listener.onModelChecked(key);
                        settingsPreferences.setChecked(key, true);
                        return false;
                    }
                }
            } else if (key.equals(getString(R.string.pref_switch_preference_text_reader))) {
                settingsPreferences.setChecked(key, Boolean.valueOf(value.toString()));
                if (value.toString().equals("true")) {
                    SettingsPreferences.count = 9020;
                    settingsPreferences.setEnableSetting(key);
                    SAUtil.sendSAEventLog("9027", 1L);
                } else {
                    SettingsPreferences.count = 0;
                    if (!settingsPreferences.isAllDisabled(true)) {
                        SAUtil.sendSAEventLog("9027", 0L);
                    } else {
                        settingsPreferences.listener.onModelChecked(key);
                        settingsPreferences.setChecked(key, true);
                        return false;
                    }
                }
            } else if (key.equals(getString(R.string.pref_switch_preference_color_detector))) {
                settingsPreferences.setChecked(key, Boolean.valueOf(value.toString()));
                if (value.toString().equals("true")) {
                    SettingsPreferences.count = 9019;
                    settingsPreferences.setEnableSetting(key);
                    SAUtil.sendSAEventLog("9024", 1L);
                } else {
                    SettingsPreferences.count = 0;
                    if (!settingsPreferences.isAllDisabled(true)) {
                        SAUtil.sendSAEventLog("9024", 0L);
                    } else {
                        settingsPreferences.listener.onModelChecked(key);
                        settingsPreferences.setChecked(key, true);
                        return false;
                    }
                }
            }
            // Keys not matched above, and every accepted lens change, return true.
            return true;
        }

        /**
         * Order matters: inflate, take the context, derive fromGallery, build SettingsPreferences,
         * find and prune the lens switches, then set up the accessibility, About and badge
         * entries.
         */
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_setting, rootKey);

            this.context = getContext();

            // Example: a launch from global settings makes fromGlobalVIAppEntry true, so
            // fromGallery is false whatever the launch mode.
            boolean fromGlobalVIAppEntry = this.fromGlobalAppSettings || this.fromSearch;
            this.fromGallery = !PreConditionUtil.isCameraPermissionNeeded(this.launchMode) && !fromGlobalVIAppEntry;
            Log.d(TAG, "mLaunchMode: " + this.launchMode + ", fromGallery: " + this.fromGallery + ", fromGlobalAppSettings: " + this.fromGlobalAppSettings + ", fromSearch: " + this.fromSearch);

            // All seven flags start false and are loaded from VisionUtils in onResume, which runs
            // after this method.
            SettingsPreferences settingsPreferences = new SettingsPreferences();
            settingsPreferences.discover = false;
            settingsPreferences.translate = false;
            settingsPreferences.extractText = false;
            settingsPreferences.sceneDescriber = false;
            settingsPreferences.objectIdentifier = false;
            settingsPreferences.textReader = false;
            settingsPreferences.colorDetector = false;
            settingsPreferences.context = this.context;
            settingsPreferences.launchMode = this.launchMode;
            // quickReader receives whether the launch came from global settings or a search.
            settingsPreferences.quickReader = fromGlobalVIAppEntry;
            settingsPreferences.handler = this.handler;
            // The fragment is the listener, so SettingsPreferences can call back into
            // onModelChecked, as onPreferenceChange does through settingsPreferences.listener.
            settingsPreferences.listener = this;
            this.settingsPreferences = settingsPreferences;

            // Casts are unchecked, so a preference of another type under these keys in
            // pref_setting throws ClassCastException here.
            this.screen = (PreferenceScreen) findPreference(getString(R.string.pref_setting_key));
            updateCardPreference = (CustomCardPreference) findPreference(getString(R.string.pref_update_card));
            this.lensCategory = (PreferenceCategory) findPreference(getString(R.string.pref_lens_category));

            // Each switch is null-checked before its listener is attached. Later code such as
            // onResume uses them without checks.
            this.discoverPref = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_discover));
            if (this.discoverPref != null) {
                this.discoverPref.setOnPreferenceChangeListener(this);
            }
            this.translatePref = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_translate));
            if (this.translatePref != null) {
                this.translatePref.setOnPreferenceChangeListener(this);
            }
            this.extractTextPref = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_extract_text));
            if (this.extractTextPref != null) {
                this.extractTextPref.setOnPreferenceChangeListener(this);
            }
            this.sceneDescriberPref = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_scene_describer));
            if (this.sceneDescriberPref != null) {
                this.sceneDescriberPref.setOnPreferenceChangeListener(this);
            }
            this.objectIdentifierPref = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_object_identifier));
            if (this.objectIdentifierPref != null) {
                this.objectIdentifierPref.setOnPreferenceChangeListener(this);
            }
            this.textReaderPref = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_text_reader));
            if (this.textReaderPref != null) {
                this.textReaderPref.setOnPreferenceChangeListener(this);
            }
            this.colorDetectorPref = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_color_detector));
            if (this.colorDetectorPref != null) {
                this.colorDetectorPref.setOnPreferenceChangeListener(this);
            }

            // Discover stays only when VisionModeChecks.isModeSupported accepts 9013 for this launch mode. The other
            // removals depend on the feature config alone. Object identifier and color detector
            // are never removed here.
            if (!VisionModeChecks.isModeSupported(9013, this.launchMode)) {
                this.lensCategory.removePreference(this.discoverPref);
            }
            if (VisionFeatureConfig.INSTANCE.getTextCp() == null) {
                this.lensCategory.removePreference(this.extractTextPref);
            }
            if (VisionFeatureConfig.INSTANCE.getTextLiveTranslationCp() == null) {
                this.lensCategory.removePreference(this.translatePref);
            }
            if (VisionFeatureConfig.INSTANCE.getSceneDescriberCp() == null) {
                this.lensCategory.removePreference(this.sceneDescriberPref);
            }
            if (VisionFeatureConfig.INSTANCE.getTextReaderCp() == null) {
                this.lensCategory.removePreference(this.textReaderPref);
            }
            // If every lens switch was removed, the empty category itself is passed to screen.removePreference.
            if (this.lensCategory.getPreferenceCount() == 0) {
                this.screen.removePreference(this.lensCategory);
            }

            this.accessibilityCategory = (PreferenceCategory) findPreference(getString(R.string.pref_accessibility_category));
            this.voiceFeedbackPref = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_voice_feedback));
            if (this.voiceFeedbackPref != null) {
                // Rounded-background values 3 and 12 go to SemCompat as given.
                SemCompat.seslSetRoundedBg(this.voiceFeedbackPref, 3);
                this.voiceFeedbackPref.setOnPreferenceChangeListener(this);
            }
            this.ttsPreference = findPreference(getString(R.string.pref_text_to_speech_settings));
            if (this.ttsPreference != null) {
                SemCompat.seslSetRoundedBg(this.ttsPreference, 12);
                // TtsClickListener holds this fragment and handles taps on the text-to-speech
                // entry.
                this.ttsPreference.setOnPreferenceClickListener(new TtsClickListener(this));
            }
            // The category is hidden only for gallery launches with neither a scene describer CP
            // nor a text reader CP. setVisible(false) hides it but keeps it in the hierarchy.
            if (this.fromGallery && this.accessibilityCategory != null) {
                if (VisionFeatureConfig.INSTANCE.getSceneDescriberCp() == null && VisionFeatureConfig.INSTANCE.getTextReaderCp() == null) {
                    this.accessibilityCategory.setVisible(false);
                }
            }

            this.aboutCategory = (PreferenceCategory) findPreference(getString(R.string.pref_about_category));
            this.shortcutPref = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_shortcut));
            if (this.shortcutPref != null) {
                this.shortcutPref.setOnPreferenceChangeListener(this);
                String summary;
                // isHomeOnlyMode asks the launcher's provider. onResume repeats this title choice,
                // so the title follows a change of launcher mode.
                if (isHomeOnlyMode()) {
                    Resources res = this.context.getResources();
                    Object[] obj = new Object[1];
                    obj[0] = res.getString(R.string.app_name_intelligence_vision);
                    summary = res.getString(R.string.add_ps_to_home_screen, obj);
                }
                else {
                    summary = getString(R.string.setting_add_shortcut_summary_without_the);
                }
                this.shortcutPref.setTitle(summary);
            }
            // The capture button switch gets its listener and the shutter-button title.
            this.showCaptureButtonPref = (CameraSwitchPreference) findPreference(getString(R.string.pref_switch_preference_show_capture_button));
            if (this.showCaptureButtonPref != null) {
                this.showCaptureButtonPref.setOnPreferenceChangeListener(this);
                this.showCaptureButtonPref.setTitle(getString(R.string.setting_show_shutter_button));
            }
            // Privacy policy taps go to PrivacyPolicyClickListener. Its visibility follows which
            // CPs the feature config provides.
            this.privacyPolicyPreference = findPreference(getString(R.string.pref_setting_privacy_policy));
            if (this.privacyPolicyPreference != null) {
                this.privacyPolicyPreference.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
                Log.i(TAG, "check CP exist");
                CscImageSearch.CP imageSearchCP = VisionFeatureConfig.INSTANCE.getImageSearchCp();
                // setVisible(true) when an image search, Bing or scene describer CP exists, and setVisible(false)
                // when none does.
                if (imageSearchCP != null) {
                    Log.i(TAG, "imageCP " + imageSearchCP.getImageSearchCPName());
                    this.privacyPolicyPreference.setVisible(true);
                }
                else {
                    CscBingSearch.CP bingCP = VisionFeatureConfig.INSTANCE.getBingSearchCp();
                    CscSceneDescriber.CP sceneDescriberCP = VisionFeatureConfig.INSTANCE.getSceneDescriberCp();
                    if (bingCP != null || sceneDescriberCP != null) {
                        Log.i(TAG, "bingCP ");
                        this.privacyPolicyPreference.setVisible(true);
                    }
                    else {
                        this.privacyPolicyPreference.setVisible(false);
                    }
                }
            }
            // A missing permissions entry is tolerated, and the click listener is attached only
            // when it exists.
            Preference permissionPrefernece = findPreference(getString(R.string.pref_setting_permissions));
            if (permissionPrefernece != null) {
                permissionPrefernece.setOnPreferenceClickListener(new PermissionsClickListener(this));
            }
            // A second interactor built from the same singletons as the activity's, used here only
            // for the badge check.
            AppVersionInteractor interactor = new AppVersionInteractorImpl(AppVersionRepositoryImpl.getInstance(this.getContext()), FrameworkCompatibilityModelImpl.getInstance(this.getContext()));

            // Only the cached value is consulted, because of UseCacheOnly.
            showBadge = interactor.isThereAnyUpdatesAvailable(AppVersionInteractor.CachePolicy.UseCacheOnly).blockingGet();

            // Both About entries are looked up so the one not chosen can be removed below.
            Preference pref_about_vi_with_badge = findPreference(getString(R.string.pref_about_vi_with_badge));
            Preference pref_about_vi_without_badge = findPreference(getString(R.string.pref_about_vi_without_badge));

            // Both variants get the same title, so only the badge and the click listener differ.
            String title = getString(R.string.setting_about_vision_title2);

            // Exactly one of the two About entries survives: the other one is passed to
            // aboutCategory.removePreference. Neither lookup is null-checked, so both keys must exist in
            // pref_setting. onResume maps the search key "preference_about_vi" to the survivor.
            if (showBadge) {
                aboutCategory.removePreference(pref_about_vi_without_badge);
                pref_about_vi_with_badge.setTitle(title);
                SemCompat.seslSetRoundedBg(pref_about_vi_with_badge, 12);
                // With a badge, taps go to AboutBadgeClickListener; without one, to
                // AboutClickListener.
                pref_about_vi_with_badge.setOnPreferenceClickListener(new AboutBadgeClickListener(this));
            } else {
                aboutCategory.removePreference(pref_about_vi_with_badge);
                pref_about_vi_without_badge.setTitle(title);
                SemCompat.seslSetRoundedBg(pref_about_vi_without_badge, 12);
                pref_about_vi_without_badge.setOnPreferenceClickListener(new AboutClickListener(this));
            }

            // Looked up last. Its type must be PreferenceFooterCategory for the cast to succeed.
            this.footerCategory = (PreferenceFooterCategory) findPreference(getString(R.string.pref_setting_footer));
        }

        /**
         * Re-fits the list to the new size using the list's own context and updates the footer
         * margin. Both steps are skipped when their target is missing.
         */
        @Override
        public final void onConfigurationChanged(Configuration configuration) {
            super.onConfigurationChanged(configuration);
            if (getListView() != null) {
                ScreenUiUtils.adjustListWidthByScreenSize2(getListView().getContext(), getListView());
            }
            if (this.footerCategory != null) {
                this.footerCategory.updateFooterMargin();
            }
        }

        /**
         * Runs on every return to the screen. It reloads switch states from VisionUtils, applies
         * the last switched-on mode again and posts the search highlight.
         */
        @Override
        public final void onResume() {
            super.onResume();

            SAUtil.setSAScreenId("160", false);
            Log.i(TAG, "onResume");
            // Always true here and passed to isAllDisabled below. It is a separate variable from
            // the one in onCreatePreferences.
            boolean fromGlobalVIAppEntry = true;
            // Clearing the flag lets openAboutVision launch About again after the user comes back.
            this.aboutOpened = false;
            // Each mode number matches the value onPreferenceChange writes to count for the same
            // switch.
            boolean setDiscover = VisionUtils.isFeatureEnabled(this.getContext(), 9013);
            boolean setTranslate = VisionUtils.isFeatureEnabled(this.getContext(), 65);
            boolean setExtractText = VisionUtils.isFeatureEnabled(this.getContext(), 4);
            boolean setSceneDescriber = VisionUtils.isFeatureEnabled(this.getContext(), 9016);
            boolean setObjectIdentifier = VisionUtils.isFeatureEnabled(this.getContext(), 9017);
            boolean setTextReader = VisionUtils.isFeatureEnabled(this.getContext(), 9020);
            boolean setColorDetectorEnabled = VisionUtils.isFeatureEnabled(this.getContext(), 9019);
            boolean setCaptureButton = VisionUtils.isCaptureButtonShown(this.getContext());

            // Unlike onCreatePreferences, these lines have no null checks, so every switch key must exist in
            // pref_setting. Switches dropped from lensCategory are still updated through their
            // fields.
            discoverPref.setCheckedAndSave(setDiscover);
            translatePref.setCheckedAndSave(setTranslate);
            extractTextPref.setCheckedAndSave(setExtractText);
            sceneDescriberPref.setCheckedAndSave(setSceneDescriber);
            objectIdentifierPref.setCheckedAndSave(setObjectIdentifier);
            textReaderPref.setCheckedAndSave(setTextReader);
            colorDetectorPref.setCheckedAndSave(setColorDetectorEnabled);
            showCaptureButtonPref.setCheckedAndSave(setCaptureButton);

            // The model is loaded from the same values, so onPause writes back what VisionUtils
            // held unless the user changed a switch in between.
            settingsPreferences.discover = setDiscover;
            settingsPreferences.translate = setTranslate;
            settingsPreferences.extractText = setExtractText;
            settingsPreferences.sceneDescriber = setSceneDescriber;
            settingsPreferences.objectIdentifier = setObjectIdentifier;
            settingsPreferences.textReader = setTextReader;
            settingsPreferences.colorDetector = setColorDetectorEnabled;
            Log.d("a", "discover:" + setDiscover
                    + " translate:" + setTranslate
                    + " extractText:" + setExtractText
                    + ", sceneDescriber:" + setSceneDescriber
                    + ", objectIdentifier:" + setObjectIdentifier
                    + ", textReader:" + setTextReader
                    + ", colorDetector:" + setColorDetectorEnabled
            );

            // Runs on each resume. Once the card has been removed, later calls find nothing left
            // to remove.
            if (!showBadge) {
                if (this.screen != null) {
                    this.screen.removePreference(this.updateCardPreference);
                }
            }

            // The shortcut switch follows whether the launcher shortcut exists, not a stored
            // value, so a shortcut removed outside the app shows as off.
            boolean shortcutExist = ShortcutUtil.existShortcut(context, ShortcutUtil.mClassName);
            String summary;
            if (isHomeOnlyMode()) {
                Resources res = context.getResources();
                Object[] obj = new Object[1];
                obj[0] = res.getString(R.string.app_name_intelligence_vision);
                summary = res.getString(R.string.add_ps_to_home_screen, obj);
            }
            else {
                summary = getString(R.string.setting_add_shortcut_summary_without_the);
            }
            shortcutPref.setTitle(summary);
            shortcutPref.setCheckedAndSave(shortcutExist);
            // Reloads voice feedback so the switch and its summary follow the current screen
            // reader state.
            updateVoiceFeedback();

            // Color detection is disabled for gallery launches, and its summary says so.
            // setEnabled is called only when the state differs.
            Preference colorDetector = this.colorDetectorPref;
            boolean colorDetectorEnabled = !this.fromGallery;
            if (colorDetector.isEnabled() != colorDetectorEnabled) {
                colorDetector.setEnabled(colorDetectorEnabled);
            }
            if (this.fromGallery) {
                this.colorDetectorPref.setSummary(getString(R.string.not_support_mode_with_images));
            } else {
                this.colorDetectorPref.setSummary(getString(R.string.helpguide_color_detector));
            }

            // Logs the static count before it is used.
            StringBuilder stringBuilder = new StringBuilder(" lastMode=");
            settingsPreferences.getClass();
            StringLogHelpers.appendAndLogDebug(stringBuilder, SettingsPreferences.count, TAG);

            // Re-applies the mode that was switched on last.
            settingsPreferences.getClass();
            // Calls onPreferenceChange directly with "true". Example: count 65 reruns the
            // translate path: setChecked true, count 65 again, setEnableSetting, and "7002" logged
            // with 1.
            if (SettingsPreferences.count != 0) {
                settingsPreferences.getClass();
                // These cases must match the numbers written to count in onPreferenceChange: 4 extract text, 65
                // translate, 9013 discover, 9016 scene describer, 9017 object identifier, 9019
                // color detector, 9020 text reader. Any other non-zero value is ignored.
                switch (SettingsPreferences.count) {
                    case 4:
                        onPreferenceChange(this.extractTextPref, "true");
                        break;
                    case 65:
                        onPreferenceChange(this.translatePref, "true");
                        break;
                    case 9013:
                        onPreferenceChange(this.discoverPref, "true");
                        break;
                    case 9016:
                        onPreferenceChange(this.sceneDescriberPref, "true");
                        break;
                    case 9017:
                        onPreferenceChange(this.objectIdentifierPref, "true");
                        break;
                    case 9019:
                        onPreferenceChange(this.colorDetectorPref, "true");
                        break;
                    case 9020:
                        onPreferenceChange(this.textReaderPref, "true");
                        break;
                }
            }

            settingsPreferences.isAllDisabled(fromGlobalVIAppEntry);

            // "preference_about_vi" is rewritten to whichever About key survived onCreatePreferences. The
            // highlight runs 600 ms later and only when the list and its adapter exist.
            // highlightKey is not cleared, so each resume posts it again.
            String key = this.highlightKey;
            // No highlight work is done without a key, a list view and an adapter. A missing list
            // view is logged.
            if (key != null) {
                RecyclerView rView = getListView();
                if (rView == null) {
                    Log.i(TAG, "showEffectForSearchFromGlobalSettings: getListView is null. return.");
                } else {
                    // The cast assumes the list's adapter is the PreferenceGroupAdapter that
                    // PreferenceFragmentCompat installs.
                    PreferenceGroupAdapter adapter = (PreferenceGroupAdapter)rView.getAdapter();
                    if (adapter != null) {
                        // The search key names no single entry, so it is replaced by the key of
                        // whichever About entry survived, chosen by the same showBadge value.
                        if (key.equals("preference_about_vi")) {
                            if (showBadge) {
                                this.highlightKey = getString(R.string.pref_about_vi_with_badge);
                            }
                            else {
                                this.highlightKey = getString(R.string.pref_about_vi_without_badge);
                            }
                        }
                        // The DispatchRunnable receives this fragment and the adapter, and runs
                        // 600 ms after the post.
                        this.handler.postDelayed(new DispatchRunnable(0, this, adapter), 600L);
                    }
                }
            }
            Log.d(TAG, "onResume END");
        }

        /**
         * Turns off the last rounded corner, fits the list width, then applies the background and
         * fading edge when context is set.
         */
        @Override
        public final void onViewCreated(View view, Bundle bundle) {
            super.onViewCreated(view, bundle);
            if (getListView() != null) {
                RecyclerView rView = getListView();
                // The list view is read once into rView, which is then used for the corner, width
                // and color calls.
                SemCompat.seslSetLastRoundedCorner(rView, false);
                ScreenUiUtils.adjustListWidthByScreenSize2(rView.getContext(), getListView());
                // The colors need this.context from onCreatePreferences. Without it, only the corner and width are
                // adjusted.
                if (this.context != null) {
                    rView.setBackgroundColor(this.context.getColor(R.color.windowBackgroundColor));
                    SemCompat.seslSetFadingEdgeEnabled(rView, true);
                    SemCompat.seslSetFadingEdgeColor(rView, getResources().getColor(R.color.cornerLightColor, null));
                }
            }
        }

        /**
         * These literals must equal the key strings that onPreferenceChange passes to onModelChecked.
         * "switch_preference_text" gives the translate switch and "switch_preference_quick_reader"
         * gives the object identifier switch. An unknown key is logged and gives null.
         */
        public final CameraSwitchPreference findSwitchPreference(String key) {
            if ("switch_preference_discover".equals(key)) {
                return discoverPref;
            }
            else if ("switch_preference_text".equals(key)) {
                return translatePref;
            }
            else if ("switch_preference_extract_text".equals(key)) {
                return extractTextPref;
            }
            else if ("switch_preference_scene_describer".equals(key)) {
                return sceneDescriberPref;
            }
            else if ("switch_preference_quick_reader".equals(key)) {
                return objectIdentifierPref;
            }
            else if ("switch_preference_text_reader".equals(key)) {
                return textReaderPref;
            }
            else if ("switch_preference_color_detector".equals(key)) {
                return colorDetectorPref;
            }
            else {
                Log.e(TAG, "getSwitch unknown key:" + key);
                return null;
            }
        }

        /**
         * Asks the launcher's content provider for its home mode. It returns true only when the
         * "home_mode" value is exactly "home_only_mode".
         */
        public final boolean isHomeOnlyMode() {
            Uri homeSettingUri = Uri.parse("content://com.sec.android.app.launcher.settings");
            try {
                // ContentResolver.call runs "get_home_mode" with argument "home_mode" and no
                // extras, and gives back a Bundle.
                Bundle queryResult = this.context.getContentResolver().call(homeSettingUri, "get_home_mode", "home_mode", null);
                // A null Bundle makes getString throw, and the catch below turns that into false.
                return "home_only_mode".equals(queryResult.getString("home_mode"));
            }
            catch (Exception e) {
                // Any exception is logged with its message, and the method falls through to false.
                Log.e(TAG, "occur exception when isHomeOnly() " + e.getMessage());
            }
            return false;
        }

        /**
         * Re-checks the switch for key through setCheckedAndSave(true). An unknown key gives null
         * from findSwitchPreference, and nothing else happens.
         */
        public final void onModelChecked(String key) {
            Log.d(TAG, "onModelChecked:" + key + ", true");
            CameraSwitchPreference cameraSwitchPreference = findSwitchPreference(key);
            if (cameraSwitchPreference != null) {
                cameraSwitchPreference.setCheckedAndSave(true);
            }
        }

        /**
         * Checked is true when context is null or a screen reader is on; otherwise it is the
         * stored value, default true. The switch is enabled only when no screen reader is on.
         */
        public final void updateVoiceFeedback() {
            boolean voiceFeedbackChecked = true;
            String tag = "visionSettingPreference";
            if (this.context == null) {
                Log.w(tag, "getVoiceFeedbackSetting() return true. Because context is null.");
            }
            else if (ViewLayoutUtil.isScreenReaderEnabled(this.context)) {
                Log.i(tag, "getVoiceFeedbackSetting() return true. Because TalkBack is Enabled.");
            }
            else {
                SharedPreferences pref = this.context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE);
                if (pref != null) {
                    voiceFeedbackChecked = pref.getBoolean("switch_preference_voice_feedback", true);
                }
            }

            // Example: screen reader off with the stored value false leaves the switch unchecked
            // and enabled, with the settings summary.
            this.voiceFeedbackPref.setCheckedAndSave(voiceFeedbackChecked);

            // Screen reader state is read again here and decides the enabled state and which
            // summary is shown.
            boolean isAccessibilityEnabled = ViewLayoutUtil.isScreenReaderEnabled(this.context);
            boolean enabled = !isAccessibilityEnabled;
            Preference preference = voiceFeedbackPref;
            if (preference.isEnabled() != enabled) {
                preference.setEnabled(enabled);
            }
            // Without a screen reader the regular summary is shown; with one, the summary says
            // voice feedback cannot be used.
            if (!isAccessibilityEnabled) {
                this.voiceFeedbackPref.setSummary(getString(R.string.voice_feedback_summary_settings));
            } else {
                this.voiceFeedbackPref.setSummary(getString(R.string.voice_feedback_unable_to_use_settings));
            }
        }
    }
}
