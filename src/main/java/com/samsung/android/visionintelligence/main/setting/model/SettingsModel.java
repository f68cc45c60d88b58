/*
 * Tracks five mode switches by preference key and keeps at least one supported mode switched on.
 * If turning a switch off would leave none, a popup message is posted and the change is refused.
 * It also implements TermsManager.DialogChangeListener. The static lastMode records which mode a
 * pending terms dialog is about: a positive answer turns that switch on, cancel or negative turns
 * it off, and each resets lastMode to 0. The handlers update in-memory flags first, and
 * syncUpCheckStatus writes all flags to preferences by mode id.
 */
package com.samsung.android.visionintelligence.main.setting.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.feature.csc.ModeChecker;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;
import com.samsung.android.visionintelligence.util.terms.TermsManager;

import java.util.List;

public class SettingsModel implements TermsManager.DialogChangeListener {
    private static final String TAG = SettingsModel.class.getSimpleName();

    /**
     * These keys select a flag in setChecked(String, boolean) and also act as preference keys in
     * setModePref.
     */
    public final static String shoppingKey = "switch_preference_shopping";
    public final static String discoverKey = "switch_preference_discover";
    public final static String wineKey = "switch_preference_wine";
    public final static String textKey = "switch_preference_text";
    public final static String qrKey = "switch_preference_qr";

    public final static int HANDLER_CHECK_FALSE = 102;
    /**
     * Posted by checkIfAllDisabled when no supported mode would remain on.
     */
    public final static int HANDLER_SHOW_POPUP_AT_LEAST_ONE_MODE = 103;

    private Context mContext;
    private Handler mHandler;
    private int mLaunchMode;
    private SwitchChangeListener switchChangeListener;

    private String shortcutClassName = "com.samsung.android.visionintelligence.main.DummyActivity";
    /**
     * Static, so it is shared by every SettingsModel instance. A value of 0 means no pending mode,
     * and getKey maps it to null, which setChecked ignores.
     */
    private static int lastMode = 0;

    private boolean shoppingChecked = false;
    private boolean discoverChecked = false;
    private boolean wineChecked = false;
    private boolean textChecked = false;
    private boolean qrChecked = false;

    public SettingsModel(Context context, int mode, Handler handler, SwitchChangeListener changeListener) {
        mContext = context;
        mLaunchMode = mode;
        mHandler = handler;
        switchChangeListener = changeListener;
    }

    /**
     * Wraps the id in a new Message. It returns true whatever Handler.sendMessage reports.
     */
    private boolean sendMessage(int msg) {
        Message message = new Message();
        message.what = msg;
        mHandler.sendMessage(message);
        return true;
    }

    /**
     * A null or unknown key matches no branch and changes nothing. The separate QR check still
     * works because the five keys are distinct.
     */
    private void setChecked(String key, boolean isChecked) {
        Log.d(TAG, "setChecked:" + key + ", " + isChecked);
        if (shoppingKey.equals(key)) {
            shoppingChecked = isChecked;
        } else if (discoverKey.equals(key)) {
            discoverChecked = isChecked;
        } else if (wineKey.equals(key)) {
            wineChecked = isChecked;
        } else if (textKey.equals(key)) {
            textChecked = isChecked;
        }

        if (qrKey.equals(key)) {
            qrChecked = isChecked;
        }
    }

    /**
     * Writes by key and only ever writes true. Disabling a mode is persisted only through
     * syncUpCheckStatus.
     */
    private void setModePref(String key) {
        visionSettingPreference.getInstance().setEnableSetting(mContext, key, true);
    }

    /**
     * A mode counts only if ModeChecker allows it for the launch mode. For an S Pen launch, it
     * must also be in the visible S Pen mode list.
     */
    private boolean supportMode(int mode) {
        // Check if Given AppMode Is Allowed With Current AppID
        boolean bAppBased = ModeChecker.getInstance().supportMode(mContext, mode, mLaunchMode);
        // For an S Pen launch, the mode must also be among the visible S Pen modes
        boolean bHomePageLimited = true;
        if (ModeChecker.getInstance().isSPenLaunchMode(mLaunchMode)) {
            List<Integer> visibleModeList = ModeChecker.getInstance().getVisibleModes4SPen(mContext);
            bHomePageLimited = visibleModeList.contains(mode);
        }
        return (bAppBased && bHomePageLimited);
    }

    /**
     * Each flag counts only if its mode is supported. For example, with only qrChecked true but
     * supportMode(2) false, the result is true and the popup message is posted. Callers depend on
     * this side effect, so the message goes out on every call that finds nothing enabled.
     */
    public boolean checkIfAllDisabled() {
        boolean toDisable = true;
        Log.d(TAG, "checkAllisDisabled: mLaunchMode=" + mLaunchMode);
        Log.d(TAG, "shopping:" + shoppingChecked + " discover:" + discoverChecked
                + " wine:" + wineChecked + " text:" + textChecked + " qrhecked:" + qrChecked);

        // If at least one mode is enabled, we are good
        if (supportMode(9014) && shoppingChecked) {
            toDisable = false;
        }

        if (supportMode(9013) && discoverChecked) {
            toDisable = false;
        }

        if (supportMode(128) && wineChecked) {
            toDisable = false;
        }

        if (supportMode(4) && textChecked) {
            toDisable = false;
        }

        if (supportMode(2) && qrChecked) {
            toDisable = false;
        }

        if (toDisable) {
            sendMessage(HANDLER_SHOW_POPUP_AT_LEAST_ONE_MODE);
        }

        Log.d(TAG, "isNotChecked:" + toDisable);
        return toDisable;
    }

    /**
     * Maps a mode id to its switch key, or to null for any other id, including 0.
     */
    public String getKey(int mode) {
        switch (mode) {
        case 8:
            return shoppingKey;
        case 9013:
            return discoverKey;
        case 128:
            return wineKey;
        case 4:
            return textKey;
        case 2:
            return qrKey;
        default:
            return null;
        }
    }

    public int getLastMode() {
        return lastMode;
    }

    public String getShortcutClassName() {
        return shortcutClassName;
    }

    /**
     * Cancelling the dialog reverts the pending mode's flag to off. lastMode is reset only after
     * getKey has used it.
     */
    @Override
    public void onCancel() {
        setChecked(getKey(lastMode), false);
        setLastMode(0);
    }

    @Override
    public void onItem1Checked(boolean isChecked) {
    }

    @Override
    public void onItem2Checked(boolean isChecked) {
    }

    @Override
    public void onNegativeButtonClicked() {
        setChecked(getKey(lastMode), false);
        setLastMode(0);
    }

    /**
     * getLastMode is read before setLastMode(0). Reversing this order would lose the discover-mode
     * write.
     */
    @Override
    public void onPositiveButtonClicked(int checkedItemId) {
        setChecked(getKey(lastMode), true);

        if (getLastMode() == 9013) {
            visionSettingPreference.getInstance().setDiscoverMode(mContext, true);
        }
        setLastMode(0);
    }

    /**
     * The flag is updated first so that checkIfAllDisabled sees the new state. If the change would
     * leave nothing on, the flag is restored, the listener is told to show it as checked, and
     * false tells the caller to reject the change.
     */
    public boolean onPreferenceChangeDiscover(String key, Object newValue) {
        setChecked(key, Boolean.valueOf(newValue.toString()));

        if (newValue.toString().equals("true")) {
            // Records discover as the pending mode so a later terms dialog result applies to its
            // switch.
            lastMode = 9013;
            visionSettingPreference.getInstance().setDiscoverMode(mContext, true);
        } else {
            lastMode = 0;

            if (checkIfAllDisabled()) {
                switchChangeListener.onModelChecked(key, true);
                setChecked(key, true);
                return false;
            } else {
                visionSettingPreference.getInstance().setDiscoverMode(mContext, false);
                SAUtil.sendSAEventLog("7003", 0L);
            }
        }

        return true;
    }

    public boolean onPreferenceChangeQR(String key, Object newValue) {
        // Unlike the other modes, QR does not touch lastMode, so a dialog result cannot apply to
        // QR. Enabling it writes the preference directly.
        setChecked(key, Boolean.valueOf(newValue.toString()));

        if (newValue.toString().equals("true")) {
            SAUtil.sendSAEventLog("7006", 1L);
            visionSettingPreference.getInstance().setEnableSetting(mContext, key, true);
        } else {
            if (checkIfAllDisabled()) {
                switchChangeListener.onModelChecked(key, true);
                setChecked(key, true);
                return false;
            } else {
                SAUtil.sendSAEventLog("7006", 0L);
            }
        }

        return true;
    }

    public boolean onPreferenceChangeShopping(String key, Object newValue) {
        setChecked(key, Boolean.valueOf(newValue.toString()));

        if (newValue.toString().equals("true")) {
            // With an SPAY, MULTICP or null shopping CP, there is no pending mode and the
            // preference is not written; only the event is logged. With any other CP, lastMode
            // stays 8 and the preference is enabled.
            lastMode = 8;

            CscShopping.CP shoppingCP = viCscUtil.getInstance().getFeatureShoppingCP();
            if (shoppingCP == CscShopping.CP.SPAY || shoppingCP == CscShopping.CP.MULTICP || shoppingCP == null) {
                lastMode = 0;
                SAUtil.sendSAEventLog("7004", 1L);
            } else {
                setModePref(key);
            }
        } else {

            if (checkIfAllDisabled()) {
                switchChangeListener.onModelChecked(key, true);
                setChecked(key, true);
                return false;
            } else {
                SAUtil.sendSAEventLog("7004", 0L);
            }
        }

        return true;
    }

    /**
     * Installs the shortcut icon when the value is true and removes it otherwise. Each step runs
     * only if the icon's current presence allows it, and the method always accepts the change.
     */
    public boolean onPreferenceChangeShortcut(Object newValue) {
        if (newValue.toString().equals("true")) {
            SAUtil.sendSAEventLog("7013", 1L);
            if (!ShortcutUtil.existShortcut(mContext, shortcutClassName)) {
                Log.d(TAG, "ShortICon enable");
                ShortcutUtil.installAppIcon(mContext, shortcutClassName);
                ShortcutUtil.showShortCutAdded(mContext);
            } else {
                Log.e(TAG, "ShortICon already is exist. ");
            }
        } else {
            SAUtil.sendSAEventLog("7013", 0L);
            if (ShortcutUtil.existShortcut(mContext, shortcutClassName)) {
                Log.d(TAG, "ShortICon disable");
                ShortcutUtil.unInstallAppIcon(mContext, shortcutClassName);
                ShortcutUtil.showShortCutRemoved(mContext);
            } else {
                Log.e(TAG, "ShortICon is not exist.");
            }
        }

        return true;
    }

    public boolean onPreferenceChangeText(String key, Object newValue) {
        setChecked(key, Boolean.valueOf(newValue.toString()));

        if (newValue.toString().equals("true")) {
            // Enabling records the pending mode and writes the preference at once. Disabling
            // follows the same guard as the other modes.
            lastMode = 4;
            setModePref(key);
        } else {
            lastMode = 0;

            if (checkIfAllDisabled()) {
                switchChangeListener.onModelChecked(key, true);
                setChecked(key, true);
                return false;
            } else {
                SAUtil.sendSAEventLog("7002", 0L);
            }
        }

        return true;
    }

    public boolean onPreferenceChangeWine(String key, Object newValue) {
        setChecked(key, Boolean.valueOf(newValue.toString()));

        if (newValue.toString().equals("true")) {
            // Same flow as text mode, using mode 128 and event 7001 for the off case.
            lastMode = 128;
            setModePref(key);
        } else {
            lastMode = 0;

            if (checkIfAllDisabled()) {
                switchChangeListener.onModelChecked(key, true);
                setChecked(key, true);
                return false;
            } else {
                SAUtil.sendSAEventLog("7001", 0L);
            }
        }

        return true;
    }

    /**
     * Logging only: it prints the in-memory flags next to the stored basic-mode settings so the
     * two can be compared.
     */
    public void printModeCheckStatus() {
        Log.d(TAG, "shopping:" + shoppingChecked + " discover:" + discoverChecked
                + " wine:" + wineChecked + " text:" + textChecked + " qrhecked:" + qrChecked);

        boolean setShopping = visionSettingPreference.getInstance().checkBasicModeSetting(mContext,
                8, false);
        boolean setDiscover = visionSettingPreference.getInstance().checkBasicModeSetting(mContext,
                9013, false);
        boolean setWine = visionSettingPreference.getInstance().checkBasicModeSetting(mContext,
                128, false);
        boolean setText = visionSettingPreference.getInstance().checkBasicModeSetting(mContext,
                4, false);
        boolean setQR = visionSettingPreference.getInstance().checkBasicModeSetting(mContext,
                2, false);
        Log.d(TAG, "setShopping:" + setShopping + " setDiscover:" + setDiscover
                + " setWine:" + setWine + " setText:" + setText + " setQR:" + setQR);
    }

    /**
     * Sets all five flags in memory only. It does not write preferences, call the listener or
     * check that at least one mode is on.
     */
    public boolean setChecked(boolean isShoppingChecked, boolean isDiscoverChecked,
                              boolean isWineChecked, boolean isTextChecked, boolean isQRChecked) {
        shoppingChecked = isShoppingChecked;
        discoverChecked = isDiscoverChecked;
        wineChecked = isWineChecked;
        textChecked = isTextChecked;
        qrChecked = isQRChecked;

        Log.d(TAG, "shopping:" + shoppingChecked + " discover:" + discoverChecked
                + " wine:" + wineChecked + " text:" + textChecked + " qr:" + qrChecked);

        return true;
    }

    public boolean setLastMode(int mode) {
        lastMode = mode;
        return true;
    }

    public boolean setShortcutClassName(String className) {
        shortcutClassName = className;
        return true;
    }

    /**
     * Writes every flag, true or false, by mode id. This is the only place where a switch turned
     * off is persisted.
     */
    public void syncUpCheckStatus() {
        visionSettingPreference.getInstance().setEnableSetting(mContext,
                9014, shoppingChecked);
        visionSettingPreference.getInstance().setEnableSetting(mContext,
                9013, discoverChecked);
        visionSettingPreference.getInstance().setEnableSetting(mContext,
                128, wineChecked);
        visionSettingPreference.getInstance().setEnableSetting(mContext,
                4, textChecked);
        visionSettingPreference.getInstance().setEnableSetting(mContext,
                2, qrChecked);
    }

    /**
     * Lets the screen set a switch's checked state when a change is rejected.
     */
    public interface SwitchChangeListener {
        void onModelChecked(String key, boolean checked);
    }
}
