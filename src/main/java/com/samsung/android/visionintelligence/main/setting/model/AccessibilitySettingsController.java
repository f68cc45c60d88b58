package com.samsung.android.visionintelligence.main.setting.model;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.main.setting.view.CustomSwitchCompat;
import com.samsung.android.visionintelligence.main.setting.view.SettingsBVAccActivity;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;

import com.samsung.android.visionintelligence.util.ViewLayoutUtil;

/**
 * Applies the switches of the accessibility settings screen. The general switches only store
 * their value; the caller flips the switch. A mode switch is stored and then shown on the
 * fragment's switch, so the same call also refreshes the screen from the stored state.
 */
public final class AccessibilitySettingsController {
    private static final String TAG = "AccessibilitySettings";
    private static final String PREFS = "com.samsung.android.visionintelligence_preferences";

    private final Context context;
    private final SettingsBVAccActivity.AccessibilityFragment fragment;

    public AccessibilitySettingsController(Context context, SettingsBVAccActivity.AccessibilityFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /** Installs or removes the home screen shortcut, each only when needed. */
    public void setShortcutEnabled(boolean enabled) {
        SAUtil.sendSAEventLog("7013", enabled ? 1L : 0L);
        boolean exists = ShortcutUtil.existShortcut(context, ShortcutUtil.mClassName);
        if (enabled && !exists) {
            ShortcutUtil.installAppIcon(context, ShortcutUtil.mClassName);
        } else if (!enabled && exists) {
            ShortcutUtil.unInstallAppIcon(context, ShortcutUtil.mClassName);
        }
    }

    public void setCaptureButtonShown(boolean shown) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("switch_preference_show_capture_button", shown).apply();
        SAUtil.sendSAEventLog("7017", shown ? 1L : 0L);
    }

    /** Left as it is while a screen reader is on, when voice feedback always counts as on. */
    public void setVoiceFeedbackEnabled(boolean enabled) {
        if (ViewLayoutUtil.isScreenReaderEnabled(context)) {
            Log.i(TAG, "setVoiceFeedbackEnabled skipped, screen reader is on");
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("switch_preference_voice_feedback", enabled).apply();
    }

    /** Scene describer 9016, object identifier 9017, colour detector 9019, text reader 9020. */
    public void setModeEnabled(int mode, boolean enabled) {
        CustomSwitchCompat modeSwitch;
        switch (mode) {
            case 9016:
                modeSwitch = fragment.sceneDescriberSwitch;
                break;
            case 9017:
                modeSwitch = fragment.objectIdentifierSwitch;
                break;
            case 9019:
                modeSwitch = fragment.colorDetectorSwitch;
                break;
            case 9020:
                modeSwitch = fragment.textReaderSwitch;
                break;
            default:
                Log.e(TAG, "setModeEnabled invalid mode:" + mode);
                return;
        }
        visionSettingPreference.getInstance().setEnableSetting(context, mode, enabled);
        // Setting the same state again does not call the change listener, so this ends there.
        if (modeSwitch != null && modeSwitch.isChecked() != enabled) {
            modeSwitch.setChecked(enabled);
        }
    }
}
