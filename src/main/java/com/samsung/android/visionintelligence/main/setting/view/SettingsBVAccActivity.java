/*
 * Builds the accessibility settings page: an activity hosts one fragment whose rows switch a
 * home-screen shortcut, a capture button, four vision modes and voice feedback, plus a row that
 * opens the system text-to-speech settings. On create, the activity sets the toolbar and commits
 * the fragment. The fragment binds the rows and hides those its feature config lacks. On each
 * resume it loads stored values and high-contrast colors, then attaches itself as listener. Taps
 * and switch changes are sent to an AccessibilitySettingsController, with a rule that at least one
 * visible mode stays on. On pause, the fragment records the switch states for analytics. The
 * activity adds desktop-mode and multi-window checks, back handling and recreation when the
 * orientation is reported as not updated.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

import com.samsung.android.compat.SemCompat;

import app.listeners.BackInvokedDispatcher;
import app.listeners.DispatchHandler;
import app.listeners.MultiListener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.UsageLogHelpers;
import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;

import analytics.AnalyticsTracker;
import app.display.DisplayInfo;
import app.precondition.VisionUtils;
import app.vision.feature.VisionFeatureConfig;
import event.EventParamsBuilder;
import com.samsung.android.visionintelligence.main.setting.model.AccessibilitySettingsController;

import java.util.HashMap;

/**
 * Hosts AccessibilityFragment in listContainer and handles the window: desktop-mode and
 * multi-window checks, back-callback registration on newer API levels, high-contrast window colors
 * and recreation after some configuration changes. Both system back and the toolbar's up arrow end
 * in exitAllScreens.
 */
public class SettingsBVAccActivity extends BaseSettingActivity {

    public static final int INITIAL_CODE;
    /**
     * Registered with the platform back dispatcher in onResume and unregistered in onPause, both
     * only when SDK_INT is at least VANILLA_ICE_CREAM. Built with this activity and the int 1.
     */
    public final BackInvokedDispatcher backCallback;
    /**
     * Given to handleMultiWindow on each resume and sent message 101 on the desktop-mode path of
     * onResume. The log next to that send names it the finish path for Dex mode.
     */
    public final DispatchHandler handler;
    /**
     * Created and committed in onCreate. onWindowFocusChanged reads its row fields directly, so
     * focus must arrive after the fragment's onCreateView has bound them.
     */
    public AccessibilityFragment accessibilityFragment;
    /**
     * -1 until onCreate sets it to R.id.listContainer, the container the fragment is placed into
     * with replace.
     */
    public int containerId;

    static {
        INITIAL_CODE = 0;
    }

    /**
     * Only sets up fields. The dispatcher and handler are built here with this activity, so they
     * exist before any lifecycle callback that uses them.
     */
    public SettingsBVAccActivity() {
        this.containerId = -1;
        this.backCallback = new BackInvokedDispatcher(this, 1);
        this.handler = new DispatchHandler(this, 3);
    }

    /**
     * Opens this screen as viActionBar.startSettingActivity opens the general settings: the launch
     * mode in the LAUNCH_MODE extra, whether it comes from the settings in from_settings, with
     * pop-over options.
     */
    public static void startAccessibilitySettingActivity(android.app.Activity activity, int launchMode, boolean fromSettings) {
        android.content.Intent intent = new android.content.Intent(activity, SettingsBVAccActivity.class);
        intent.putExtra("LAUNCH_MODE", launchMode);
        intent.putExtra("from_settings", fromSettings);
        // makePopOverOptions supplies the options bundle for the launch. The receiving onCreate
        // reads LAUNCH_MODE with -1 as the default when the extra is absent.
        activity.startActivity(intent, com.samsung.android.visionintelligence.util.ScreenUiUtils.makePopOverOptions().toBundle());
    }

    /**
     * Owns every row of the page. onCreateView binds views and removes unsupported mode rows.
     * onResume loads state, sets colors and attaches this fragment as listener. onPause reports
     * final switch states. Row taps (onClick) and switch changes (onCheckedChanged) both route to
     * settingsController, and both refuse to leave no visible mode on.
     */
    public static class AccessibilityFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        /**
         * Created in onCreateView with this fragment. It receives every change from taps, switch
         * changes and the values loaded in onResume. onCreateView runs before onResume in the
         * fragment lifecycle, so it exists by then.
         */
        public AccessibilitySettingsController settingsController;

        public RelativeLayout addShortcutSwitchLayout;
        public CustomSwitchCompat addShortcutSwitch;
        public TextView addShortcutTitle;
        public RelativeLayout shutterButtonSwitchLayout;
        public CustomSwitchCompat shutterButtonSwitch;
        public TextView shutterButtonTitle;
        public TextView shutterButtonSummary;
        public RelativeLayout sceneDescriberSwitchLayout;
        public CustomSwitchCompat sceneDescriberSwitch;
        public TextView sceneDescriberTitle;
        public TextView sceneDescriberSummary;
        public RelativeLayout objectIdentifierSwitchLayout;
        public CustomSwitchCompat objectIdentifierSwitch;
        public TextView objectIdentifierTitle;
        public TextView objectIdentifierSummary;
        public RelativeLayout textReaderSwitchLayout;
        public CustomSwitchCompat textReaderSwitch;
        public TextView textReaderTitle;
        public TextView textReaderSummary;
        public RelativeLayout colorDetectorSwitchLayout;
        public CustomSwitchCompat colorDetectorSwitch;
        public TextView colorDetectorTitle;
        public TextView colorDetectorSummary;
        public RelativeLayout voiceFeedbackSwitchLayout;
        public CustomSwitchCompat voiceFeedbackSwitch;
        public TextView voiceFeedbackTitle;
        public TextView voiceFeedbackSummary;
        /**
         * A row with no switch. A tap on it leaves the app for the system text-to-speech settings
         * screen.
         */
        public RelativeLayout openTextToSpeechLayout;
        public TextView openTextToSpeechTitle;
        /**
         * When the layout provides it, onCreateView makes it non-focusable and turns on its fading
         * edge. onResume recolors that edge in high contrast.
         */
        public NestedScrollView scrollView;
        /**
         * Separators between the mode rows. onCreateView hides them when neighbouring rows are
         * gone, and onResume tints them in high contrast.
         */
        public View divider1;
        public View divider2;
        public View divider3;
        public View generalDivider;
        public View voiceDivider1;
        public SeslLinearLayoutCompat generalItemLayout;
        public SeslLinearLayoutCompat accessibilityItemLayout;
        public SeslLinearLayoutCompat voiceSettingsItemLayout;
        public TextView generalHeading;
        public TextView modesHeading;
        public TextView accessibilityHeading;

        /**
         * A mode counts as on only when its switch is checked and its row is VISIBLE. A switch in
         * a hidden row never counts, whatever its checked state, so the at-least-one-mode rule
         * ignores modes that onCreateView removed.
         */
        public static boolean isSwitchOn(CustomSwitchCompat switchView, RelativeLayout layout) {
            return switchView.isChecked() && layout.getVisibility() == View.VISIBLE;
        }

        /**
         * Builds a row's spoken description: the title, then ", summary" if a summary view is
         * given, then ", on" or ", off" and ", switch" if a switch is given. It adds ", disabled"
         * for the voice feedback switch while a screen reader runs. Example: voice feedback
         * checked with a screen reader on gives title, summary, on word, switch word, disabled
         * word. titleView must be non-null; the other two may be null.
         */
        public final StringBuilder buildAccessibilityDescription(CustomSwitchCompat switchView, TextView titleView, TextView summaryView) {
            StringBuilder sb = new StringBuilder();
            sb.append(titleView.getText());
            if (summaryView != null) {
                sb.append(", ");
                sb.append(summaryView.getText());
            }
            if (switchView != null) {
                if (switchView.isChecked()) {
                    sb.append(", ");
                    sb.append(getResources().getString(R.string.setting_master_on));
                } else {
                    sb.append(", ");
                    sb.append(getResources().getString(R.string.setting_master_off));
                }
                sb.append(", ");
                sb.append(getResources().getString(R.string.setting_switch));
            }
            // The comparison is by reference, so only the exact voice feedback switch instance can
            // get the disabled suffix.
            if (switchView == voiceFeedbackSwitch && ViewLayoutUtil.isScreenReaderEnabled(getContext())) {
                sb.append(", ");
                sb.append(getResources().getString(R.string.disabled));
            }
            return sb;
        }

        @Override // android.widget.CompoundButton.OnCheckedChangeListener
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.d("SettingsBVAccActivity", "onCheckedChanged:" + buttonView);
            // Dispatch is by reference to the switch that fired. The shortcut, shutter and voice
            // feedback switches are handled before the mode guard, so the at-least-one-mode rule
            // never applies to them. Any other switch reaches the guard, which sees the state
            // after the change, because isChecked already reflects it.
            if (buttonView == addShortcutSwitch) {
                settingsController.setShortcutEnabled(isChecked);
            } else if (buttonView == shutterButtonSwitch) {
                settingsController.setCaptureButtonShown(isChecked);
            } else if (buttonView == voiceFeedbackSwitch) {
                settingsController.setVoiceFeedbackEnabled(isChecked);
            } else if (!isSwitchOn(sceneDescriberSwitch, sceneDescriberSwitchLayout)
                    && !isSwitchOn(objectIdentifierSwitch, objectIdentifierSwitchLayout)
                    && !isSwitchOn(colorDetectorSwitch, colorDetectorSwitchLayout)
                    && !isSwitchOn(textReaderSwitch, textReaderSwitchLayout)) {
                // Turning the switch back on fires onCheckedChanged again, this time with
                // isChecked true. On that pass at least one mode is on, so the call falls through
                // to the matching setModeEnabled branch with true. Example: the user turns off the only
                // visible mode, it snaps back on, a toast is shown, and setModeEnabled receives true for that
                // mode.
                buttonView.setChecked(true);
                // getContext() is null once the fragment is detached. The switch is still
                // re-checked in that case; only the toast is skipped.
                if (getContext() != null) {
                    BaseSettingActivity.showToast(getContext(), getContext().getString(R.string.setting_at_least_one_mode));
                }
            } else if (buttonView == sceneDescriberSwitch) {
                Log.d("a", "onPreferenceChangeSceneDescriber:" + isChecked);
                // 9016 pairs with scene describer, 9017 with object identifier, 9019 with color
                // detector and 9020 with text reader. onClick and onResume use the same pairs, so
                // a change to one id must be made in all three places.
                settingsController.setModeEnabled(9016, isChecked);
            } else if (buttonView == objectIdentifierSwitch) {
                Log.d("a", "onPreferenceChangeObjectIdentifier:" + isChecked);
                settingsController.setModeEnabled(9017, isChecked);
            } else if (buttonView == colorDetectorSwitch) {
                Log.d("a", "onPreferenceChangeColorDetector:" + isChecked);
                settingsController.setModeEnabled(9019, isChecked);
            } else {
                // A switch that matches none of the seven fields falls through here and changes
                // nothing.
                if (buttonView == textReaderSwitch) {
                    Log.d("a", "onPreferenceChangeTextReader:" + isChecked);
                    settingsController.setModeEnabled(9020, isChecked);
                }
            }
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            Log.d("SettingsBVAccActivity", "onClick:" + v);
            // True only when the tapped row is a mode row whose mode is the only one on. Example:
            // only text reader is checked and visible; a tap on its row skips the first three
            // branches and evaluates false, false, false, true in the last, so the condition
            // holds. The toast then shows and setModeEnabled is not called, so the mode stays on.
            if (v == sceneDescriberSwitchLayout ? isSwitchOn(sceneDescriberSwitch, sceneDescriberSwitchLayout) && !isSwitchOn(objectIdentifierSwitch, objectIdentifierSwitchLayout) && !isSwitchOn(colorDetectorSwitch, colorDetectorSwitchLayout) && !isSwitchOn(textReaderSwitch, textReaderSwitchLayout)
                    : v == objectIdentifierSwitchLayout ? !isSwitchOn(sceneDescriberSwitch, sceneDescriberSwitchLayout) && isSwitchOn(objectIdentifierSwitch, objectIdentifierSwitchLayout) && !isSwitchOn(colorDetectorSwitch, colorDetectorSwitchLayout) && !isSwitchOn(textReaderSwitch, textReaderSwitchLayout)
                    : v == colorDetectorSwitchLayout ? !isSwitchOn(sceneDescriberSwitch, sceneDescriberSwitchLayout) && !isSwitchOn(objectIdentifierSwitch, objectIdentifierSwitchLayout) && isSwitchOn(colorDetectorSwitch, colorDetectorSwitchLayout) && !isSwitchOn(textReaderSwitch, textReaderSwitchLayout)
                    : v == textReaderSwitchLayout && !isSwitchOn(sceneDescriberSwitch, sceneDescriberSwitchLayout) && !isSwitchOn(objectIdentifierSwitch, objectIdentifierSwitchLayout) && !isSwitchOn(colorDetectorSwitch, colorDetectorSwitchLayout) && isSwitchOn(textReaderSwitch, textReaderSwitchLayout)) {
                // Because this branch comes first in the chain, the matching mode branch below is
                // skipped, and nothing is sent to the controller.
                BaseSettingActivity.showToast(getContext(), getContext().getString(R.string.setting_at_least_one_mode));
            } else if (v == addShortcutSwitchLayout) {
                // The new value is the inverse of the current checked state, read before
                // setChecked flips it on the next line.
                settingsController.setShortcutEnabled(!addShortcutSwitch.isChecked());
                // settingsController.setShortcutEnabled is called here with the new value. setChecked then fires
                // onCheckedChanged, which calls setShortcutEnabled again with the same value. The shutter row
                // below behaves the same way with setCaptureButtonShown.
                addShortcutSwitch.setChecked(!addShortcutSwitch.isChecked());
            } else if (v == shutterButtonSwitchLayout) {
                settingsController.setCaptureButtonShown(!shutterButtonSwitch.isChecked());
                shutterButtonSwitch.setChecked(!shutterButtonSwitch.isChecked());
            } else if (v == sceneDescriberSwitchLayout) {
                Log.d("a", "onPreferenceChangeSceneDescriber:" + !sceneDescriberSwitch.isChecked());
                // For the four mode rows only setModeEnabled receives the inverted state, and the switch
                // itself is not toggled in this method.
                settingsController.setModeEnabled(9016, !sceneDescriberSwitch.isChecked());
            } else if (v == objectIdentifierSwitchLayout) {
                Log.d("a", "onPreferenceChangeObjectIdentifier:" + !objectIdentifierSwitch.isChecked());
                settingsController.setModeEnabled(9017, !objectIdentifierSwitch.isChecked());
            } else if (v == colorDetectorSwitchLayout) {
                Log.d("a", "onPreferenceChangeColorDetector:" + !colorDetectorSwitch.isChecked());
                settingsController.setModeEnabled(9019, !colorDetectorSwitch.isChecked());
            } else if (v == textReaderSwitchLayout) {
                Log.d("a", "onPreferenceChangeTextReader:" + !textReaderSwitch.isChecked());
                settingsController.setModeEnabled(9020, !textReaderSwitch.isChecked());
            } else if (v == voiceFeedbackSwitchLayout) {
                // While a screen reader runs, the tap does nothing. onResume disables the switch
                // in that state, and onWindowFocusChanged makes the row unclickable outside high
                // contrast, so all three agree.
                if (!ViewLayoutUtil.isScreenReaderEnabled(getContext())) {
                    settingsController.setVoiceFeedbackEnabled(!voiceFeedbackSwitch.isChecked());
                    voiceFeedbackSwitch.setChecked(!voiceFeedbackSwitch.isChecked());
                }
            } else if (v == openTextToSpeechLayout) {
                // Logs event id 4321 with value 0 before leaving for the system screen, so the log
                // is sent even if no activity handles the intent.
                SAUtil.sendSAEventLog("4321", 0L);
                Intent intentTTS = new Intent("com.android.settings.TTS_SETTINGS");
                // The intent is implicit, by action string. A device with no handler throws
                // ActivityNotFoundException, which is logged and swallowed, so the tap then has no
                // visible effect.
                try {
                    startActivity(intentTTS);
                } catch (ActivityNotFoundException e) {
                    Log.e("SettingsBVAccActivity", "settings.TTS_SETTINGS Activity not found, " + e.getMessage());
                }
            }
        }

        @Override // androidx.fragment.app.Fragment, android.content.ComponentCallbacks
        public final void onConfigurationChanged(Configuration configurationNew) {
            super.onConfigurationChanged(configurationNew);
            ScreenUiUtils.adjustListWidthByScreenSize2(getContext(), rootView.findViewById(R.id.setting_bv_accessibility_layout));
            updateFooterMargin();
        }

        /**
         * Set in onCreateView. onViewCreated and onConfigurationChanged find the layout through it
         * for width adjustment.
         */
        public View rootView;
        /**
         * A spacer whose height updateFooterMargin sets. onCreateView paints it with the page
         * background color.
         */
        public View footerView;

        @Override // androidx.fragment.app.Fragment
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.setting_accessibility, container, false);
            scrollView = rootView.findViewById(R.id.setting_bv_accessibility_scroll_view);
            if (scrollView != null) {
                scrollView.setFocusable(false);
                SemCompat.seslSetFadingEdgeEnabled(scrollView, true);
                // The fading edge uses the normal corner color here, and onResume overrides it in
                // high contrast.
                SemCompat.seslSetFadingEdgeColor(scrollView, getResources().getColor(R.color.cornerLightColor, null));
            }
            VisionFeatureConfig visionFeatureConfig = VisionFeatureConfig.INSTANCE;
            VisionFeatureConfig.init3(getContext());
            settingsController = new AccessibilitySettingsController(getContext(), this);
            int currentTheme = FileUtil.getThemeContrastLevel(getContext());
            // Any contrast level above 0 selects the high-contrast background. Example: level 0
            // gives cornerLightColor, and any positive level gives
            // high_contrast_activity_background. The result paints the section corners and the
            // footer.
            int backgroundColor = getResources().getColor(currentTheme > 0 ? R.color.high_contrast_activity_background : R.color.cornerLightColor, null);
            
            generalItemLayout = rootView.findViewById(R.id.setting_bv_general_item_layout);
            // The same corner value and color go to each of the three section containers, general,
            // modes and voice settings. onResume repaints their corner color in high contrast.
            SemCompat.semSetRoundedCornerColor(generalItemLayout, 15, backgroundColor);
            SemCompat.semSetRoundedCorners(generalItemLayout, 15);
            generalHeading = rootView.findViewById(R.id.setting_bv_general_heading);
            modesHeading = rootView.findViewById(R.id.setting_bv_modes_heading);
            accessibilityHeading = rootView.findViewById(R.id.setting_bv_accessibility_heading);
            generalDivider = rootView.findViewById(R.id.setting_bvacc_general_divider);
            addShortcutSwitchLayout = rootView.findViewById(R.id.add_shortcut_switch_layout);
            addShortcutSwitch = rootView.findViewById(R.id.add_shortcut_switch);
            addShortcutTitle = rootView.findViewById(R.id.add_shortcut_title);
            shutterButtonSwitchLayout = rootView.findViewById(R.id.shutter_button_switch_layout);
            shutterButtonSwitch = rootView.findViewById(R.id.shutter_button_switch);
            shutterButtonTitle = rootView.findViewById(R.id.shutter_button_title);
            shutterButtonSummary = rootView.findViewById(R.id.shutter_button_summary);
            accessibilityItemLayout = rootView.findViewById(R.id.setting_bv_accessibility_item_layout);
            SemCompat.semSetRoundedCornerColor(accessibilityItemLayout, 15, backgroundColor);
            SemCompat.semSetRoundedCorners(accessibilityItemLayout, 15);
            sceneDescriberSwitchLayout = rootView.findViewById(R.id.scene_describer_switch_layout);
            sceneDescriberSwitch = rootView.findViewById(R.id.scene_describer_switch);
            sceneDescriberTitle = rootView.findViewById(R.id.scene_describer_title);
            sceneDescriberSummary = rootView.findViewById(R.id.scene_describer_summary);
            divider1 = rootView.findViewById(R.id.setting_bvacc_divider1);
            // A null scene describer entry makes the row GONE. That takes it out of isSwitchOn and
            // so out of the at-least-one-mode checks in onClick and onCheckedChanged.
            if (visionFeatureConfig.getSceneDescriberCp() == null) {
                sceneDescriberSwitchLayout.setVisibility(View.GONE);
            }
            objectIdentifierSwitchLayout = rootView.findViewById(R.id.object_identifier_switch_layout);
            objectIdentifierSwitch = rootView.findViewById(R.id.object_identifier_switch);
            objectIdentifierTitle = rootView.findViewById(R.id.object_identifier_title);
            objectIdentifierSummary = rootView.findViewById(R.id.object_identifier_summary);
            divider2 = rootView.findViewById(R.id.setting_bvacc_divider2);
            textReaderSwitchLayout = rootView.findViewById(R.id.text_reader_switch_layout);
            textReaderSwitch = rootView.findViewById(R.id.text_reader_switch);
            textReaderTitle = rootView.findViewById(R.id.text_reader_title);
            textReaderSummary = rootView.findViewById(R.id.text_reader_summary);
            divider3 = rootView.findViewById(R.id.setting_bvacc_divider3);
            // The same rule for text reader: a null entry hides the row and removes it from the
            // mode checks.
            if (visionFeatureConfig.getTextReaderCp() == null) {
                textReaderSwitchLayout.setVisibility(View.GONE);
            }
            colorDetectorSwitchLayout = rootView.findViewById(R.id.color_detector_switch_layout);
            colorDetectorSwitch = rootView.findViewById(R.id.color_detector_switch);
            colorDetectorTitle = rootView.findViewById(R.id.color_detector_title);
            colorDetectorSummary = rootView.findViewById(R.id.color_detector_summary);
            
            // 24 means three of the four mode rows are gone, so no divider is needed
            int visibilitySum = sceneDescriberSwitchLayout.getVisibility() + objectIdentifierSwitchLayout.getVisibility() + textReaderSwitchLayout.getVisibility() + colorDetectorSwitchLayout.getVisibility();
            // With View.GONE = 8 and View.VISIBLE = 0, the order scene, object, text, color with
            // only object visible gives 8 + 0 + 8 + 8 = 24. In the else branch, divider3 is tied
            // to the color detector row, divider2 to the text reader row, and divider1 to either
            // the scene describer or the object identifier row.
            if (visibilitySum == 24) {
                divider1.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
            } else {
                if (colorDetectorSwitchLayout.getVisibility() == View.GONE) {
                    divider3.setVisibility(View.GONE);
                }
                if (textReaderSwitchLayout.getVisibility() == View.GONE) {
                    divider2.setVisibility(View.GONE);
                }
                if (sceneDescriberSwitchLayout.getVisibility() == View.GONE || objectIdentifierSwitchLayout.getVisibility() == View.GONE) {
                    divider1.setVisibility(View.GONE);
                }
            }
            
            voiceDivider1 = rootView.findViewById(R.id.setting_bvacc_voice_divider1);
            voiceSettingsItemLayout = rootView.findViewById(R.id.setting_bv_voice_settings_item_layout);
            SemCompat.semSetRoundedCornerColor(voiceSettingsItemLayout, 15, backgroundColor);
            SemCompat.semSetRoundedCorners(voiceSettingsItemLayout, 15);
            voiceFeedbackSwitchLayout = rootView.findViewById(R.id.voice_feedback_switch_layout);
            voiceFeedbackSwitch = rootView.findViewById(R.id.voice_feedback_switch);
            voiceFeedbackTitle = rootView.findViewById(R.id.voice_feedback_title);
            voiceFeedbackSummary = rootView.findViewById(R.id.voice_feedback_summary);
            
            
            openTextToSpeechLayout = rootView.findViewById(R.id.open_text_to_speech_settings_layout);
            openTextToSpeechTitle = rootView.findViewById(R.id.open_text_to_speech_settings_title);
            footerView = rootView.findViewById(R.id.setting_accessibility_footer);
            // The footer takes the same background as the section corners, so it blends with the
            // area below the last section.
            footerView.setBackgroundColor(backgroundColor);

            rootView.setOnKeyListener(null);
            Log.d("SettingsBVAccActivity", "onCreateView end");
            return rootView;
        }

        @Override // androidx.fragment.app.Fragment
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ScreenUiUtils.adjustListWidthByScreenSize2(getContext(), rootView.findViewById(R.id.setting_bv_accessibility_layout));
            updateFooterMargin();
        }

        /**
         * Footer height is the default bottom margin plus room for system bars. Pop-over windows
         * keep the default. Otherwise the first true test wins: gesture-while-hidden adds the
         * navigation bar height (queried with true); large screens add the navigation bar height,
         * or the task bar height when that is 0; portrait adds the navigation bar height;
         * landscape on other screens keeps the default. Example: default 24, large screen, nav bar
         * 0, task bar 48 gives 72.
         */
        public final void updateFooterMargin() {
            // Returns with no change when the footer is not yet bound, so a configuration change
            // before onCreateView cannot touch it.
            if (footerView == null) {
                return;
            }
            int defaultMargin = footerView.getResources().getDimensionPixelSize(R.dimen.setting_footer_bottom_margin_default);
            int margin = defaultMargin;
            boolean semIsPopOver = SemCompat.semIsPopOver(footerView.getResources().getConfiguration());
            if (!semIsPopOver) {
                if (ScreenUiUtils.isGestureWhileHiddenEnabled(footerView.getContext().getContentResolver())) {
                    margin = defaultMargin + ScreenUiUtils.getNavigationBarHeight(footerView.getContext(), true);
                } else if (DisplayInfo.isLargeScreen(footerView.getContext())) {
                    int navBarHeight = ScreenUiUtils.getNavigationBarHeight(footerView.getContext(), false);
                    if (navBarHeight > 0) {
                        margin = defaultMargin + navBarHeight;
                    } else {
                        margin = defaultMargin + ScreenUiUtils.getTaskBarHeight(footerView.getContext());
                    }
                } else if (footerView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    margin = defaultMargin + ScreenUiUtils.getNavigationBarHeight(footerView.getContext(), false);
                }
            }
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
            // The computed value becomes the view's height, not a margin. getLayoutParams is
            // non-null because the footer is inflated inside its parent in the layout.
            layoutParams.height = margin;
            footerView.setLayoutParams(layoutParams);
        }

        @Override // androidx.fragment.app.Fragment
        public final void onResume() {
            Log.d("SettingsBVAccActivity", "onResume");
            super.onResume();
            // Only a positive level recolors. A nonzero negative level passes this test but fails
            // currentTheme > 0 below.
            if (FileUtil.getThemeContrastLevel(getContext()) != 0) {
                int currentTheme = FileUtil.getThemeContrastLevel(getContext());
                Context context = getContext();
                if (currentTheme > 0 && context != null) {
                    Log.d("SettingsBVAccActivity", "currentTheme:" + currentTheme);
                    generalItemLayout.setBackgroundColor(context.getColor(R.color.high_contrast_main_background));
                    accessibilityItemLayout.setBackgroundColor(context.getColor(R.color.high_contrast_main_background));
                    voiceSettingsItemLayout.setBackgroundColor(context.getColor(R.color.high_contrast_main_background));
                    // getView() returns the root view once onCreateView has returned. The check
                    // covers the case where no view exists.
                    if (getView() != null) {
                        getView().setBackgroundColor(context.getColor(R.color.high_contrast_activity_background));
                    }
                    SemCompat.semSetRoundedCornerColor(generalItemLayout, 15, getResources().getColor(R.color.high_contrast_activity_background, null));
                    SemCompat.semSetRoundedCornerColor(accessibilityItemLayout, 15, getResources().getColor(R.color.high_contrast_activity_background, null));
                    SemCompat.semSetRoundedCornerColor(voiceSettingsItemLayout, 15, getResources().getColor(R.color.high_contrast_activity_background, null));
                    generalHeading.setBackgroundColor(context.getColor(R.color.high_contrast_activity_background));
                    modesHeading.setBackgroundColor(context.getColor(R.color.high_contrast_activity_background));
                    accessibilityHeading.setBackgroundColor(context.getColor(R.color.high_contrast_activity_background));
                    SemCompat.seslSetFadingEdgeColor(scrollView, getResources().getColor(R.color.high_contrast_activity_background, null));
                    int highContrastSubHeadersText = context.getColor(R.color.high_contrast_subheader);
                    generalHeading.setTextColor(highContrastSubHeadersText);
                    modesHeading.setTextColor(highContrastSubHeadersText);
                    accessibilityHeading.setTextColor(highContrastSubHeadersText);
                    int highContrastTitleColor = context.getColor(R.color.high_contrast_title_text);
                    addShortcutTitle.setTextColor(highContrastTitleColor);
                    shutterButtonTitle.setTextColor(highContrastTitleColor);
                    shutterButtonSummary.setTextColor(highContrastTitleColor);
                    sceneDescriberTitle.setTextColor(highContrastTitleColor);
                    sceneDescriberSummary.setTextColor(highContrastTitleColor);
                    objectIdentifierTitle.setTextColor(highContrastTitleColor);
                    objectIdentifierSummary.setTextColor(highContrastTitleColor);
                    colorDetectorTitle.setTextColor(highContrastTitleColor);
                    colorDetectorSummary.setTextColor(highContrastTitleColor);
                    textReaderTitle.setTextColor(highContrastTitleColor);
                    textReaderSummary.setTextColor(highContrastTitleColor);
                    voiceFeedbackTitle.setTextColor(highContrastTitleColor);
                    voiceFeedbackSummary.setTextColor(highContrastTitleColor);
                    openTextToSpeechTitle.setTextColor(highContrastTitleColor);
                    generalDivider.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.high_contrast_divider)));
                    divider1.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.high_contrast_divider)));
                    divider2.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.high_contrast_divider)));
                    divider3.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.high_contrast_divider)));
                    voiceDivider1.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.high_contrast_divider)));
                }
            }
            // The shortcut state comes from ShortcutUtil.existShortcut on each resume, not from a
            // stored preference, so a change made outside this page shows when the user returns.
            if (addShortcutSwitchLayout.getVisibility() == View.VISIBLE) {
                Context context = getContext();
                boolean isAddedToDesk = ShortcutUtil.existShortcut(context, ShortcutUtil.mClassName);
                addShortcutSwitch.setChecked(isAddedToDesk);
                addShortcutTitle.setTextColor(getContext().getColor(R.color.switch_title_enabled));
            }
            if (shutterButtonSwitchLayout.getVisibility() == View.VISIBLE) {
                boolean showCaptureButton;
                Context context2 = getContext();
                try {
                    // When the Espresso test class is on the classpath, the capture-button switch
                    // is shown as on. Otherwise the stored preference decides, and it defaults to
                    // true when unset. A null context gives false.
                    Class.forName("androidx.test.espresso.Espresso");
                    showCaptureButton = true;
                } catch (ClassNotFoundException e) {
                    showCaptureButton = false;
                    if (context2 != null
                            && context2.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)
                            .getBoolean("switch_preference_show_capture_button", true)) {
                        showCaptureButton = true;
                    }
                }
                shutterButtonSwitch.setChecked(showCaptureButton);
                shutterButtonTitle.setTextColor(getContext().getColor(R.color.switch_title_enabled));
                shutterButtonSummary.setTextColor(getContext().getColor(R.color.switch_summary_enabled));
            }
            if (sceneDescriberSwitchLayout.getVisibility() == View.VISIBLE) {
                // Mode switches are not checked directly here. The stored value goes to
                // settingsController.setModeEnabled with the same id onClick uses.
                boolean bSceneDescriber = VisionUtils.isFeatureEnabled(getContext(), 9016);
                Log.d("SettingsBVAccActivity", "bSceneDescriber=" + bSceneDescriber);
                settingsController.setModeEnabled(9016, bSceneDescriber);
                sceneDescriberTitle.setTextColor(getContext().getColor(R.color.switch_title_enabled));
                sceneDescriberSummary.setTextColor(getContext().getColor(R.color.switch_summary_enabled));
            }
            if (objectIdentifierSwitchLayout.getVisibility() == View.VISIBLE) {
                boolean bObjectIdentifier = VisionUtils.isFeatureEnabled(getContext(), 9017);
                Log.d("SettingsBVAccActivity", "bObjectIdentifier=" + bObjectIdentifier);
                settingsController.setModeEnabled(9017, bObjectIdentifier);
                objectIdentifierTitle.setTextColor(getContext().getColor(R.color.switch_title_enabled));
                objectIdentifierSummary.setTextColor(getContext().getColor(R.color.switch_summary_enabled));
            }
            // Color detector has no visibility test, unlike the other three modes, and
            // onCreateView never hides its row. Its summary text is also reset to the help-guide
            // string on every resume.
            boolean bColorDetector = VisionUtils.isFeatureEnabled(getContext(), 9019);
            settingsController.setModeEnabled(9019, bColorDetector);
            colorDetectorTitle.setTextColor(getContext().getColor(R.color.switch_title_enabled));
            colorDetectorSummary.setTextColor(getContext().getColor(R.color.switch_summary_enabled));
            colorDetectorSummary.setText(getString(R.string.helpguide_color_detector));
            if (textReaderSwitchLayout.getVisibility() == View.VISIBLE) {
                boolean bTextReader = VisionUtils.isFeatureEnabled(getContext(), 9020);
                settingsController.setModeEnabled(9020, bTextReader);
                textReaderTitle.setTextColor(getContext().getColor(R.color.switch_title_enabled));
                textReaderSummary.setTextColor(getContext().getColor(R.color.switch_summary_enabled));
            }
            
            if (voiceFeedbackSwitchLayout.getVisibility() == View.VISIBLE) {
                // The stored voice feedback value is shown on the switch and written back through
                // VisionUtils.setVoiceFeedbackEnabled unchanged.
                boolean checked = VisionUtils.isVoiceFeedbackEnabled(getContext());
                voiceFeedbackSwitch.setChecked(checked);
                VisionUtils.setVoiceFeedbackEnabled(getContext(), checked);
            }
            if (openTextToSpeechLayout.getVisibility() == View.VISIBLE) {
                openTextToSpeechTitle.setTextColor(getContext().getColor(R.color.switch_title_enabled));
            }
            // This second pass enables each visible mode switch. In high contrast it applies the
            // enabled text colors through setTitleColors, overriding the normal title and summary
            // colors set above.
            int currentTheme = FileUtil.getThemeContrastLevel(getContext());
            if (sceneDescriberSwitchLayout.getVisibility() == View.VISIBLE) {
                sceneDescriberSwitch.setEnabled(true);
                if (currentTheme > 0) {
                    setTitleColors(true, sceneDescriberTitle, sceneDescriberSummary);
                }
            }
            if (objectIdentifierSwitchLayout.getVisibility() == View.VISIBLE) {
                objectIdentifierSwitch.setEnabled(true);
                if (currentTheme > 0) {
                    setTitleColors(true, objectIdentifierTitle, objectIdentifierSummary);
                }
            }
            colorDetectorSwitch.setEnabled(true);
            if (currentTheme > 0) {
                setTitleColors(true, colorDetectorTitle, colorDetectorSummary);
            }
            if (textReaderSwitchLayout.getVisibility() == View.VISIBLE) {
                textReaderSwitch.setEnabled(true);
                if (currentTheme > 0) {
                    setTitleColors(true, textReaderTitle, textReaderSummary);
                }
            }
            if (addShortcutSwitchLayout.getVisibility() == View.VISIBLE && currentTheme > 0) {
                setTitleColors(true, addShortcutTitle, null);
            }
            if (shutterButtonSwitchLayout.getVisibility() == View.VISIBLE && currentTheme > 0) {
                setTitleColors(true, shutterButtonTitle, shutterButtonSummary);
            }
            if (voiceFeedbackSwitchLayout.getVisibility() == View.VISIBLE) {
                // Voice feedback is the only switch whose enabled state depends on the screen
                // reader. In high contrast its texts take the disabled color while a screen reader
                // runs.
                voiceFeedbackSwitch.setEnabled(!ViewLayoutUtil.isScreenReaderEnabled(getContext()));
                if (currentTheme > 0) {
                    setTitleColors(!ViewLayoutUtil.isScreenReaderEnabled(getContext()), voiceFeedbackTitle, voiceFeedbackSummary);
                }
            }
            if (openTextToSpeechLayout.getVisibility() == View.VISIBLE && currentTheme > 0) {
                setTitleColors(true, openTextToSpeechTitle, null);
            }
            Log.d("SettingsBVAccActivity", "setOnCheckedChangeListener for switches");
            // One fragment instance serves as click listener for every row and change listener for
            // every switch. onClick and onCheckedChanged tell the sources apart by reference, so
            // each bound view must be a distinct object.
            addShortcutSwitchLayout.setOnClickListener(this);
            addShortcutSwitch.setOnCheckedChangeListener(this);
            shutterButtonSwitchLayout.setOnClickListener(this);
            shutterButtonSwitch.setOnCheckedChangeListener(this);
            sceneDescriberSwitchLayout.setOnClickListener(this);
            sceneDescriberSwitch.setOnCheckedChangeListener(this);
            objectIdentifierSwitchLayout.setOnClickListener(this);
            objectIdentifierSwitch.setOnCheckedChangeListener(this);
            colorDetectorSwitchLayout.setOnClickListener(this);
            colorDetectorSwitch.setOnCheckedChangeListener(this);
            textReaderSwitchLayout.setOnClickListener(this);
            textReaderSwitch.setOnCheckedChangeListener(this);
            voiceFeedbackSwitchLayout.setOnClickListener(this);
            voiceFeedbackSwitch.setOnCheckedChangeListener(this);
            openTextToSpeechLayout.setOnClickListener(this);
            int contrastLevel = FileUtil.getThemeContrastLevel(getContext());
            // Row corner colors follow the same contrast rule as the section corners in
            // onCreateView.
            int backgroundColor = getResources().getColor(R.color.cornerLightColor, null);
            if (contrastLevel > 0) {
                backgroundColor = getResources().getColor(R.color.high_contrast_activity_background, null);
            }
            // Corner values differ per row: 12 on the shutter, speech and color detector rows, 3
            // on the voice feedback and scene describer rows. The shortcut, object identifier and
            // text reader rows get none here.
            SemCompat.semSetRoundedCornerColor(shutterButtonSwitchLayout, 12, backgroundColor);
            SemCompat.semSetRoundedCorners(shutterButtonSwitchLayout, 12);
            SemCompat.semSetRoundedCornerColor(voiceFeedbackSwitchLayout, 3, backgroundColor);
            SemCompat.semSetRoundedCorners(voiceFeedbackSwitchLayout, 3);
            SemCompat.semSetRoundedCornerColor(openTextToSpeechLayout, 12, backgroundColor);
            SemCompat.semSetRoundedCorners(openTextToSpeechLayout, 12);
            SemCompat.semSetRoundedCornerColor(sceneDescriberSwitchLayout, 3, backgroundColor);
            SemCompat.semSetRoundedCorners(sceneDescriberSwitchLayout, 3);
            SemCompat.semSetRoundedCornerColor(colorDetectorSwitchLayout, 12, backgroundColor);
            SemCompat.semSetRoundedCorners(colorDetectorSwitchLayout, 12);
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, the theme's list-choice background indicator is resolved to a
            // drawable resource id in typedValue.resourceId. That id becomes the background of
            // every row below.
            getContext().getTheme().resolveAttribute(android.R.attr.listChoiceBackgroundIndicator, typedValue, true);
            int backgroundResource = typedValue.resourceId;
            addShortcutSwitchLayout.setBackgroundResource(backgroundResource);
            shutterButtonSwitchLayout.setBackgroundResource(backgroundResource);
            sceneDescriberSwitchLayout.setBackgroundResource(backgroundResource);
            objectIdentifierSwitchLayout.setBackgroundResource(backgroundResource);
            colorDetectorSwitchLayout.setBackgroundResource(backgroundResource);
            textReaderSwitchLayout.setBackgroundResource(backgroundResource);
            voiceFeedbackSwitchLayout.setBackgroundResource(backgroundResource);
            openTextToSpeechLayout.setBackgroundResource(backgroundResource);
            Log.d("SettingsBVAccActivity", "onResume end");
        }

        /**
         * Colors text in high contrast: enabled text uses the title text color, and disabled text
         * uses the title background color. Either view may be null and is then skipped. Every
         * caller in this class calls it only when the contrast level is above 0.
         */
        public final void setTitleColors(boolean isEnabled, TextView title, TextView summary) {
            if (title != null) {
                title.setTextColor(getContext().getColor(isEnabled ? R.color.high_contrast_title_text : R.color.high_contrast_title_background));
            }
            if (summary != null) {
                summary.setTextColor(getContext().getColor(isEnabled ? R.color.high_contrast_title_text : R.color.high_contrast_title_background));
            }
        }

        @Override // androidx.fragment.app.Fragment
        public final void onPause() {
            super.onPause();
            EventParamsBuilder statsCollector = new EventParamsBuilder(1);
            int value = objectIdentifierSwitch.isChecked() ? 2 : 3;
            // Each write opens the same preference file and commits with apply, which returns
            // before the value reaches storage.
            getContext().getSharedPreferences("SAPref", 4).edit().putInt("9051", value).apply();
            statsCollector.addKey("9051");
            int value2 = sceneDescriberSwitch.isChecked() ? 2 : 3;
            getContext().getSharedPreferences("SAPref", 4).edit().putInt("9005", value2).apply();
            statsCollector.addKey("9005");
            int value3 = colorDetectorSwitch.isChecked() ? 2 : 3;
            getContext().getSharedPreferences("SAPref", 4).edit().putInt("9006", value3).apply();
            statsCollector.addKey("9006");
            int value4 = textReaderSwitch.isChecked() ? 2 : 3;
            getContext().getSharedPreferences("SAPref", 4).edit().putInt("9053", value4).apply();
            statsCollector.addKey("9053");
            int value5 = voiceFeedbackSwitch.isChecked() ? 2 : 3;
            getContext().getSharedPreferences("SAPref", 4).edit().putInt("9054", value5).apply();
            statsCollector.addKey("9054");
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            HashMap map = statsCollector.map;
            Log.d("SettingsBVAccActivity", map.toString());
            // A new HashMap is built from the collector's map before sending, so the tracker gets
            // its own map object.
            analyticsTracker.sendEvent(new HashMap(map));
        }
    }

    @Override // androidx.activity.ComponentActivity
    public final void onBackPressed() {
        exitAllScreens();
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks2
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("SettingsBVAccActivity", "onConfigurationChanged");
        ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.rounded_corner_frame));
        if (!updateOrientation(newConfig.orientation)) {
            Log.d("SettingsBVAccActivity", "is recreated");
            recreate();
        }
        Log.d("SettingsBVAccActivity", "onConfigurationChanged end");
    }

    @Override // com.samsung.android.visionintelligence.main.setting.view.BaseSettingActivity, androidx.appcompat.app.AppCompatActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUiUtils.enableDisplayCutoutMode(getWindow());
        setContentView(R.layout.setting_main);
        containerId = R.id.listContainer;
        String barTitle = getString(R.string.setting_bv_accessibility_title);
        setTitle(barTitle);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(barTitle);
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle(barTitle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getIntent().getIntExtra("LAUNCH_MODE", -1);
        accessibilityFragment = new AccessibilityFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
        backStackRecord.replace(containerId, accessibilityFragment, null);
        backStackRecord.commit();
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the system bars. The MultiListener,
        // built with 3, receives the content view's window insets.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View contentView = findViewById(android.R.id.content);
        MultiListener multiListener = new MultiListener(this, 3);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, multiListener);
    }

    @Override // android.app.Activity
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        recreate();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public final void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        }
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            AccessibilityFragment fragment = accessibilityFragment;
            if (fragment.voiceFeedbackSwitchLayout.getVisibility() == View.VISIBLE && fragment.voiceFeedbackTitle != null && fragment.voiceFeedbackSummary != null) {
                boolean isTalkBackEnabled = ViewLayoutUtil.isScreenReaderEnabled(fragment.getContext());
                boolean isVoiceFeedbackEnabled = !isTalkBackEnabled;
                int currentTheme = FileUtil.getThemeContrastLevel(fragment.getContext());
                fragment.voiceFeedbackSwitch.setEnabled(isVoiceFeedbackEnabled);
                CustomSwitchCompat customSwitchCompat = fragment.voiceFeedbackSwitch;
                // isEnabled stays true unless no screen reader is running and the preference holds
                // false.
                boolean isEnabled = true;
                if (!ViewLayoutUtil.isScreenReaderEnabled(fragment.getContext())) {
                    Context context2 = fragment.getContext();
                    if (context2 == null) {
                        Log.w("visionSettingPreference", "getVoiceFeedbackSetting() return true. Because context is null.");
                    } else if (ViewLayoutUtil.isScreenReaderEnabled(context2)) {
                        Log.i("visionSettingPreference", "getVoiceFeedbackSetting() return true. Because TalkBack is Enabled.");
                    } else {
                        SharedPreferences sharedPreferences = context2.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE);
                        if (sharedPreferences != null) {
                            isEnabled = sharedPreferences.getBoolean("switch_preference_voice_feedback", true);
                        }
                    }
                }
                customSwitchCompat.setChecked(isEnabled);
                // In high contrast, only the enabled state, checked state and text colors change.
                // The method returns before clickability, summary text and content description are
                // updated.
                if (currentTheme > 0) {
                    fragment.setTitleColors(isVoiceFeedbackEnabled, fragment.voiceFeedbackTitle, fragment.voiceFeedbackSummary);
                    return;
                }
                if (!isTalkBackEnabled) {
                    fragment.voiceFeedbackSwitchLayout.setClickable(true);
                    fragment.voiceFeedbackTitle.setTextColor(fragment.getContext().getColor(R.color.switch_title_enabled));
                    fragment.voiceFeedbackSummary.setTextColor(fragment.getContext().getColor(R.color.switch_summary_enabled));
                    fragment.voiceFeedbackSummary.setText(fragment.getString(R.string.voice_feedback_summary_settings));
                } else {
                    fragment.voiceFeedbackSwitchLayout.setClickable(false);
                    fragment.voiceFeedbackTitle.setTextColor(fragment.getContext().getColor(R.color.switch_title_disabled));
                    fragment.voiceFeedbackSummary.setTextColor(fragment.getContext().getColor(R.color.switch_summary_disabled));
                    fragment.voiceFeedbackSummary.setText(fragment.getString(R.string.voice_feedback_unable_to_use_settings));
                }
                // The description is rebuilt after the summary text changes, so it speaks the
                // current text. With a screen reader on, it ends with the disabled word.
                fragment.voiceFeedbackSwitchLayout.setContentDescription(fragment.buildAccessibilityDescription(fragment.voiceFeedbackSwitch, fragment.voiceFeedbackTitle, fragment.voiceFeedbackSummary));
            }
        }
    }

    @Override // android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            SAUtil.sendSAEventLog("9025");
            exitAllScreens();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // com.samsung.android.visionintelligence.main.setting.view.BaseSettingActivity, androidx.appcompat.app.AppCompatActivity, android.app.Activity
    public final void onResume() {
        Log.d("SettingsBVAccActivity", "onResume");
        super.onResume();
        UsageLogHelpers.setDefaultScreenId();
        // Only a return value of 1 selects the desktop path; any other value falls through to the
        // multi-window test.
        if (SemCompat.semDesktopModeEnabled(getResources().getConfiguration()) == 1) {
            VisionFeatureConfig visionFeatureConfig = VisionFeatureConfig.INSTANCE;
            if (FloatingSupportBV.DeviceType.TABLET == VisionFeatureConfig.getDeviceType()) {
                // %s in the message is replaced with the app name using String.replace, not format
                // arguments. Tablets get their own message.
                Toast.makeText(this, getString(R.string.dex_not_supported_tablet).replace("%s", getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.dex_not_supported).replace("%s", getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
            }
            handler.sendEmptyMessage(101);
            Log.d("SettingsBVAccActivity", "finish : in Dex Mode");
        } else if (handleMultiWindow(handler)) {
            Log.d("SettingsBVAccActivity", "isInMultiWindowMode");
        } else {
            Log.d("SettingsBVAccActivity", "is not InMultiWindowMode");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
            }
            ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.rounded_corner_frame));
            if (FileUtil.getThemeContrastLevel(this) != 0) {
                // 2 and -1 are AppCompatDelegate's MODE_NIGHT_YES and MODE_NIGHT_FOLLOW_SYSTEM.
                // High contrast forces the dark theme, and any other level follows the system,
                // both set again on each normal resume.
                getDelegate().setLocalNightMode(2);
                int backgroundColor = getResources().getColor(R.color.high_contrast_activity_background, null);
                Window window = getWindow();
                if (window != null) {
                    window.getDecorView().setBackgroundColor(backgroundColor);
                }
                View settingLayout = findViewById(R.id.setting_layout);
                if (settingLayout != null) {
                    settingLayout.setBackgroundColor(backgroundColor);
                }
                View collapsingToolbar = findViewById(R.id.collapsing_toolbar);
                if (collapsingToolbar != null) {
                    collapsingToolbar.setBackgroundColor(backgroundColor);
                }
                ScreenUiUtils.setHighContrastFloatingButton(this);
            } else {
                getDelegate().setLocalNightMode(-1);
            }
        }
    }

    /**
     * super.onBackPressed runs the normal back handling first, then finishAffinity finishes this
     * activity and those below it in the task with the same affinity. It calls super directly, so
     * it does not re-enter the overridden onBackPressed.
     */
    public final void exitAllScreens() {
        super.onBackPressed();
        finishAffinity();
    }
}
