/*
 * Decides which numeric vision modes are supported and visible, and builds the ordered mode lists
 * shown as cards or buttons. supportMode is the central check: it routes a mode to the discover,
 * visual shopping, accessibility or apps helper, tested in that order, and otherwise applies a
 * per-mode rule that treats unlisted modes as supported. Support rests mostly on whether viCscUtil
 * reports a provider for the mode, sometimes also on a started camera state. visibleMode adds the
 * user's enable setting, and the list builders combine these checks with addMode, which refuses
 * duplicates. Beyond the eager singleton the class keeps no state.
 */
package com.samsung.android.visionintelligence.feature.csc;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.ARCoreHelper;
import com.samsung.android.visionintelligence.apps.AmazonData;
import com.samsung.android.visionintelligence.welnetix.WelnetixAppState;
import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.define.viConstant;
import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.VIFeature;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.main.precondition.PreConditionUtil;

import java.util.ArrayList;

public class ModeChecker {
    private static final String TAG = "ModeChecker";
    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static ModeChecker instance = new ModeChecker();

    private ModeChecker() {

    }

    public static ModeChecker getInstance() {
        return instance;
    }

    /**
     * Scene 9016 needs only a scene-describer provider, quick action 9017 and color 9019 need only
     * a started camera, and text reader 9020 needs both; any other mode yields false.
     */
    private boolean supportModeAccessibility( int mode, int cameraState) {
        boolean support = false;
        boolean isCameraStarted = visionCameraDefine.startedCamera(cameraState);
        switch (mode) {
            case 9016: // scene
                if(viCscUtil.getInstance().getFeatureSceneDescriberCP() != null) {
                    support = true;
                }
                break;
            case 9017: // quick action
                support = isCameraStarted;
                break;
            case 9019: // color
                support = isCameraStarted;
                break;
            case 9020: // text reader
                if(viCscUtil.getInstance().getFeatureTextReaderCP() != null
                        && isCameraStarted) {
                    support = true;
                }
                break;
        }

        Log.d(TAG, "supportModeAccessibility : " + mode + " | " + support);
        return support;
    }

    /**
     * Covers fitting 9002, makeup 1024 and the apps entry 4096; every other value, 9001 included,
     * hits the default branch and yields false.
     */
    private boolean supportModeApps(Context context,  int mode, int cameraState) {

        boolean support = false;
        boolean isCameraStarted = visionCameraDefine.startedCamera(cameraState);
        boolean supportScanner = visionSettingPreference.getInstance().isScannerSupported(context);
        Enum appsCP = null;
        boolean showVLens = false;

        switch (mode) {
            case 9002: // fitting
                if(viCscUtil.getInstance().getFeatureFittingCP() != null && isCameraStarted) {
                    support = true;
                }
                break;

            case 1024: // makeup
                if(viCscUtil.getInstance().getFeatureMakeupCP() != null && isCameraStarted) {
                    support = true;
                }
                break;

            case 4096: // apps
                appsCP = viCscUtil.getInstance().getFeatureAppsCP();
                showVLens = isVisible3rdApps();
                // && binds tighter than ||, so this reads ((provider or scanner) and camera
                // started) or showVLens; since isVisible3rdApps returns false, a started camera
                // plus a provider or scanner support is required.
                if((appsCP != null || supportScanner) && isCameraStarted || showVLens) {
                    support = true;
                }
                break;
            default:
                break;
        }

        Log.d(TAG, "supportModeApps : " + mode + " | " + support);
        return support;
    }

    /**
     * The cardState parameter receives whatever third argument supportMode got. Mode 9014 is the
     * union of 8 and 9012, with a fallback to the ViSenze dual-provider flag plus country check.
     */
    private boolean supportModeVisualShopping(Context context, int mode, int cardState) {

        boolean support = false;

        switch (mode) {
            case 8: // shopping
                Enum shoppingCP = viCscUtil.getInstance().getFeatureShoppingCP();
                if(shoppingCP != null) {
                    // By De Morgan, shopping is refused only when cardState is 2, the provider is
                    // JINGDONG and the device is a China model; e.g. JINGDONG with cardState 0 is
                    // still supported.
                    if(!(cardState == 2) || shoppingCP != CscShopping.CP.JINGDONG || !viCountryUtil.getInstance().isChinaModel()) {
                        support = true;
                    }
                }
                break;
            case 9012: // amazon
                // Amazon support is decided entirely by AmazonData for this context.
                support = AmazonData.getInstance().isAApported(context);
                break;
            case 9014: // visual shopping
                // Recursive calls with the fixed modes 8 and 9012 reuse the rules above, and each
                // logs its own result.
                boolean shopping = supportModeVisualShopping(context, 8, cardState);
                boolean amazon = supportModeVisualShopping(context, 9012, cardState);
                if(shopping || amazon) {
                    support = true;
                } else if(VIFeature.SUPPORT_SHOPPING_DUAL_CP_VISENZE
                        && viCscUtil.getInstance().isViSenzeSupportedCountry()) {
                    support = true;
                }
                break;
        }
        Log.d(TAG, "supportModeVisualShopping : " + mode + " | " + support);
        return support;
    }

    /**
     * Discover family: the entry mode 9013 plus the four sub-searches 256, 9015, 512 and 9010,
     * matching the cases of supportModeDiscover.
     */
    public boolean isDiscoverMode(int mode) {

        return (mode == 9013
                || mode == 256
                || mode == 512
                || mode == 9015
                || mode == 9010);
    }

    /**
     * 9013 and 9014 also belong to other families; supportMode tests isDiscoverMode and
     * isVisualshoppingMode first, so those branches decide them.
     */
    public boolean isBasicLensMode(int mode) {

        return (mode == 9013
                || mode == 9014
                || mode == 2
                || mode == 128
                || mode == 4);
    }

    public boolean isBasicAppsMode(int mode) {
        return (mode == 4096
                || mode == 1024
                || mode == 9001 || mode == 9002);
    }

    public boolean isBasicAccessibilityMode(int mode) {
        return (mode == 9016
                || mode == 9019
                || mode == 9020
                || mode == 9017);
    }

    public boolean isBasicMode(int mode) {
        return isBasicLensMode(mode) || isBasicAppsMode(mode) || isBasicAccessibilityMode(mode);
    }

    public boolean isVisualshoppingMode(int mode) {
        return (mode == 9014
                || mode == 8
                || mode == 9012);
    }

    /**
     * Mode 9013 is supported when any of its four sub-searches is. Each sub-search needs only a
     * non-null viCscUtil provider, with no camera check. Unlisted modes return false.
     */
    public boolean supportModeDiscover(int mode) {
        boolean support = false;

        switch (mode) {
            case 9013: // discover
                boolean image = supportModeDiscover(256);
                boolean celeb = supportModeDiscover(9015);
                boolean food = supportModeDiscover(512);
                boolean media = supportModeDiscover(9010);

                if(image || celeb || food || media) {
                    support = true;
                }
                break;
            case 256: // image
                if(viCscUtil.getInstance().getFeatureImageSearchCP() != null) {
                    support = true;
                }
                break;
            case 9015:
                if(viCscUtil.getInstance().getFeatureBingSearchCP() != null) {
                    support = true;
                }
                break;
            case 512: // food
                if(viCscUtil.getInstance().getFeatureFoodCP() != null) {
                    support = true;
                }
                break;
            case 9010: // poster
                if(viCscUtil.getInstance().getFeatureMediaCP() != null) {
                    support = true;
                }
                break;
        }

        Log.d(TAG, "supportModeDiscover : " + mode + " | " + support);
        return support;
    }

    /**
     * Always false here, so showVLens in supportModeApps never enables the apps mode on its own.
     */
    public boolean isVisible3rdApps() {
        return false;
    }

    /**
     * The third argument serves both as a camera state through startedCamera and, for wine, as a
     * launch type through isSPenLaunchMode.
     */
    public boolean supportMode(Context context, int mode, int cameraState) {

        boolean support = false;
        String logMessage = "";
        // Order matters: 9013 and 9014 also pass isBasicLensMode, but the discover and shopping
        // branches catch them first.
        if(isDiscoverMode(mode)) {
            support = supportModeDiscover(mode);
            logMessage = "isDiscoverMode : "+ support;
        } else if(isVisualshoppingMode(mode)) {
            support = supportModeVisualShopping(context, mode, cameraState);
            logMessage = "isVisualshoppingMode : "+ support;
        } else if(isBasicAccessibilityMode(mode)) {
            support = supportModeAccessibility(mode, cameraState);
            logMessage = "isBasicAccessibilityMode : "+ support;
        } else if(isBasicAppsMode(mode)) {
            support = supportModeApps(context, mode, cameraState);
            logMessage = "isBasicAppsMode : "+ support;
        } else {
            // Both values are read up front, even for modes whose case ignores them.
            boolean isCameraStarted = visionCameraDefine.startedCamera(cameraState);
            boolean supportScanner = visionSettingPreference.getInstance().isScannerSupported(context);

            switch (mode) {
                case 2: // qr
                    if(viCscUtil.getInstance().getFeatureQRcode() != null) {
                        support = true;
                    }
                    break;

                case 4: // text
                // 9018 shares the text provider check with mode 4.
                case 9018:
                    if (viCscUtil.getInstance().getFeatureTextCP() != null) {
                        support = true;
                    }
                    break;

                case 128: // wine
                    // Wine is hidden when the third argument is an S Pen launch type, 8 or 12,
                    // even if its provider exists.
                    if(viCscUtil.getInstance().getFeatureWineCP() != null && !isSPenLaunchMode(cameraState)) {
                        support = true;
                    }
                    break;
                case 9011: // scanner
                    // Scanner needs all three: the CSC enable flag, the scanner preference and a
                    // started camera.
                    if(viCscUtil.getInstance().getFeatureScannerEnable() && supportScanner && isCameraStarted) {
                        support = true;
                    }
                    break;
                case 9005:
                    if(viCscUtil.getInstance().getFeatureLensCP() != null) {
                        support = true;
                    }
                    break;
                case 64: // live translation
                    if(viCscUtil.getInstance().getFeatureTextLiveTranslationCP() != null && isCameraStarted) {
                        support = true;
                    }
                    break;
                default:
                    // Modes without a specific check are treated as supported
                    support = true;
                    break;
            }
            logMessage = "supportMode : " + mode + " | " + support;
        }

        Log.d(TAG, logMessage);
        return support;
    }

    /**
     * False only for 9018 and the accessibility modes 9019, 9020 and 9017; scene 9016 and every
     * other mode may be entered from the gallery.
     */
    public boolean supportGalleryEntryPoint(int mode) {
        return !(mode == 9018 || mode == 9019
                || mode == 9020 || mode == 9017);
    }

    public boolean isSPenLaunchMode(int launchType) {
        if(launchType == 8 || launchType == 12) {
            return true;
        }
        return false;
    }

    /**
     * Visible means supported and switched on in settings; e.g. a supported mode the user disabled
     * returns false.
     */
    public boolean visibleMode(Context context, int mode, int cardState) {

        boolean supported = supportMode(context,mode, cardState);
        boolean enable = visionSettingPreference.getInstance().isEnableSetting(context,mode);
        Log.d(TAG, "visibleMode : "+ mode +" - support : "+ supported+" - enable : "+ enable);
        return supported && enable;
    }

    public boolean visibleMode(Context context, int mode, int cardState, boolean defaultValue) {

        boolean supported = supportMode(context,mode, cardState);
        boolean enable = visionSettingPreference.getInstance().isEnableSetting(context,mode);
        Log.d(TAG, "visibleMode : "+ mode +" - support : "+ supported+" - enable : "+ enable);

        // When defaultValue is false the setting is still read and logged but ignored, so support
        // alone decides.
        if(defaultValue) {
            return supported && enable;
        }
        return supported;
    }

    /* Checks visibility of a mode button */
    public boolean visibleMode4Modebutton(Context context, int Mode, int cardState, boolean noAccesibilityInAutoDetection) {

        // Card state 19 short-circuits: only QR mode 2 is visible, and no support or setting check
        // runs.
        if (cardState == 19) {
            return (Mode == 2) ? true : false;
        }
        boolean bVisible = visibleMode(context, Mode, cardState);

        // Hide accessibility modes
        if (noAccesibilityInAutoDetection && (Mode == 9017 || Mode == 9019 || Mode == 9020)) {
            bVisible = false;
        }
        Log.d(TAG, "visibleMode4Modebutton: " + " visibleMode : " + Mode + " - visible : " + bVisible);
        return bVisible;
    }

    public boolean isVisibleApps(Context context, int cardState) {

        // Builds the full apps list only to test whether it is empty.
        ArrayList<Integer> modeList = getSupportAppsModes(context, cardState);
        return modeList.size() > 0;
    }

    public boolean addMode(Context context,ArrayList<Integer> modeList, int mode, int cardState, boolean checkCondition, boolean condition) {

        // With checkCondition false, condition is ignored; with it true, a false condition returns
        // false without touching the list.
        if(checkCondition) {
            if(condition) {
                return addMode(context,modeList, mode, cardState);
            }
            return false;
        } else {
            return addMode(context,modeList, mode, cardState);
        }
    }

    /**
     * Adds with no support check; a null list and a duplicate both return false and log the same
     * "already added" message.
     */
    public boolean addMode(ArrayList<Integer> modeList, int mode) {
        if (modeList == null || modeList.contains(mode)) {
            Log.d(TAG, mode + " is already added");
            return false;
        }
        modeList.add(mode);
        return true;
    }


    public boolean addMode(Context context,ArrayList<Integer> modeList, int mode, int cameraState) {
        // The "already added" log below also covers modes that are unsupported or a null list.
        if(supportMode(context,mode, cameraState) && modeList != null && !modeList.contains(mode)) {
            modeList.add(mode);
            Log.d(TAG, "add " + WelnetixAppState.getCurrentScreenMode(mode) + " mode");
            return true;
        }
        Log.d(TAG, mode + " is already added");
        return false;
    }

    public int getPriorMode(Context context, int cardState) {
        // All nine visibility checks run up front, even when the discover result alone decides.
        boolean shoppingVisible = visibleMode(context, 9014, cardState);
        // Discover 9013 is the default and remains the answer when it is visible or when no
        // fallback is; e.g. only text and QR visible gives 4, since text is tested before QR.
        int priorMode = 9013;
        boolean discoverVisible = visibleMode(context, 9013, cardState);
        boolean wineVisible = visibleMode(context, 128, cardState);
        boolean qrVisible = visibleMode(context, 2, cardState);
        boolean textVisible = visibleMode(context, 4, cardState);
        boolean sceneVisible = visibleMode(context, 9016, cardState);
        boolean quickActionVisible = visibleMode(context, 9017, cardState);
        boolean textReaderVisible = visibleMode(context, 9020, cardState);
        boolean colorVisible = visibleMode(context, 9019, cardState);

        if (!discoverVisible) {
            if (shoppingVisible) {
                priorMode = 9014;
            } else if (textVisible) {
                priorMode = 4;
            } else if (wineVisible) {
                priorMode = 128;
            } else if (qrVisible) {
                priorMode = 2;
            } else if (sceneVisible) {
                priorMode = 9016;
            } else if (quickActionVisible) {
                priorMode = 9017;
            } else if (textReaderVisible) {
                priorMode = 9020;
            } else if (colorVisible) {
                priorMode = 9019;
            }
        }
        return priorMode;
    }

    public String getSupportMode4Welnetix(Context context, boolean isEnable) {
        ArrayList<Integer> modeList = getVisibleModesWelnetixVision(context, isEnable);
        String modes = "";
        // Appends a semicolon after each name, so modes named n1 and n2 give "n1;n2;" and an empty
        // list gives an empty string.
        for (Integer mode : modeList) {
            modes = modes + viConstant.getStringOfMode(mode) + ";";
        }
        return modes;
    }

    public String getVerifiedMode4Welnetix(ArrayList<Integer> modeList) {
        String modes = "";
        // Same format as getSupportMode4Welnetix for a caller-supplied list; null or empty returns
        // an empty string.
        if (modeList != null && modeList.size() > 0) {
            for (Integer mode : modeList) {
                modes = modes + viConstant.getStringOfMode(mode) + ";";
            }
        }
        return modes;
    }

    // Accessibility modes are listed regardless of visibility settings
    public ArrayList<Integer> getVisibleAccessibilityModes(Context context) {
        // All four checks pass 99 as the camera state, and the list order is scene, quick action,
        // color, text reader.
        ArrayList<Integer> modeList = new ArrayList<>();
        boolean sceneSupported = supportMode(context, 9016, 99);
        boolean quickActionSupported = supportMode(context, 9017, 99);
        boolean colorSupported = supportMode(context, 9019, 99);
        boolean textReaderSupported = supportMode(context, 9020, 99);

        if (sceneSupported) {
            if (addMode(modeList, 9016)) {
                Log.d(TAG, "Add scene card");
            }
        }
        if (quickActionSupported) {
            if (addMode(modeList, 9017)) {
                Log.d(TAG, "Add quick card");
            }
        }
        if (colorSupported) {
            if (addMode(modeList, 9019)) {
                Log.d(TAG, "Add color card");
            }
        }
        if (textReaderSupported) {
            if (addMode(modeList, 9020)) {
                Log.d(TAG, "Add textreader card");
            }
        }

        return modeList;
    }

    public ArrayList<Integer> getVisibleVisualShoppingModes(Context context) {
        ArrayList<Integer> modeList = new ArrayList<>();

        boolean shoppingSupported = supportMode(context, 8, 99);
        boolean amazomSupported = supportMode(context, 9012, 99);

        // The dual-provider card 81 goes first, and only when the dual-CP flag is on and the
        // configured shopping provider is not already VISENZE; it is added with no support check.
        if(VIFeature.SUPPORT_SHOPPING_DUAL_CP_VISENZE && viCscUtil.getInstance().getFeatureShoppingCP() != CscShopping.CP.VISENZE) {
            // The forced flag skips the country check entirely.
            if(VIFeature.SUPPORT_SHOPPING_DUAL_CP_VISENZE_FORCED_ENABLED) {
                addMode(modeList, 81);
            } else {
                String country = viCscUtil.getInstance().getCountryISO();
                boolean isViSenzeSupportedCountry = false;
                // This hard-coded country list is separate from
                // viCscUtil.isViSenzeSupportedCountry, which supportModeVisualShopping uses.
                switch (country) {
                    case "GB":
                    case "DE":
                    case "FR":
                    case "ES":
                    case "IT":
                        isViSenzeSupportedCountry = true;
                        break;
                    default:
                        break;
                }

                if (isViSenzeSupportedCountry) {
                    Log.d(TAG, "Add Dual CP card");
                    addMode(modeList, 81);
                } else {
                    Log.d(TAG, "Dual CP not supported");
                }
            }
        }
        // Shopping 8 and then Amazon 9012 follow the dual card, so a full list is 81, 8, 9012.
        if (shoppingSupported) {
            if (addMode(modeList, 8)) {
                Log.d(TAG, "Add shopping card");
            }
        }
        if (amazomSupported) {
            if (addMode(modeList, 9012)) {
                Log.d(TAG, "Add amazon card");
            }
        }

        return modeList;
    }

    public ArrayList<Integer> getVisibleDiscoveryModes(Context context, viAIRinfo info) {
        Log.d(TAG, "getVisibleDiscoveryModes");
        ArrayList<Integer> modeList = new ArrayList<>();
        // Null info returns null rather than the empty list allocated above, so callers must
        // handle null.
        if(info == null) {
            Log.w(TAG,"info null");
            return null;
        }

        boolean imageSearchSupported = supportMode(context, 256, 99);
        boolean celebSearchSupported = supportMode(context, 9015, 99);
        boolean foodSearchSupported = supportMode(context, 512, 99);
        boolean mediaSearchSupported = supportMode(context, 9010, 99);

        // Verification flags from info gate every card except image search, which needs only its
        // provider.
        boolean showFoodCard = info.getVerifyFood();
        boolean showMovieCard = info.getVerifyMovie();
        boolean showPersonCard = info.getVerifyPerson();
        boolean showLandmarkCard = info.getVerifyLandmark();
        boolean showAnimalCard = info.getVerifyAnimal();
        boolean showPlantCard = info.getVerifyPlant();

        if (imageSearchSupported) {
            if (addMode(modeList, 256)) {
                Log.d(TAG, "Add image card");
            }
        }
        if (showFoodCard && foodSearchSupported) {
            if (addMode(modeList, 512)) {
                Log.d(TAG, "Add food card");
            }
        }
        if (showMovieCard && mediaSearchSupported) {
            if (addMode(modeList, 9010)) {
                Log.d(TAG, "Add poster card");
            }
        }

        // Mode 9015 appears when any of person, landmark, animal or plant is verified, its
        // provider exists and no terms-of-service agreement is pending.
        if ((showPersonCard || showLandmarkCard || showAnimalCard || showPlantCard)
                && celebSearchSupported && !PreConditionUtil.checkTOSAgreeNeed(context, 9015)) {
            if (addMode(modeList, 9015)) {
                Log.d(TAG, "Add image card");
            }
        }

        return modeList;
    }

    public ArrayList<Integer> getVisibleModes4SPen(Context context) {

        // The result keeps this order: text, QR, visual shopping, discover.
        int [] modes = {
                4,
                2,
                9014,
                9013,
        };
        // Card state 8 is one of the S Pen launch types, and true for isEnable makes user settings
        // count.
        return getModeLists(context, modes, 8, true);
    }

    public ArrayList<Integer> getVisibleModesWelnetixVision(Context context, boolean isEnable) {

        Log.d(TAG, "getVisibleModesWelnetixVision");
        // ARCore support is saved first because getModeLists reads the saved ARCore flag for mode
        // 9001.
        visionSettingPreference.getInstance().saveARCoreState(context, ARCoreHelper.checkARCoreSupport(context));


        int [] modes = {
                8,
                256,
                512,
                4,
                128,
                2,
                9005,
                64,
                9001,
                1024,
                9002,
                9010,
                9012,
                9014,
                9013,
                9016,
                9017,
                9019,
                9020,
        };

        // Card state 0 is passed, and isEnable decides whether user settings filter the list.
        return getModeLists(context, modes, 0, isEnable);
    }

    public ArrayList<Integer> getVisibleModesCameraService(Context context) {

        Log.d(TAG, "getVisibleModesCameraService");
        // Only support is checked, with camera state 0 and no user settings; the list follows the
        // call order below.
        ArrayList<Integer> modeList = new ArrayList<>();
        addMode(context,modeList ,1024, 0);
        addMode(context,modeList ,9010, 0);
        addMode(context,modeList ,128, 0);
        addMode(context,modeList ,4, 0);
        addMode(context,modeList ,2, 0);
        addMode(context,modeList ,9014, 0);
        addMode(context,modeList ,9013, 0);
        addMode(context,modeList ,9016, 0);
        addMode(context,modeList ,9017, 0);
        addMode(context,modeList ,9019, 0);
        addMode(context,modeList ,9020, 0);


        return modeList;
    }

    public ArrayList<Integer> getVisibleLensModes(Context context, viAIRinfo info) {

        // Rejecting null here keeps getVisibleDiscoveryModes from returning null into addAll
        // below.
        if(info == null) {
            Log.w(TAG,"info null");
            return null;
        }

        ArrayList<Integer> modeList = new ArrayList<>();
        ArrayList<Integer> shoppingList = getVisibleVisualShoppingModes(context);
        ArrayList<Integer> discoverList = getVisibleDiscoveryModes(context, info);
        ArrayList<Integer> accessibilityList = getVisibleAccessibilityModes(context);

        // Sub-lists are appended as they are, in shopping, discovery, accessibility order. Their
        // mode sets do not overlap, and later additions go through addMode to avoid repeats.
        modeList.addAll(shoppingList);
        modeList.addAll(discoverList);
        modeList.addAll(accessibilityList);


        // When all are supported and new, the appended tail is 4, 2, 9014, 9013, 128.
        boolean textSupported = supportMode(context,4, 99);
        boolean qrSupported = supportMode(context, 2, 99);
        boolean shoppingSupported = supportMode(context,9014, 99);
        boolean lensSupported = supportMode(context,9013, 99);
        boolean wineSupported = supportMode(context,128, 99);

        if (textSupported) {
            if (addMode(modeList, 4)) {
                Log.d(TAG, "Add text card");
            }
        }
        if (qrSupported) {
            if (addMode(modeList, 2)) {
                Log.d(TAG, "Add qr card");
            }
        }
        if (shoppingSupported) {
            if (addMode(modeList, 9014)) {
                Log.d(TAG, "Add visualshopping card");
            }
        }
        if (lensSupported) {
            if (addMode(modeList, 9013)) {
                Log.d(TAG, "Add discover card");
            }
        }
        if(wineSupported) {
            if (addMode(modeList, 128)) {
                Log.d(TAG, "Add wine card");
            }
        }
        return modeList;
    }

    public ArrayList<Integer> getModeLists(Context context, int [] modes, int cardState, boolean isEnable) {

        ArrayList<Integer> modeList = new ArrayList<>();
        // Each mode passes visibleMode and then addMode, which runs supportMode again and drops
        // repeated entries of the input array.
        for(int mode : modes) {
            if(mode == 9001) {
                // Mode 9001 also needs the saved ARCore flag, read with default false, so it is
                // skipped until that flag is stored as true.
                boolean isARCoreSupport = visionSettingPreference.getInstance().getARCoreEnabled(context,false);
                if (visibleMode(context,mode, cardState, isEnable) && isARCoreSupport) {
                    addMode(context,modeList, mode, cardState);
                }
            } else {
                if (visibleMode(context,mode, cardState, isEnable)) {
                    addMode(context,modeList, mode, cardState);
                }
            }
        }
        return modeList;
    }

    public ArrayList<Integer> getSupportAppsModes(Context context,  int cardState) {

        ArrayList<Integer> modeList = new ArrayList<>();

        // Every apps mode is dropped when the AR zone app is installed, and showroom 9001 also
        // needs the saved ARCore flag; the list order is 9001, 1024, 9002, 9011.
        boolean arSupported = visionSettingPreference.getInstance().getARCoreEnabled(context,false);
        boolean isInstalledARZone = VIFeature.isInstalledARzone();
        boolean showroomSupported = supportMode(context, 9001, cardState);
        boolean makeupSupported = supportMode(context, 1024, cardState);
        boolean fittingSupported = supportMode(context, 9002, cardState);
        boolean scannerSupported = supportMode(context, 9011, cardState);

        if(showroomSupported && arSupported && !isInstalledARZone) {
            if (addMode(modeList, 9001)) {
                Log.d(TAG, "Add showroom mode");
            }
        }

        if(makeupSupported && !isInstalledARZone) {
            if (addMode(modeList, 1024)) {
                Log.d(TAG, "Add makeup mode");
            }
        }

        if(fittingSupported && !isInstalledARZone) {
            if (addMode(modeList, 9002)) {
                Log.d(TAG, "Add fitting mode");
            }
        }

        if(scannerSupported && !isInstalledARZone) {
            if (addMode(modeList, 9011)) {
                Log.d(TAG, "Add scanner mode");
            }
        }

        return modeList;
    }

    public boolean recommendMode(Context context, int supportedMode, int priorMode, viAIRinfo info, int cardState) {

        // Answers only for supportedMode 9013 or 9014 with non-null info; priorMode picks which
        // check applies, and unlisted priorModes return false.
        if(info == null) {
            Log.w(TAG,"info null");
            return false;
        }

        if(supportedMode != 9013 && supportedMode != 9014) {
            // supported mode is not discover and shopping
            Log.w(TAG,"current mode is not discover and shopping");
            return false;
        }
        boolean shoppingSupported = visibleMode(context,9014, cardState);
        boolean discoverSupported = visibleMode(context,9013, cardState);
        boolean wineModeSupported = visibleMode(context,128, cardState);
        boolean qromeSupported = visibleMode(context,2, cardState);
        boolean textSupported = visibleMode(context,4, cardState);

        boolean showWine = info.getVerifyText();
        boolean showQRCode = info.getVerifyMovie();
        // info.getQrcode() is dereferenced directly. By the code, priorMode 2 uses showTex (QR
        // code type "QR"), 4 uses showWine (getVerifyText) and 128 uses showQRCode
        // (getVerifyMovie).
        boolean showTex = "QR".equals(info.getQrcode().type);

        switch (priorMode) {

            case 9013:
                // E.g. priorMode 9013, supportedMode 9014 and visible shopping return true,
                // recommending the other of the two main modes.
                if(shoppingSupported && supportedMode == 9014) {
                    return true;
                }
                break;
            case 9014:
                if(discoverSupported && supportedMode == 9013) {
                    return true;
                }
                break;
            case 2:
                if(showTex && qromeSupported) {
                    return true;
                }
                break;
            case 4:
                if(showWine && textSupported) {
                    return true;
                }
                break;
            case 128:
                if(showQRCode && wineModeSupported) {
                    return true;
                }
                break;
        }

        return  false;
    }
}
