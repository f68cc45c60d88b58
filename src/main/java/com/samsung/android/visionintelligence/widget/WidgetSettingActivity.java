/*
 * Hosts a live preview of one app widget and lets the user choose its modes, background color,
 * opacity and whether it follows dark mode, then saves or drops those choices. onCreate builds
 * RemoteViews and an AppWidgetHostView for the widget id from the launching intent and binds the
 * controls. Each change to a control edits the shared mRemoteViews and pushes it into the host
 * view. onResume unpacks the integer stored for the widget id in the "widget_setting" preferences
 * onto the controls, and values in saved instance state take precedence over it. Choosing modes
 * hands off to WidgetModeSelectActivity through a pending setting kept by WidgetHelper, which is
 * read when this screen resumes.
 */
package com.samsung.android.visionintelligence.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.util.DPUtil;
import com.samsung.android.visionintelligence.util.LayoutDirectionUtil;

import java.util.ArrayList;

/**
 * Lifecycle order matters here: onCreate binds views and the preview, onResume loads stored values
 * into them, and onSaveInstanceState captures the controls so a recreate or a return from mode
 * selection can restore them.
 */
public class WidgetSettingActivity extends AppCompatActivity {
    private static final String TAG = "WidgetSettingActivity";
    /**
     * Widget id from the launching intent's appWidgetId extra, and 0 if the intent has no extras.
     * It is also the preference key, as a decimal string, and the AppWidgetHost id.
     */
    private int mAppWidgetId;
    /**
     * Packed setting read from preferences in onCreate, or -1 when none exists. discardAndFinish
     * writes this snapshot back, so the stored value ends as it was when the screen opened.
     */
    private int mSavedSetting;
    private Button mCancelButton;
    private Button mSaveButton;
    /**
     * Layout for the preview. Every update method edits this one object and then pushes it into
     * mAppWidgetHostView, so edits add up across calls.
     */
    private RemoteViews mRemoteViews;
    /**
     * Preview view added to the preview layout in initPreviewWidget. Every repaint ends by calling
     * updateAppWidget on it.
     */
    private AppWidgetHostView mAppWidgetHostView;
    private RelativeLayout mBackgroundView;
    private IntentFilter mCloseDialogs;
    private CloseSystemDialogsReceiver mCloseDialogsReceiver;

    private TextView mSelectedModesTitle;
    private TextView mSelectedModesSubTitle;
    private RelativeLayout mSelectedModesLayout;
    private TextView mBackgroundColorText;
    private RadioButton mWhiteBgColor;
    private RadioButton mBlackBgColor;
    private SeslSeekBar mOpacitySeekBar;
    private LinearLayout mOpacityLayout;
    private TextView mOpacityPercentText;
    /**
     * Set in onCreate from WidgetHelper.isSingleModeWidget. It picks the layout, the preview size
     * and whether one mode or a list of four buttons is painted.
     */
    private boolean mIsSingleMode;
    private boolean mIsPortrait;
    /**
     * Last color applied by updateWidgetBackground. updateWidgetOpacity reuses it, so opacity
     * changes keep the current color, including the black forced by dark-mode matching.
     */
    private boolean mIsWhiteBackground;
    private SwitchCompat mMatchWithDarkModeSwitch;
    private FrameLayout mMatchWithDarkModeSwitchLayout;
    /**
     * Assigned inside restoreSelectedModes as a side effect. The other restore methods read it, so
     * restoreSelectedModes has to run first.
     */
    private boolean mSavedStateExists = false;
    /**
     * Holds the Bundle from onCreate and is then replaced by onSaveInstanceState's outState. It
     * can therefore be non-null on a resume without recreation, such as after returning from mode
     * selection.
     */
    private Bundle mSavedInstanceState;
    private AlertDialog mDiscardDialog;
    /**
     * True from a tap on the mode row until the end of the next onResume. It survives through
     * saved state and steers restoreSelectedModes toward the pending setting.
     */
    private boolean mIsSelectModePressed;
    /**
     * Mode entries in which 0 marks an empty slot. It is null until restoreSelectedModes loads it
     * in onResume.
     */
    private ArrayList<Integer> mSelectedModes;


    private void onCancelClick(View view) {
        discardAndFinish();
    }

    private void onSaveClick(View view) {
        saveAndFinish();
    }

    /**
     * Only the newly checked radio acts. The other radio's uncheck reaches its listener with false
     * and is ignored, so each color switch repaints once.
     */
    private void onWhiteChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Log.i(TAG, "White");
            updateWidgetBackground(true);
        }
    }

    private void onBlackChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Log.i(TAG, "Black");
            updateWidgetBackground(false);
        }
    }

    /**
     * Repaints first. It then speaks the new On or Off state only when the row holds accessibility
     * focus, because the row, not the non-clickable switch, is the focus target.
     */
    private void onMatchDarkModeChecked(CompoundButton buttonView, boolean isChecked) {
        updateWidgetForDarkMode(isChecked);

        if (mMatchWithDarkModeSwitch == null
                || mMatchWithDarkModeSwitchLayout == null
                || !mMatchWithDarkModeSwitchLayout.isAccessibilityFocused()) {
            return;
        }

        String state = (mMatchWithDarkModeSwitch.isChecked())
                ? getResources().getString(R.string.setting_master_on)
                : getResources().getString(R.string.setting_master_off);
        mMatchWithDarkModeSwitch.announceForAccessibility(state);
    }

    /**
     * The switch is made non-clickable in bindMatchDarkModeViews, so the whole row toggles it.
     * setChecked then fires onMatchDarkModeChecked.
     */
    private void onMatchDarkModeLayoutClick(View view) {
        if (mMatchWithDarkModeSwitch != null) {
            mMatchWithDarkModeSwitch.setChecked(!mMatchWithDarkModeSwitch.isChecked());
        }
    }

    /**
     * Stores the unsaved controls as a pending setting before launching mode selection. It also
     * sets the flag so that the following onResume takes the pending path instead of saved
     * instance state.
     */
    private void onSelectedModesClick(View view) {
        mIsSelectModePressed = true;
        WidgetHelper.savePendingSetting(
                this,
                mMatchWithDarkModeSwitch.isChecked(),
                mWhiteBgColor.isChecked(),
                mOpacitySeekBar.getProgress(), mSelectedModes);
        Intent intent = new Intent(this, WidgetModeSelectActivity.class);
        intent.putExtra("appWidgetId", mAppWidgetId);
        // Passes the edited, unsaved color, opacity and dark-mode values rather than the stored
        // ones, with key_init set to false.
        intent.putExtra("key_init", false);
        intent.putExtra("current_background_color", mWhiteBgColor.isChecked());
        intent.putExtra("current_background_opacity", mOpacitySeekBar.getProgress());
        intent.putExtra("current_match_with_dark_mode", mMatchWithDarkModeSwitch.isChecked());
        startActivity(intent);
    }

    private void onDiscardClick(DialogInterface dialog, int which) {
        Log.i(TAG, "onBackPressed, discard");
        discardAndFinish();
    }

    private void onSaveDialogClick(DialogInterface dialog, int which) {
        Log.i(TAG, "onBackPressed, save");
        saveAndFinish();
    }

    /**
     * Static because it only closes the dialog. The activity stays open with all edits intact.
     */
    private static void onCancelDialogClick(DialogInterface dialog, int which) {
        Log.i(TAG, "onBackPressed, cancel");
        dialog.cancel();
    }

    /**
     * A 0 entry is treated as an empty slot. hasNoModes and the mode count in
     * updateSelectedModesText depend on these two predicates.
     */
    private static boolean isNonZeroMode(Integer integer) {
        return integer != 0;
    }

    private static boolean isZeroMode(Integer integer) {
        return integer == 0;
    }

    /**
     * Takes the packed setting, or -1 for none. A value of -1 means white.
     */
    private void restoreBackgroundColor(int settingsValue) {
        if (mWhiteBgColor == null || mBlackBgColor == null) {
            Log.i(TAG, "Failed to set radio button status.");
            return;
        }
        boolean isWhiteBackground = true;

        // The hundreds digit of the stored value holds the background color
        if (settingsValue != -1 && settingsValue % 1000 / 100 != 0) {
            isWhiteBackground = false;
        }

        // Saved instance state wins over the stored setting, which keeps unsaved edits across a
        // recreate.
        if (mSavedStateExists) {
            isWhiteBackground = mSavedInstanceState.getBoolean("current_background_color");
        }

        // Set radio button
        mWhiteBgColor.setChecked(isWhiteBackground);
        // Both radios are set explicitly. Checking one reaches its listener, which repaints the
        // preview.
        mBlackBgColor.setChecked(!isWhiteBackground);
    }

    private void restoreMatchDarkMode(int settingsValue) {
        if (mMatchWithDarkModeSwitch == null) {
            Log.i(TAG, "Failed to set match with dark mode status.");
            return;
        }
        // Unlike color, a missing setting (-1) turns matching on, and only a thousands digit of
        // exactly 1 counts. For 31105, 31105 % 10000 = 1105 and 1105 / 1000 = 1, so matching is
        // on.
        boolean mode = false;
        // The thousands digit of the stored value holds the dark mode flag
        if (settingsValue == -1 || settingsValue % 10000 / 1000 == 1) {
            mode = true;
        }

        if (mSavedStateExists) {
            mode = mSavedInstanceState.getBoolean("current_match_with_dark_mode");
        }

        // Set switch
        mMatchWithDarkModeSwitch.setChecked(mode);
    }

    /**
     * Chooses the value for loadSelectedModes. Saved instance state is used on a plain recreate.
     * WidgetHelper's initial setting is used when the stored value is missing or has nothing above
     * its last four digits. Otherwise the stored value is used, replaced by a non-zero pending
     * setting only after a mode-selection tap.
     */
    private void restoreSelectedModes(int settingsValue) {
        // The assignment inside the condition also sets mSavedStateExists for the later restore
        // calls, even when the tap flag skips this branch.
        if ((mSavedStateExists = (mSavedInstanceState != null)) && !mIsSelectModePressed) {
            settingsValue = mSavedInstanceState.getInt("current_selected_mode_list");
        } else if (settingsValue == 0 || settingsValue == -1 || settingsValue / 10000 == 0) {
            settingsValue = WidgetHelper.getInitialSetting(this, mAppWidgetId, mIsSingleMode);
        } else {
            int settingsSelectedModes = WidgetHelper.getPendingSetting(this);
            // A non-zero pending setting is cleared whether or not it is used, so it cannot apply
            // on a later resume.
            if (settingsSelectedModes != 0) {
                if (mIsSelectModePressed) {
                    settingsValue = settingsSelectedModes;
                }
                WidgetHelper.clearPendingSetting(this);
            }
        }

        // The returned list replaces any earlier one. hasNoModes, the subtitle text and the
        // preview images all read it afterwards.
        mSelectedModes = WidgetHelper.loadSelectedModes(
                this.getApplicationContext(),
                mRemoteViews,
                mAppWidgetId,
                settingsValue,
                false,
                mIsSingleMode,
                true);
    }

    /**
     * Opacity sits in the last two digits, with 10 as the default when there is no setting. 31105
     * % 100 = 5 gives progress 5, shown as 50%.
     */
    private void restoreOpacity(int settingsValue) {
        if (mOpacitySeekBar == null) {
            Log.i(TAG, "Failed to set opacity seek bar status.");
            return;
        }
        int savedProgress = 10;
        if (settingsValue != -1) {
            int opacity = settingsValue % 100;
            if (opacity == 0) {
                savedProgress = 0;
            } else {
                savedProgress = opacity/1;
            }
        }

        if (mSavedStateExists) {
            savedProgress = mSavedInstanceState.getInt("current_background_opacity");
        }
        // A change of progress here reaches the listener set in bindOpacityViews, which refreshes
        // the text and repaints the preview.
        mOpacitySeekBar.setProgress(savedProgress);
    }

    /**
     * Runs on every onResume. All four restore methods read the same packed value, keyed by the
     * widget id as a string, with -1 when nothing is stored.
     */
    private void restoreSettings() {
        SharedPreferences sharedPref = this.getSharedPreferences("widget_setting",
                Context.MODE_PRIVATE);
        int savedSetting = sharedPref.getInt(String.valueOf(mAppWidgetId), -1);

        // Must stay first, because it sets mSavedStateExists, which the other three read.
        restoreSelectedModes(savedSetting);
        restoreBackgroundColor(savedSetting);
        restoreOpacity(savedSetting);
        restoreMatchDarkMode(savedSetting);

        // With nothing stored or no modes chosen, the preview is painted explicitly here. It uses
        // black when dark-mode matching is on and the system is in night mode, and follows the
        // white radio otherwise.
        if (savedSetting == -1 || hasNoModes()) {
            boolean matchWithDarkMode = mMatchWithDarkModeSwitch.isChecked();
            boolean isNightMode = (getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            if (matchWithDarkMode && isNightMode) {
                updateWidgetBackground(false);
            } else {
                updateWidgetBackground(mWhiteBgColor.isChecked());
            }
        }

        updateSelectedModesText();
    }

    /**
     * Called from onResume and paired with unregisterCloseReceiver in onStop. The filter and
     * receiver are created on first need and reused until unregistered.
     */
    private void registerCloseReceiver() {
        if (mCloseDialogs == null) {
            mCloseDialogs = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        }

        if (mCloseDialogsReceiver == null) {
            mCloseDialogsReceiver = new CloseSystemDialogsReceiver();
        }
        registerReceiver(mCloseDialogsReceiver, mCloseDialogs);
    }

    /**
     * Writes mSavedSetting back under the widget id. It is called only by discardAndFinish.
     */
    private void saveSettingToPrefs() {
        SharedPreferences.Editor editor = this.getSharedPreferences(
                "widget_setting", Context.MODE_PRIVATE).edit();
        editor.putInt(String.valueOf(mAppWidgetId), mSavedSetting);
        editor.apply();
    }

    /**
     * Persists the current controls through WidgetHelper, refreshes the placed widget and drops
     * any pending setting before finishing with RESULT_OK.
     */
    private void saveAndFinish() {
        WidgetHelper.saveSetting(this, mAppWidgetId,
                mMatchWithDarkModeSwitch.isChecked(), mWhiteBgColor.isChecked(),
                mOpacitySeekBar.getProgress(),
                mSelectedModes);
        WidgetHelper.updateWidget(this, mAppWidgetId);
        WidgetHelper.clearPendingSetting(this);

        Log.d(TAG, "Setting is saved.");
        // Guarded so that a second call, such as one from the home-key receiver, does not set the
        // result or finish again. The save steps above still run.
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    /**
     * Shows either the plain text views or their shadow variants, hiding the other set, and colors
     * whichever set is visible. Single mode has one label and multi mode has four.
     */
    private void updateButtonTextColor(int opacityProgress, int colorResId) {
        int singleTextResId = R.id.widget_button_text;

        // Whether the shadow variant is used depends on the opacity, through
        // WidgetHelper.needsTextShadow.
        boolean hasTextShadow = WidgetHelper.needsTextShadow(this, opacityProgress);
        if (hasTextShadow) {
            if (mIsSingleMode) {
                mRemoteViews.setViewVisibility(singleTextResId, View.GONE);
                mRemoteViews.setTextColor(R.id.widget_button_text_shadow, colorResId);
                mRemoteViews.setViewVisibility(R.id.widget_button_text_shadow, View.VISIBLE);
            } else {
                mRemoteViews.setViewVisibility(R.id.widget_button_1_text, View.GONE);
                mRemoteViews.setViewVisibility(R.id.widget_button_2_text, View.GONE);
                mRemoteViews.setViewVisibility(R.id.widget_button_3_text, View.GONE);
                mRemoteViews.setViewVisibility(R.id.widget_button_4_text, View.GONE);
                mRemoteViews.setTextColor(R.id.widget_button_1_text_shadow, colorResId);
                mRemoteViews.setTextColor(R.id.widget_button_2_text_shadow, colorResId);
                mRemoteViews.setTextColor(R.id.widget_button_3_text_shadow, colorResId);
                mRemoteViews.setTextColor(R.id.widget_button_4_text_shadow, colorResId);
                mRemoteViews.setViewVisibility(R.id.widget_button_1_text_shadow, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.widget_button_2_text_shadow, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.widget_button_3_text_shadow, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.widget_button_4_text_shadow, View.VISIBLE);
            }
        } else {
            if (mIsSingleMode) {
                int singleTextShadowResId = R.id.widget_button_text_shadow;
                mRemoteViews.setViewVisibility(singleTextShadowResId, View.GONE);
                mRemoteViews.setTextColor(singleTextResId, colorResId);
                mRemoteViews.setViewVisibility(singleTextResId, View.VISIBLE);
            } else {
                mRemoteViews.setViewVisibility(R.id.widget_button_1_text_shadow, View.GONE);
                mRemoteViews.setViewVisibility(R.id.widget_button_2_text_shadow, View.GONE);
                mRemoteViews.setViewVisibility(R.id.widget_button_3_text_shadow, View.GONE);
                mRemoteViews.setViewVisibility(R.id.widget_button_4_text_shadow, View.GONE);
                mRemoteViews.setTextColor(R.id.widget_button_1_text, colorResId);
                mRemoteViews.setTextColor(R.id.widget_button_2_text, colorResId);
                mRemoteViews.setTextColor(R.id.widget_button_3_text, colorResId);
                mRemoteViews.setTextColor(R.id.widget_button_4_text, colorResId);
                mRemoteViews.setViewVisibility(R.id.widget_button_1_text, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.widget_button_2_text, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.widget_button_3_text, View.VISIBLE);
                mRemoteViews.setViewVisibility(R.id.widget_button_4_text, View.VISIBLE);
            }
        }
    }

    /**
     * Dims the radio labels and disables both radios while dark-mode matching forces a black
     * background; the reverse when enabled.
     */
    private void updateBackgroundRadioEnabled(boolean enabled) {
        if (mWhiteBgColor == null || mBlackBgColor == null) {
            return;
        }
        int colorStateEnabled = getResources().getColor(
                R.color.widget_setting_background_color_radio_text_color, null);
        int colorStateDisabled = getResources().getColor(
                R.color.widget_setting_background_color_radio_text_color_dimmed, null);
        mWhiteBgColor.setTextColor(enabled ? colorStateEnabled : colorStateDisabled);
        mBlackBgColor.setTextColor(enabled ? colorStateEnabled : colorStateDisabled);

        mWhiteBgColor.setEnabled(enabled);
        mBlackBgColor.setEnabled(enabled);
    }

    /**
     * True for a null list or for one in which every entry is 0. An empty list also counts, since
     * allMatch is true on an empty stream.
     */
    private boolean hasNoModes() {
        return mSelectedModes == null
                || mSelectedModes.stream().allMatch(WidgetSettingActivity::isZeroMode);
    }

    /**
     * Sets the subtitle under the mode row: an add-mode prompt when nothing is chosen, the mode's
     * name in single mode, or a count in multi mode.
     */
    private void updateSelectedModesText() {
        if (mSelectedModesSubTitle == null) {
            return;
        }

        String selectedModeSubTitleText;

        if (hasNoModes()) {
            selectedModeSubTitleText = getString(R.string.widget_add_mode_1x1);
        } else if (mIsSingleMode) {
            // The entry goes through toString and parseInt back to the same int before
            // WidgetHelper.getModeId maps it to an id for the name lookup.
            String selectedMode = mSelectedModes.get(0).toString();
            int modeId = WidgetHelper.getModeId(Integer.parseInt(selectedMode));
            selectedModeSubTitleText = WidgetHelper.getModeName(this, modeId);
        } else {
            // Counts non-zero entries only. A list of 3, 5, 0, 0 gives 2, which picks the plural
            // form, and %d is replaced by hand because getQuantityString gets no format arguments.
            int numOfModes = (int) mSelectedModes.stream().filter(
                    WidgetSettingActivity::isNonZeroMode).count();
            selectedModeSubTitleText = getResources().getQuantityString(R.plurals.widget_setting_num_of_modes,
                    numOfModes).replace("%d", Integer.toString(numOfModes));
        }

        mSelectedModesSubTitle.setText(selectedModeSubTitleText);
    }

    /**
     * Repaints the background, the mode images and the label colors for the given color and the
     * current opacity. It records the color in mIsWhiteBackground and then pushes the views to the
     * preview.
     */
    private void updateWidgetBackground(boolean white) {
        // Falls back to 10, the same default restoreOpacity uses, when the seek bar is not bound.
        int opacityProgress = mOpacitySeekBar == null ? 10 : mOpacitySeekBar.getProgress();

        int colorResId = WidgetHelper.getBackgroundResource(white, mIsPortrait, opacityProgress);
        int textColorResId = WidgetHelper.getTextColor(this, opacityProgress, white);
        mIsWhiteBackground = white;
        mRemoteViews.setInt(R.id.widget_background, "setBackgroundResource", colorResId);

        // Single mode takes its image from the first entry. Multi mode sets four button images by
        // position 1 to 4 whatever the chosen modes are, and needs only a non-empty list.
        if (mIsSingleMode) {
            if (mSelectedModes == null || mSelectedModes.size() <= 0) {
                Log.w(TAG, "Invalid mode list");
            } else {
                int selectedMode = mSelectedModes.get(0);
                mRemoteViews.setInt(R.id.widget_button_image, "setBackgroundResource",
                        WidgetHelper.getModeImageResource(selectedMode, white));
            }
        } else {
            if (mSelectedModes == null || mSelectedModes.size() <= 0) {
                Log.w(TAG, "Invalid mode list");
            } else {
                mRemoteViews.setInt(R.id.widget_button_1_image, "setBackgroundResource",
                        WidgetHelper.getButtonImageResource(1, white));
                mRemoteViews.setInt(R.id.widget_button_2_image, "setBackgroundResource",
                        WidgetHelper.getButtonImageResource(2, white));
                mRemoteViews.setInt(R.id.widget_button_3_image, "setBackgroundResource",
                        WidgetHelper.getButtonImageResource(3, white));
                mRemoteViews.setInt(R.id.widget_button_4_image, "setBackgroundResource",
                        WidgetHelper.getButtonImageResource(4, white));
            }
        }
        // Label colors come from getTextColor, which also depends on the opacity.
        updateButtonTextColor(opacityProgress, textColorResId);

        mAppWidgetHostView.updateAppWidget(mRemoteViews);
    }

    /**
     * Nulling both lets registerCloseReceiver build fresh objects on the next resume.
     */
    private void unregisterCloseReceiver() {
        if (mCloseDialogsReceiver != null) {
            unregisterReceiver(mCloseDialogsReceiver);
        }
        mCloseDialogsReceiver = null;
        mCloseDialogs = null;
    }

    /**
     * Changes only the background and reuses mIsWhiteBackground, so opacity edits keep the color
     * last painted.
     */
    private void updateWidgetOpacity(int progress) {
        int colorResId = WidgetHelper.getBackgroundResource(mIsWhiteBackground, mIsPortrait, progress);
        mRemoteViews.setInt(R.id.widget_background, "setBackgroundResource", colorResId);
        mAppWidgetHostView.updateAppWidget(mRemoteViews);
    }

    /**
     * With matching on during night mode, the radios are disabled and black is forced. Otherwise
     * the radios are enabled and the white radio decides. It is called from the switch listener
     * and once while binding.
     */
    private void updateWidgetForDarkMode(boolean isChecked) {
        boolean isNightMode = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (isChecked && isNightMode) {
            updateBackgroundRadioEnabled(false);
            updateWidgetBackground(false);
        } else {
            updateBackgroundRadioEnabled(true);
            updateWidgetBackground(mWhiteBgColor.isChecked());
        }
        mAppWidgetHostView.updateAppWidget(mRemoteViews);
    }

    /**
     * Progress counts tens of percent, so 7 shows 70%. For screen readers, the row reads as the
     * percent string, a comma string and the opacity label. The preview background is updated
     * last.
     */
    private void setOpacity(int progress) {
        String progressText = String.valueOf(progress * 10) + "%";
        Log.d(TAG, "Set opacity: " + progressText);
        if (mOpacityPercentText != null) {
            mOpacityPercentText.setText(progressText);
        }

        if (mOpacityLayout != null) {
            String contentDescription = getResources().getString(R.string.widget_percent, progress * 10)
                    + getResources().getString(R.string.comma)
                    + getResources().getString(R.string.widget_opacity);
            mOpacityLayout.setContentDescription(contentDescription);
        }
        updateWidgetOpacity(progress);
    }

    /**
     * Builds the row description as the dark-mode label, then On or Off, then a switch word,
     * joined by ", ".
     */
    private void updateMatchDarkModeDescription(boolean checked) {
        if (mMatchWithDarkModeSwitchLayout == null) {
            return;
        }

        StringBuilder contentDescription = new StringBuilder();
        String state = (checked)
                ? getResources().getString(R.string.setting_master_on)
                : getResources().getString(R.string.setting_master_off);
        contentDescription.append(getResources().getString(R.string.match_with_dark_mode))
                .append(", ").append(state).append(", ")
                .append(getResources().getString(R.string.setting_switch));
        mMatchWithDarkModeSwitchLayout.setContentDescription(contentDescription);
    }

    /**
     * Rewrites the snapshot taken in onCreate under the widget id, so the stored value ends as it
     * was when the screen opened. It then drops any pending setting and finishes with
     * RESULT_CANCELED.
     */
    private void discardAndFinish() {
        Log.d(TAG, "Setting is not saved.");
        saveSettingToPrefs();
        WidgetHelper.clearPendingSetting(this);
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    /**
     * Called only in portrait; in landscape the options menu carries these actions.
     */
    private void bindButtons() {
        mCancelButton = (Button) findViewById(R.id.widget_setting_cancel_button);
        if (mCancelButton != null) {
            WidgetHelper.setButtonShapeEnabled(mCancelButton, true);
            mCancelButton.setOnClickListener((view) -> onCancelClick(view));
            WidgetHelper.applyButtonStyle(this, mCancelButton);
        }

        mSaveButton = (Button) findViewById(R.id.widget_setting_save_button);
        if (mSaveButton != null) {
            WidgetHelper.setButtonShapeEnabled(mSaveButton, true);
            mSaveButton.setOnClickListener((view) -> onSaveClick(view));
            WidgetHelper.applyButtonStyle(this, mSaveButton);
        }
    }

    /**
     * On API 30 and later, the label is marked as an accessibility heading. Older versions append
     * a header word to its description instead.
     */
    private void bindBackgroundColorViews() {
        mBackgroundColorText = (TextView) findViewById(R.id.background_color_text);
        if (mBackgroundColorText != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mBackgroundColorText.setContentDescription(mBackgroundColorText.getText());
                mBackgroundColorText.setAccessibilityHeading(true);
            } else {
                mBackgroundColorText.setContentDescription(mBackgroundColorText.getText()
                        + getResources().getString(R.string.comma)
                        + getResources().getString(R.string.voice_assistant_header));
            }
        }

        mWhiteBgColor = (RadioButton) findViewById(R.id.background_color_white);
        if (mWhiteBgColor != null) {
            mWhiteBgColor.setOnCheckedChangeListener((buttonView, isChecked)
                    -> onWhiteChecked(buttonView, isChecked));
        }

        mBlackBgColor = (RadioButton) findViewById(R.id.background_color_black);
        if (mBlackBgColor != null) {
            mBlackBgColor.setOnCheckedChangeListener((buttonView, isChecked)
                    -> onBlackChecked(buttonView, isChecked));
        }
    }

    /**
     * The switch is made non-clickable and background-free so that the row is the single touch and
     * accessibility target. The delegate adds a click action to the row and refreshes its
     * description when the row gains accessibility focus.
     */
    private void bindMatchDarkModeViews() {
        mMatchWithDarkModeSwitch = (SwitchCompat) findViewById(
                R.id.widget_setting_match_dark_mode_switch);
        mMatchWithDarkModeSwitchLayout = (FrameLayout) findViewById(
                R.id.widget_setting_match_dark_mode_switch_layout);

        if (mMatchWithDarkModeSwitch != null && mMatchWithDarkModeSwitchLayout != null) {
            mMatchWithDarkModeSwitch.setClickable(false);
            mMatchWithDarkModeSwitch.setBackground(null);
            mMatchWithDarkModeSwitch.setOnCheckedChangeListener((buttonView, isChecked)
                    -> onMatchDarkModeChecked(buttonView, isChecked));
            // Runs once here to paint the preview and set the radios' enabled state. This needs
            // mWhiteBgColor and the opacity seek bar, which are bound earlier in onCreate.
            updateWidgetForDarkMode(mMatchWithDarkModeSwitch.isChecked());
            updateMatchDarkModeDescription(mMatchWithDarkModeSwitch.isChecked());

            mMatchWithDarkModeSwitchLayout.setClickable(true);
            mMatchWithDarkModeSwitchLayout.setOnClickListener(
                    (view) -> onMatchDarkModeLayoutClick(view));
            mMatchWithDarkModeSwitchLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host,
                                                              AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                }

                @Override
                public void sendAccessibilityEvent(View host, int eventType) {
                    super.sendAccessibilityEvent(host, eventType);
                    if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                            && mMatchWithDarkModeSwitch != null) {
                        updateMatchDarkModeDescription(mMatchWithDarkModeSwitch.isChecked());
                    }
                }
            });
        }
    }

    /**
     * The title text differs between single and multi mode. Tapping the row opens mode selection.
     */
    private void bindSelectedModesViews() {
        mSelectedModesTitle = (TextView) findViewById(R.id.widget_setting_selected_modes_title);
        if (mSelectedModesTitle != null) {
            mSelectedModesTitle.setText(mIsSingleMode ? R.string.widget_setting_mode : R.string.guide_header_modes);
        }

        mSelectedModesSubTitle =
                (TextView) findViewById(R.id.widget_setting_selected_modes_sub_title);
        mSelectedModesLayout = (RelativeLayout) findViewById(R.id.widget_setting_selected_modes);
        if (mSelectedModesLayout != null) {
            mSelectedModesLayout.setOnClickListener((view) -> onSelectedModesClick(view));
        }
    }

    /**
     * Adds tick marks to the seek bar. Its listener reapplies opacity and then repaints with the
     * same dark-mode rule as restoreSettings.
     */
    private void bindOpacityViews() {
        mOpacityLayout = (LinearLayout) findViewById(R.id.background_color_opacity_seekbar_layout);
        mOpacityPercentText = (TextView) findViewById(R.id.background_color_opacity_percent);
        mOpacitySeekBar = (SeslSeekBar) findViewById(R.id.background_color_opacity_seekbar);

        if (mOpacitySeekBar != null) {
            mOpacitySeekBar.setTickMark(getResources().getDrawable(
                    R.drawable.seekbar_tick_mark, null));
            mOpacitySeekBar.setOnSeekBarChangeListener(new SeslSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeslSeekBar seekBar) { }

                @Override
                public void onStopTrackingTouch(SeslSeekBar seekBar) { }

                @Override
                public void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser) {
                    setOpacity(progress);
                    // The direct setOpacity call below does not go through this listener. When
                    // this runs from onResume, the switch, which is bound later in onCreate, is
                    // already set.
                    boolean matchWithDarkMode = mMatchWithDarkModeSwitch.isChecked();
                    boolean isNightMode = (getResources().getConfiguration().uiMode
                            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                    if (matchWithDarkMode && isNightMode) {
                        updateWidgetBackground(false);
                    } else {
                        updateWidgetBackground(mWhiteBgColor.isChecked());
                    }
                }
            });
            // Sets the initial text, description and background from the seek bar's starting
            // progress, before stored values are applied in onResume.
            setOpacity(mOpacitySeekBar.getProgress());
        }
    }

    /**
     * Creates an AppWidgetHost and a host view for the widget id and adds the view to the preview
     * layout at a fixed dp size.
     */
    private void initPreviewWidget() {
        mBackgroundView = (RelativeLayout) findViewById(R.id.widget_setting_preview_layout);
        if (mBackgroundView == null) {
            return;
        }

        // Set rounded corner for background
        int cornerRadius = 15;
        WidgetHelper.setRoundedCorners(mBackgroundView, cornerRadius,
                getResources().getColor(R.color.widget_setting_background_color, null));

        // Init AppWidgetManager
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(
                this.getApplicationContext());
        if (appWidgetManager == null) {
            Log.i(TAG, "initWidgetOnPreviewArea, appWidgetManager is null.");
            return;
        }

        // Init AppWidgetHost
        AppWidgetHost appWidgetHost =
                new AppWidgetHost(this.getApplicationContext(), mAppWidgetId);
        // The provider info comes from AppWidgetManager for the same widget id.
        mAppWidgetHostView = appWidgetHost.createView(this.getApplicationContext(), mAppWidgetId,
                appWidgetManager.getAppWidgetInfo(mAppWidgetId));
        mAppWidgetHostView.setPadding(0,0,0,0);

        // Add AppWidgetHostView
        if (mIsSingleMode) {
            // Single-mode sizes in dp: phones get 76 by 103, or 160 by 79 for an unfolded foldable
            // in landscape. Tablets get 78 by 153 in portrait and 114 by 103 in landscape.
            if (!DisplayInfo.isTablet()) {
                if (DisplayInfo.isUnfoldedFoldable(this) && !mIsPortrait) {
                    mBackgroundView.addView(mAppWidgetHostView,
                        DPUtil.dpToPx(160),
                        DPUtil.dpToPx(79));
                } else {
                    mBackgroundView.addView(mAppWidgetHostView,
                        DPUtil.dpToPx(76),
                        DPUtil.dpToPx(103));
                }
            } else {
                if (mIsPortrait) {
                    mBackgroundView.addView(mAppWidgetHostView,
                        DPUtil.dpToPx(78),
                        DPUtil.dpToPx(153));
                } else {
                    mBackgroundView.addView(mAppWidgetHostView,
                        DPUtil.dpToPx(114),
                        DPUtil.dpToPx(103));
                }
            }
        } else {
            // Multi-mode sizes in dp: phones get 300 wide in portrait or 320 in landscape, both
            // 103 high. Tablets get 366 by 153 in portrait and 498 by 103 in landscape.
            if (!DisplayInfo.isTablet()) {
                if (mIsPortrait) {
                    mBackgroundView.addView(mAppWidgetHostView,
                        DPUtil.dpToPx(300),
                        DPUtil.dpToPx(103));
                } else {
                    mBackgroundView.addView(mAppWidgetHostView,
                        DPUtil.dpToPx(320),
                        DPUtil.dpToPx(103));
                }
            } else {
                if (mIsPortrait) {
                    mBackgroundView.addView(mAppWidgetHostView,
                        DPUtil.dpToPx(366),
                        DPUtil.dpToPx(153));
                } else {
                    mBackgroundView.addView(mAppWidgetHostView,
                        DPUtil.dpToPx(498),
                        DPUtil.dpToPx(103));
                }
            }
        }
    }

    /**
     * The layout depends on mIsSingleMode and mIsPortrait, which are set earlier in onCreate, plus
     * the display type. A compact flag is also used, derived from the widget's options when they
     * exist and false otherwise.
     */
    private void createRemoteViews() {
        Bundle options = null;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(
                this.getApplicationContext());
        if (appWidgetManager != null && appWidgetManager.getAppWidgetOptions(mAppWidgetId) != null) {
            options = appWidgetManager.getAppWidgetOptions(mAppWidgetId);
        }

        boolean useCompactLayout = false;
        if (options != null) {
            useCompactLayout = WidgetHelper.isCompactLayout(options);
        }

        mRemoteViews = new RemoteViews(getPackageName(),
                WidgetHelper.getLayoutResource(this,
                        mIsSingleMode,
                        mIsPortrait,
                        WidgetHelper.getDisplayType(this),
                        useCompactLayout));
    }

    /**
     * Packs the controls the same way a save does and compares the result with the stored value.
     * It returns false when the two match, or when the controls hold the default value and nothing
     * was ever stored; && binds tighter than ||, so either case alone suppresses the dialog.
     */
    private boolean hasUnsavedChanges() {
        SharedPreferences preferences = this.getSharedPreferences(
                "widget_setting", Context.MODE_PRIVATE);
        int newSettingValue = WidgetHelper.encodeSetting(
                mMatchWithDarkModeSwitch.isChecked(),
                mWhiteBgColor.isChecked(), mOpacitySeekBar.getProgress(), mSelectedModes);
        int oldSettingValue = preferences.getInt(String.valueOf(mAppWidgetId), -1);

        return !(newSettingValue == WidgetHelper.getDefaultSettingValue()
                && oldSettingValue == -1
                || newSettingValue == oldSettingValue);
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            // Avoids stacking a second dialog over one already showing.
            if (mDiscardDialog == null || !mDiscardDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setNegativeButton(getText(R.string.widget_dialog_cancel),
                        (dialog, which) -> onCancelDialogClick(dialog, which));
                builder.setNeutralButton(getText(R.string.widget_dialog_discard),
                        (dialog, which) -> onDiscardClick(dialog, which));
                builder.setPositiveButton(getText(R.string.widget_dialog_save),
                        (dialog, which) -> onSaveDialogClick(dialog, which));

                mDiscardDialog = builder.create();
                mDiscardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDiscardDialog.setMessage(getText(R.string.widget_dialog_message));
                mDiscardDialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        recreate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation decides the layout, the preview size, and whether on-screen Save and Cancel
        // buttons are bound.
        mIsPortrait = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        setContentView((DisplayInfo.isTablet() && !mIsPortrait)
                ? R.layout.activity_widget_setting_tablet_land
                : R.layout.activity_widget_setting);

        if (getResources() != null) {
            LayoutDirectionUtil layoutUtil = LayoutDirectionUtil.getInstance();
            layoutUtil.applyWindowConfiguration(this.getWindow(), getResources().getConfiguration());
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.widget_setting_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Without extras, the id stays 0 and single mode stays false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt("appWidgetId");
            mIsSingleMode = WidgetHelper.isSingleModeWidget(this, mAppWidgetId);
        }

        // Order matters. RemoteViews and the preview host must exist before the bind calls, which
        // repaint through them. The background and opacity views must be bound before
        // bindMatchDarkModeViews uses them.
        createRemoteViews();
        initPreviewWidget();
        bindSelectedModesViews();
        bindBackgroundColorViews();
        bindOpacityViews();
        bindMatchDarkModeViews();

        if (mIsPortrait) {
            bindButtons();
        }
        // Snapshot of the stored value for discardAndFinish. Loading the controls from preferences
        // waits for onResume.
        SharedPreferences existedPrefs = this.getSharedPreferences(
                "widget_setting", Context.MODE_PRIVATE);
        mSavedSetting = existedPrefs.getInt(String.valueOf(mAppWidgetId), -1);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In landscape, the Save and Cancel actions come from this menu, because bindButtons runs
        // only in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getMenuInflater().inflate(R.menu.widget_setting_menu, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.widget_setting_save_button) {
            saveAndFinish();
            return true;
        } else if (itemId == R.id.widget_setting_cancel_button) {
            // This finishes directly, without the preference rewrite and pending-setting clear
            // that discardAndFinish performs.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void  onResume() {
        super.onResume();
        registerCloseReceiver();
        // The flag comes back from saved state, so a mode-selection tap made before this activity
        // was stopped or recreated still counts.
        if (mSavedInstanceState != null) {
            mIsSelectModePressed = mSavedInstanceState.getBoolean("key_is_select_mode_pressed", false);
        }
        restoreSettings();
        if (!DisplayInfo.isTablet()) {
            WidgetHelper.applyPhoneLayout(mRemoteViews);
        }

        mAppWidgetHostView.updateAppWidget(mRemoteViews);
        // Cleared after use, so a later resume without a new tap restores from saved state
        // instead.
        mIsSelectModePressed = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Captures the controls so that restoreSettings prefers them on the next resume. The mode
        // list is packed into one int by WidgetHelper.encodeModeList.
        outState.putBoolean("current_background_color", mWhiteBgColor.isChecked());
        outState.putInt("current_background_opacity", mOpacitySeekBar.getProgress());
        outState.putBoolean("current_match_with_dark_mode",
                mMatchWithDarkModeSwitch.isChecked());
        outState.putInt("current_selected_mode_list", WidgetHelper.encodeModeList(mSelectedModes));
        outState.putBoolean("key_is_select_mode_pressed", mIsSelectModePressed);
        mSavedInstanceState = outState;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed and dropped here, so the next back press builds a new one rather
        // than reusing one tied to a stopped screen.
        unregisterCloseReceiver();
        if (mDiscardDialog != null) {
            mDiscardDialog.dismiss();
            mDiscardDialog = null;
        }
        super.onStop();
    }

    /**
     * Registered only between onResume and onStop. A home-key close saves and finishes. A missing
     * reason, recentapps or any other reason leaves the screen open.
     */
    class CloseSystemDialogsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                if (reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    saveAndFinish();
                } else if (reason.equals("recentapps")) {
                }
            }
        }
    }
}
