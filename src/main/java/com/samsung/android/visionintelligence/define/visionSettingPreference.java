package com.samsung.android.visionintelligence.define;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

/**
 * The user's settings, kept in shared preferences: the mode switches (the app's default preferences, one
 * switch_preference_* key per mode), the terms agreed per provider (TOS_AGREE_PREF), the welcome and network
 * agreement state (WelcomePage) and the app's own state (visionSetting).
 */
public class visionSettingPreference {
    private static final String TAG = "visionSettingPreference";
    private static final String SWITCH_PREF = "com.samsung.android.visionintelligence_preferences";
    private static final String SETTING_PREF = "visionSetting";
    private static final String TOS_PREF = "TOS_AGREE_PREF";
    private static final String WELCOME_PREF = "WelcomePage";
    private static final String ALL_TOS_AGREED = "AllTOSAgree";
    private static final String TOS_SIMPLIFY = "IsUserAfterTOSSimplify";
    private static final visionSettingPreference instance = new visionSettingPreference();

    private visionSettingPreference() {
    }

    public static visionSettingPreference getInstance() {
        return instance;
    }

    /** The switch key of a mode, or null for a mode without a switch. */
    private static String getModeKey(int mode) {
        switch (mode) {
            case 2:
                return "switch_preference_qr";
            case 4:
                return "switch_preference_extract_text";
            case 65:
            case 9018:
                return "switch_preference_text";
            case 8:
            case 9014:
                return "switch_preference_shopping";
            case 128:
                return "switch_preference_wine";
            case 256:
            case 9015:
                return "switch_preference_image";
            case 9013:
                return "switch_preference_discover";
            case 9016:
                return "switch_preference_scene_describer";
            case 9017:
                return "switch_preference_quick_reader";
            case 9019:
                return "switch_preference_color_detector";
            case 9020:
                return "switch_preference_text_reader";
            case 9021:
                return "switch_preference_bv_accessibility";
            default:
                return "switch_preference_mode_" + mode;
        }
    }

    /** Modes that are on until the user switches them off. */
    private static boolean isOnByDefault(int mode) {
        return mode == 256 || mode == 9015 || mode == 9017 || mode == 9019 || mode == 9020;
    }

    private static SharedPreferences switches(Context context) {
        return context.getSharedPreferences(SWITCH_PREF, Context.MODE_PRIVATE);
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTING_PREF, Context.MODE_PRIVATE);
    }

    public void setEnableSetting(Context context, int mode, boolean enable) {
        setEnableSetting(context, getModeKey(mode), enable);
    }

    public void setEnableSetting(Context context, String key, boolean enable) {
        Log.d(TAG, "setEnableSetting " + key + "," + enable);
        switches(context).edit().putBoolean(key, enable).apply();
    }

    /** False for a null context. */
    public boolean isEnableSetting(Context context, int mode) {
        if (context == null) {
            Log.d(TAG, "context is null");
            return false;
        }
        return switches(context).getBoolean(getModeKey(mode), isOnByDefault(mode));
    }

    public boolean checkBasicModeSetting(Context context, int mode, boolean defaultValue) {
        return switches(context).getBoolean(getModeKey(mode), defaultValue);
    }

    /** Discover switches discovery and image search together. */
    public void setDiscoverMode(Context context, boolean enable) {
        Log.d(TAG, "setDiscoverMode " + enable);
        switches(context).edit().putBoolean(getModeKey(9013), enable).putBoolean(getModeKey(256), enable).apply();
    }

    public void setBVAccessibilitySetting(Context context, boolean enable) {
        setEnableSetting(context, 9021, enable);
    }

    /**
     * Copies each mode's switch into the key the current settings screen reads for it: text recognition keeps the
     * text switch as extract text, and stored keys are left as they are.
     */
    public void convertSwitchPreferences(Context context) {
        SharedPreferences pref = switches(context);
        SharedPreferences.Editor editor = pref.edit();
        if (pref.contains("switch_preference_text") && !pref.contains("switch_preference_extract_text")) {
            editor.putBoolean("switch_preference_extract_text", pref.getBoolean("switch_preference_text", false));
        }
        if (pref.contains("switch_preference_shopping") && !pref.contains("switch_preference_image")) {
            editor.putBoolean("switch_preference_image", pref.getBoolean("switch_preference_shopping", true));
        }
        editor.apply();
        Log.d(TAG, "convertSwitchPreferences");
    }

    public boolean getTOSAgreePref(Context context, String cpName) {
        SharedPreferences pref = context.getSharedPreferences(TOS_PREF, Context.MODE_PRIVATE);
        return pref.getBoolean(ALL_TOS_AGREED, false) || pref.getBoolean(cpName, false);
    }

    public void setTOSAgreePref(Context context, String cpName, boolean agree) {
        Log.d(TAG, "setTOSAgreePref " + cpName + "," + agree);
        context.getSharedPreferences(TOS_PREF, Context.MODE_PRIVATE).edit().putBoolean(cpName, agree).apply();
    }

    /** Agreeing to all terms counts for every provider; withdrawing it leaves each provider's own answer. */
    public void setAllTOSAgree(Context context, boolean agree) {
        Log.d(TAG, "setAllTOSAgree " + agree);
        context.getSharedPreferences(TOS_PREF, Context.MODE_PRIVATE).edit().putBoolean(ALL_TOS_AGREED, agree).apply();
    }

    public boolean getIsUserAfterTOSSimplify(Context context) {
        return settings(context).getBoolean(TOS_SIMPLIFY, false);
    }

    public void setIsUserAfterTOSSimplify(Context context, boolean value) {
        settings(context).edit().putBoolean(TOS_SIMPLIFY, value).apply();
    }

    public boolean checkContainsTOSSimplifyPref(Context context) {
        return settings(context).contains(TOS_SIMPLIFY);
    }

    public boolean getWelcomeisDone(Context context) {
        return context.getSharedPreferences(WELCOME_PREF, Context.MODE_PRIVATE).getBoolean("isDone", false);
    }

    public void setWelcomeisDone(Context context, boolean done) {
        context.getSharedPreferences(WELCOME_PREF, Context.MODE_PRIVATE).edit().putBoolean("isDone", done).apply();
    }

    public boolean getNetworkAgreeChinaDone(Context context) {
        return context.getSharedPreferences(WELCOME_PREF, Context.MODE_PRIVATE).getBoolean("NetworkAgreeChina", false);
    }

    public void setInternalStartActivity(Context context, boolean value) {
        settings(context).edit().putBoolean("StartInternalActivity", value).apply();
    }

    /** "0" until an id is stored. */
    public String getRandomID(Context context) {
        return settings(context).getString("RandomID", "0");
    }

    public void setRandomID(Context context, String randomID) {
        settings(context).edit().putString("RandomID", randomID).apply();
    }

    /** Whether the given app's feature was set up from this app. */
    public boolean getEnablePackageSetting(Context context, String packageName) {
        return settings(context).getBoolean("EnablePackage_" + packageName, false);
    }

    public void saveARCoreState(Context context, boolean supported) {
        settings(context).edit().putBoolean("ARCoreEnabled", supported).apply();
    }

    public boolean getARCoreEnabled(Context context, boolean defaultValue) {
        return settings(context).getBoolean("ARCoreEnabled", defaultValue);
    }

    /** Documents can be scanned where the camera can focus on a page. */
    public boolean isScannerSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    /** Whether pictures may carry the place they were taken (the user's location tag setting). */
    public boolean getGPSisAllowed(Context context) {
        return settings(context).getBoolean("GPSisAllowed", false);
    }

    /** The device's location mode (Settings.Secure.LOCATION_MODE; 3 is high accuracy). */
    public int enableConnectedGPS(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
    }
}
