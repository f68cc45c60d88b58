/*
 * Holds the on/off state of four accessibility feature switches and a master switch, and turns
 * each switch change into a preference write, an SA event log and a SwitchChangeListener callback
 * through setChecked. The settings screen calls the onPreferenceChange* methods. Item changes post
 * HANDLER_REFRESH_MASTER_SWITCH to the supplied Handler, and checkAllItems then recomputes the
 * master state from isAllDisabled. Turning on scene describer or text reader only asks the
 * listener for a terms popup, so those flags change only when setChecked is later called for their
 * mode. isFromGallery, fixed in the constructor, narrows which items count as enabled.
 */
package com.samsung.android.visionintelligence.main.setting.model;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;

public class SettingsBVAccModel {
    private static final String TAG = SettingsBVAccModel.class.getSimpleName();

    public static final int HANDLER_CHECK_FALSE = 102;
    public static final int HANDLER_REFRESH_PREF = 103;
    /**
     * Posted after an item switch changes so that the master switch state can be recomputed.
     */
    public static final int HANDLER_REFRESH_MASTER_SWITCH = 104;
    /**
     * Mode id of the master switch. checkPreferences also passes it to showTermsPopup when both
     * items that need terms are still pending.
     */
    public static final int MODE_BVACC_MASTER = 9021;

    private Context mContext;
    private int mLaunchMode = 0;
    /**
     * When true, isAllDisabled counts only scene describer, and turning the master switch on
     * forces textReaderChecked before the terms check.
     */
    private boolean isFromGallery;
    private boolean mShowStartWelnetixVision = false;

    /**
     * These flags all start false and change only through setChecked, except textReaderChecked,
     * which the master switch sets directly in the gallery case. The caller must load the saved
     * states through setChecked, which also writes the preference again and logs an event for each
     * one.
     */
    private boolean sceneDescriberChecked = false;
    private boolean quickReaderChecked = false;
    private boolean colorDetectorChecked = false;
    private boolean textReaderChecked = false;

    private boolean masterSwitchChecked = false;

    private Handler mHandler;
    private SettingsBVAccModel.SwitchChangeListener switchChangeListener;

    public SettingsBVAccModel(Context context, int mode, boolean showIntro, Handler handler,
                              SwitchChangeListener listener) {
        mContext = context;
        mLaunchMode = mode;
        mShowStartWelnetixVision = showIntro;

        mHandler = handler;

        // A launch mode that visionCameraDefine does not report as a camera start counts as a
        // gallery launch. The intro flag then overrides this and forces false.
        isFromGallery = !(visionCameraDefine.startedCamera(mLaunchMode));
        if (mShowStartWelnetixVision) {
            isFromGallery = false;
            Log.d(TAG, "launched from Main Setting, isFromGallery :" + isFromGallery);
        }

        switchChangeListener = listener;
    }

    /**
     * Picks the terms popup to show. If scene describer and text reader each have a non-null CP
     * and are unchecked, one combined master popup is shown. If only one is pending, that item's
     * popup is shown. If neither is pending, everything is enabled directly. For example, a
     * non-null scene CP with scene unchecked and a null text CP leads to the 9016 popup.
     */
    private void checkPreferences() {
        // Items that need terms agreement show the terms popup first; otherwise everything is enabled at once
        if ((viCscUtil.getInstance().getFeatureSceneDescriberCP() != null && !sceneDescriberChecked)
                && (viCscUtil.getInstance().getFeatureTextReaderCP() != null && !textReaderChecked)) {
            switchChangeListener.showTermsPopup(MODE_BVACC_MASTER, true);
        } else if ((viCscUtil.getInstance().getFeatureSceneDescriberCP() != null && !sceneDescriberChecked)) {
            switchChangeListener.showTermsPopup(9016, true);
        } else if ((viCscUtil.getInstance().getFeatureTextReaderCP() != null && !textReaderChecked)) {
            switchChangeListener.showTermsPopup(9020, true);
        } else {
            // The else branch is reached only when the scene CP is null or scene describer is
            // already checked, so 9016 is not set here. 9020, 9017 and 9019 are switched on
            // together with the master switch.
            switchChangeListener.setEnableAll(true);
            setChecked(MODE_BVACC_MASTER, true);
            setChecked(9020, true);
            setChecked(9017, true);
            setChecked(9019, true);
            switchChangeListener.showAccessibilityOnToast();
        }
    }

    /**
     * Returns true when at least one counted item is on. With none on, it disables all items. With
     * the intro flag set, it installs the shortcut icon only if it is not already there. In both
     * cases the master result goes to the listener without any preference write.
     */
    public boolean checkAllItems() {
        Log.d(TAG, "checkAllItems");
        boolean isNotChecked = isAllDisabled();
        boolean isChecked;
        if (isNotChecked) {
            switchChangeListener.setEnableAll(false);
            isChecked = false;
        } else {
            isChecked = true;
            if (mShowStartWelnetixVision) {
                if (!ShortcutUtil.existShortcut(mContext, "com.samsung.android.visionintelligence.main.DummyActivity")) {
                    Log.d(TAG, "ShortICon enable");
                    ShortcutUtil.installAppIcon(mContext, "com.samsung.android.visionintelligence.main.DummyActivity");
                    ShortcutUtil.showShortCutAdded(mContext);
                    SAUtil.sendSAEventLog("7013", 1L);
                } else {
                    Log.e(TAG, "ShortICon already is exist. ");
                }
            }
        }

        switchChangeListener.onModelChecked(MODE_BVACC_MASTER, isChecked);
        return isChecked;
    }

    public boolean isAllDisabled() {
        Log.d(TAG, "isAllDisabled"
                + " scene:" + sceneDescriberChecked
                + " quick:" + quickReaderChecked
                + " color:" + colorDetectorChecked
                + " text:" + textReaderChecked
                + " isFromGallery:" + isFromGallery
        );

        // In the gallery case only scene describer matters. For example, with scene false and
        // quick true this returns true.
        if (isFromGallery) {
            return !sceneDescriberChecked;
        }

        return !sceneDescriberChecked && !quickReaderChecked && !colorDetectorChecked && !textReaderChecked;
    }

    public boolean isFromGallery() {
        return isFromGallery;
    }

    public boolean onPreferenceChangeColorDetector(boolean isChecked) {
        Log.d(TAG, "onPreferenceChangeColorDetector:" + isChecked);
        setChecked(9019, isChecked);
        // Returns whether the Handler accepted the refresh message.
        return mHandler.sendEmptyMessage(HANDLER_REFRESH_MASTER_SWITCH);
    }

    public boolean onPreferenceChangeMasterSwitch(boolean isChecked) {
        Log.d(TAG, "onPreferenceChangeMasterSwitch:" + isChecked);

        if (isChecked) {
            // Marks text reader as checked before checkPreferences runs, so in the gallery case
            // only scene describer's terms can trigger a popup. The flag is set in memory only and
            // is not persisted.
            if (isFromGallery()) {
                textReaderChecked = true;
            }

            Log.d(TAG, "sceneDescriber:" + sceneDescriberChecked + " textReader:" + textReaderChecked);
            checkPreferences();
        } else {
            // Turning the master switch off disables the items in the UI and persists master off.
            // The individual item flags and their preferences are left unchanged.
            switchChangeListener.setEnableAll(false);
            setChecked(MODE_BVACC_MASTER, false);
        }

        return true;
    }

    public boolean onPreferenceChangeQuickReader(boolean isChecked) {
        Log.d(TAG, "onPreferenceChangeQuickReader:" + isChecked);
        setChecked(9017, isChecked);
        return mHandler.sendEmptyMessage(HANDLER_REFRESH_MASTER_SWITCH);
    }

    public boolean onPreferenceChangeSceneDescriber(boolean isChecked) {
        Log.d(TAG, "onPreferenceChangeSceneDescriber:" + isChecked);
        if (isChecked) {
            // Nothing is stored yet. The flag changes only when setChecked(9016, true) is called
            // after the popup.
            switchChangeListener.showTermsPopup(9016, false);
        } else {
            // The refresh message is queued before the flag is cleared. It runs later on the
            // Handler's thread, so by then the flag is already false.
            mHandler.sendEmptyMessage(HANDLER_REFRESH_MASTER_SWITCH);
            setChecked(9016, false);
        }

        return true;
    }

    public boolean onPreferenceChangeTextReader(boolean isChecked) {
        Log.d(TAG, "onPreferenceChangeTextReader:" + isChecked);
        if (isChecked) {
            switchChangeListener.showTermsPopup(9020, false);
        } else {
            mHandler.sendEmptyMessage(HANDLER_REFRESH_MASTER_SWITCH);
            setChecked(9020, isChecked);
        }

        return true;
    }

    /**
     * Persists one mode's state, logs an event with 1 or 0 and notifies the listener. An unknown
     * mode returns false, and in that case nothing is stored or notified.
     */
    public boolean setChecked(int mode, boolean isChecked) {
        Log.d(TAG, "setChecked:" + mode + ", " + isChecked);
        switch (mode) {
            case 9016:
                sceneDescriberChecked = isChecked;
                visionSettingPreference.getInstance().setEnableSetting(mContext, 9016, sceneDescriberChecked);
                // Enabling scene describer also records a terms-agreement preference. Disabling it
                // does not clear that preference.
                if (sceneDescriberChecked) {
                    visionSettingPreference.getInstance().setTOSAgreePref(mContext, "Bing search", true);
                }
                SAUtil.sendSAEventLog("9023", (long) (isChecked ? 1 : 0));

                break;
            case 9017:
                quickReaderChecked = isChecked;
                visionSettingPreference.getInstance().setEnableSetting(mContext, 9017, quickReaderChecked);
                SAUtil.sendSAEventLog("9026", (long) (isChecked ? 1 : 0));

                break;
            case 9019:
                colorDetectorChecked = isChecked;
                visionSettingPreference.getInstance().setEnableSetting(mContext, 9019, colorDetectorChecked);
                SAUtil.sendSAEventLog("9024", (long) (isChecked ? 1 : 0));

                break;
            case 9020:
                textReaderChecked = isChecked;
                visionSettingPreference.getInstance().setEnableSetting(mContext, 9020, textReaderChecked);
                SAUtil.sendSAEventLog("9027", (long) (isChecked ? 1 : 0));

                break;
            case MODE_BVACC_MASTER:
                masterSwitchChecked = isChecked;
                visionSettingPreference.getInstance().setBVAccessibilitySetting(mContext, isChecked);
                SAUtil.sendSAEventLog("9021", (long) (isChecked ? 1 : 0));
                break;
            default:
                Log.e(TAG, "setChecked invalid mode:" + mode);
                return false;
        }

        switchChangeListener.onModelChecked(mode, isChecked);
        return true;
    }

    /**
     * Callbacks the settings screen provides: UI updates for a mode, the terms popup, the enabled
     * toast and bulk enable/disable of items.
     */
    public interface SwitchChangeListener {
        void onModelChecked(int mode, boolean checked);

        void showTermsPopup(int mode, boolean showToast);

        void showAccessibilityOnToast();

        void setEnableAll(boolean enable);
    }
}
