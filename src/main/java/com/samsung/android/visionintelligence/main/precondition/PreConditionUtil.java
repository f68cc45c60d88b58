/*
 * Decides whether the app may start directly or must first go through PreConditionCheckActivity,
 * and decides per mode whether a provider's terms still need agreement. checkCondtions writes
 * NEED_* extras into the caller's intent and, when any check fails, launches the check activity
 * with those extras. checkTOSAgreeNeed maps a mode number to a provider check that compares the
 * provider from viCscUtil with its stored agreement. initSettingPreference turns on the settings
 * for modes whose provider or support is present.
 */
package com.samsung.android.visionintelligence.main.precondition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.VIFeature;
import com.samsung.android.visionintelligence.feature.csc.CscBingSearch;
import com.samsung.android.visionintelligence.feature.csc.CscFood;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;
import com.samsung.android.visionintelligence.feature.csc.CscSceneDescriber;
import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.feature.csc.ModeChecker;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.feature.viLDUUtil;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.permission.PermissionUtil;
import com.samsung.android.visionintelligence.main.update.AppVersionRepositoryImpl;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractorImpl;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModelImpl;

public class PreConditionUtil {
    public static final String TAG = "PreCondtionUtil";

    /**
     * Returns true only when the configured provider is BING_SEARCH and its agreement key is not
     * stored. A null provider needs no agreement.
     */
    private static boolean checkBingCP(Context context) {
        Enum Bing = viCscUtil.getInstance().getFeatureBingSearchCP();
        if (Bing != null) {
            Log.d(TAG, "BING_CP: " + Bing.toString());

            if (Bing == CscBingSearch.CP.BING_SEARCH &&
                    !visionSettingPreference.getInstance().getTOSAgreePref(context, "Bing search")) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkCondtions(Context context, Intent intent) {
        return checkCondtions(context, intent, true);
    }

    /**
     * Returns true when every check passes. Returns false when the check activity is needed, and
     * starts that activity only if isLaunch is true. NEED_INTRO, NEED_PERMISSION and NEED_UPDATE
     * are written into the caller's intent on every call.
     */
    public static boolean checkCondtions(Context context, Intent intent, boolean isLaunch) {
        boolean needToLaunch = false;
        Log.d(TAG, "checkCondtions");

        // The intro is needed only on a non-LDU device whose welcome step is not done; an LDU
        // device always skips it.
        if (!checkLDU() && !checkWelcomeisDone(context)) {
            Log.d(TAG, "Precodition X");
            intent.putExtra("NEED_INTRO", true);
            needToLaunch = true;
        } else {
            // On LDU devices these settings are switched on at every check, including modes 9016
            // and 9020.
            if (checkLDU()) {
                visionSettingPreference.getInstance().setBVAccessibilitySetting(context, true);

                visionSettingPreference.getInstance().setEnableSetting(context, 9016, true);
                visionSettingPreference.getInstance().setEnableSetting(context, 9020, true);
            }
            // The conversion runs only when the user is not flagged as after the TOS
            // simplification and no such preference is stored yet. The flag is then written as
            // false.
            if (!visionSettingPreference.getInstance().getIsUserAfterTOSSimplify(context) && !visionSettingPreference.getInstance().checkContainsTOSSimplifyPref(context)) {
                visionSettingPreference.getInstance().convertSwitchPreferences(context);
                visionSettingPreference.getInstance().setIsUserAfterTOSSimplify(context, false);
            }
            Log.d(TAG, "Precodition O");
            intent.putExtra("NEED_INTRO", false);
            needToLaunch = false;
        }

        // This feature flag overrides the intro result and clears needToLaunch, but the checks
        // below can still set it again.
        if (VIFeature.SUPPORT_CUSTOM_OLIVEYOUNG) {
            Log.d(TAG, "support oliveyoung");
            intent.putExtra("NEED_INTRO", false);
            needToLaunch = false;
        }

        // From here on a failed check only sets needToLaunch to true, so any single failure sends
        // the user to the check activity.
        if (PermissionUtil.checkPermission(context)) {
            Log.d(TAG, "Permission is allowed");
            intent.putExtra("NEED_PERMISSION", false);
        } else {
            intent.putExtra("NEED_PERMISSION", true);
            needToLaunch = true;
        }

        // NEED_NETWORK_CHINA is written only on China models; on other devices the extra stays as
        // the caller's intent had it.
        if (viCountryUtil.getInstance().isChinaModel()) {
            boolean networkAgreeChinaDone = checkNetworkAgreeChinaDone(context);
            Log.i(TAG, "checkNetworkAgreeChinaDone isDone : " + networkAgreeChinaDone);

            if (!networkAgreeChinaDone) {
                intent.putExtra("NEED_NETWORK_CHINA", true);
                needToLaunch = true;
            } else {
                intent.putExtra("NEED_NETWORK_CHINA", false);
            }
        }

        AppVersionInteractorImpl mInteractor = new AppVersionInteractorImpl(
                AppVersionRepositoryImpl.getInstance(context),
                FrameworkCompatibilityModelImpl.getInstance(context));
        // blockingGet waits on the calling thread for the compatibility result, so this method
        // does not return until that result arrives.
        if (!mInteractor.areAllAppsCompatible().blockingGet()) {
            intent.putExtra("NEED_UPDATE", true);
            needToLaunch = true;
        } else {
            intent.putExtra("NEED_UPDATE", false);
        }

        if (needToLaunch) {
            Intent intentPreConditionCheck = new Intent(context, PreConditionCheckActivity.class);
            // putExtras copies the caller's extras, including the NEED_* flags set above, and the
            // data URI is carried over too.
            intentPreConditionCheck.putExtras(intent);
            intentPreConditionCheck.setData(intent.getData());
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. setFlags
            // replaces any other flags on the intent.
            if (!(context instanceof Activity)) {
                intentPreConditionCheck.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // When isLaunch is false nothing is started, but false is still returned.
            if (isLaunch) {
                context.startActivity(intentPreConditionCheck);
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the same pattern as checkBingCP: true only for the PINTEREST food provider when its
     * agreement key is missing.
     */
    private static boolean checkFoodCP(Context context) {
        Enum Food = viCscUtil.getInstance().getFeatureFoodCP();
        if (Food != null) {
            Log.d(TAG, "FOOD_CP: " + Food.toString());

            if (Food == CscFood.CP.PINTEREST &&
                    !visionSettingPreference.getInstance().getTOSAgreePref(context, "Pinterest")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for the PINTEREST image provider when its agreement is missing. It reads the same
     * key as checkFoodCP, so one stored agreement satisfies both.
     */
    private static boolean checkImageCP(Context context) {
        Enum Pinterest = viCscUtil.getInstance().getFeatureImageSearchCP();
        if (Pinterest != null) {
            Log.d(TAG, "IMAGE_CP: " + Pinterest.toString());

            if (Pinterest == CscImageSearch.CP.PINTEREST &&
                    !visionSettingPreference.getInstance().getTOSAgreePref(context, "Pinterest")) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkLDU() {
        Log.d(TAG, "checkLDU : " + viLDUUtil.getInstance().isLDU());
        return viLDUUtil.getInstance().isLDU();
    }

    private static boolean checkNetworkAgreeChinaDone(Context context) {
        boolean result = visionSettingPreference.getInstance().getNetworkAgreeChinaDone(context);
        if (!result) {
            Log.i(TAG, "getNetworkAgreeChinaDone not done");
        } else {
            Log.i(TAG, "getNetworkAgreeChinaDone is done");
        }
        return result;
    }

    /**
     * True only for the SCENE_DESCRIBER provider when its agreement is missing. It reads the same
     * key as checkBingCP.
     */
    private static boolean checkSceneCP(Context context) {
        Enum SceneDescriber = viCscUtil.getInstance().getFeatureSceneDescriberCP();
        if (SceneDescriber != null) {
            Log.d(TAG, "SCENE_DESCRIBER_CP: " + SceneDescriber.toString());

            if (SceneDescriber == CscSceneDescriber.CP.SCENE_DESCRIBER &&
                    !visionSettingPreference.getInstance().getTOSAgreePref(context, "Bing search")) {
                return true;
            }
        }
        return false;

    }

    /**
     * Each of the two shopping providers is checked against its own agreement key; any other
     * non-null provider needs no agreement.
     */
    private static boolean checkShoppingCP(Context context) {
        Enum Shopping = viCscUtil.getInstance().getFeatureShoppingCP();
        if (Shopping != null) {
            Log.d(TAG, "SHOPPING_CP: " + Shopping.toString());

            if (Shopping == CscShopping.CP.SYTE &&
                    !visionSettingPreference.getInstance().getTOSAgreePref(context, "Syte")) {
                return true;
            } else if (Shopping == CscShopping.CP.YANDEX &&
                    !visionSettingPreference.getInstance().getTOSAgreePref(context, "Yandex")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a mode number to its provider check. Modes 8 and 9014 share the shopping check, and any
     * mode not listed returns false without reading preferences. For example, mode 512 with the
     * PINTEREST food provider and no stored agreement returns true.
     */
    public static boolean checkTOSAgreeNeed(Context context, int mode) {
        Log.d(TAG, "checkTOSAgreeNeed" + mode);
        switch (mode) {
            case 256:
                if (checkImageCP(context)) {
                    return true;
                } else {
                    Log.d(TAG, "Result : UNNECESSARY");
                    return false;
                }
            case 8:
            case 9014:
                if (checkShoppingCP(context)) {
                    return true;
                } else {
                    Log.d(TAG, "Result : UNNECESSARY");
                    return false;
                }
            case 9016:
                if (checkSceneCP(context)) {
                    return true;
                } else {
                    Log.d(TAG, "Result : UNNECESSARY");
                    return false;
                }
            case 9015:
                if (checkBingCP(context)) {
                    return true;
                } else {
                    Log.d(TAG, "Result : UNNECESSARY");
                    return false;
                }
            case 512:
                if (checkFoodCP(context)) {
                    return true;
                } else {
                    Log.d(TAG, "Result : UNNECESSARY");
                    return false;
                }
            default:
                Log.d(TAG, "Default : UNNECESSARY");
                return false;
        }
    }

    private static boolean checkWelcomeisDone(Context context) {
        boolean result = visionSettingPreference.getInstance().getWelcomeisDone(context);
        if (!result) {
            Log.d(TAG, "welcome not done");
        } else {
            Log.d(TAG, "welcome is done");
        }
        return result;
    }

    /**
     * Switches on the setting for each mode whose support check passes or whose provider is
     * non-null. The only setting it switches off is mode 9016, which it sets false when a scene
     * describer provider exists. It always returns true.
     */
    public static boolean initSettingPreference(Context context) {
        Log.d(TAG, "initSettingPreference");
        ModeChecker m = ModeChecker.getInstance();
        visionSettingPreference v = visionSettingPreference.getInstance();
        viCscUtil csc = viCscUtil.getInstance();

        if (m.supportModeDiscover(9013)) {
            Log.d(TAG, "MODE_DISCOVER");
            v.setEnableSetting(context, 9013, true);
        }

        if (csc.getFeatureImageSearchCP() != null) {
            Log.d(TAG, "MODE_SEARCH");
            v.setEnableSetting(context, 256, true);
        }
        if (csc.getFeatureFoodCP() != null) {
            Log.d(TAG, "MODE_FOOD");
            v.setEnableSetting(context, 512, true);
        }
        if (csc.getFeatureMediaCP() != null) {
            Log.d(TAG, "MODE_MOVIE");
            v.setEnableSetting(context, 9010, true);
        }
        if (csc.getFeatureTextCP() != null) {
            Log.d(TAG, "MODE_TEXT");
            v.setEnableSetting(context, 4, true);
        }
        if (m.supportMode(context, 9014, 0)) {
            Log.d(TAG, "MODE_VISUALSHOPPING");
            v.setEnableSetting(context, 9014, true);
        }
        if (csc.getFeatureWineCP() != null) {
            Log.d(TAG, "MODE_WINE");
            v.setEnableSetting(context, 128, true);
        }
        if (csc.getFeatureQRcode() != null) {
            Log.d(TAG, "MODE_QR");
            v.setEnableSetting(context, 2, true);
        }
        // Unlike the other modes, mode 9016 starts off when its provider exists. checkTOSAgreeNeed
        // covers this mode through checkSceneCP, and checkCondtions switches it back on for LDU
        // devices.
        if (csc.getFeatureSceneDescriberCP() != null) {
            Log.d(TAG, "MODE_SCENEREADER false init. ToS Need");
            v.setEnableSetting(context, 9016, false);
        }


        return true;
    }
}
