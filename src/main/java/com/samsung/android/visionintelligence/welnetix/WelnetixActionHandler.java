/*
 * Receives actions through ActionHandler.executeAction and answers with JSON strings sent through
 * the static mResponseCallback. Follow-up actions are forwarded inside the app as local broadcasts
 * on welnetix_voice_follow_up_broadcast and answered with an immediate success state. The mode
 * check runs checkSupportMode, then checkModeForRelatedPackages, then checkModeForARZonePackage,
 * and picks a state such as success, goingtosetup, needtoinstall or modenotsupported.
 * parseParamKeys first copies request parameters into instance fields, and later steps read them
 * from there, including the asynchronous OCR and delayed callbacks. Static helpers build the state
 * and app-context JSON, and other callers can use them too.
 */
package com.samsung.android.visionintelligence.welnetix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.ARCoreHelper;
import com.samsung.android.visionintelligence.apps.AmazonData;
import com.samsung.android.visionintelligence.define.PackageUtil;
import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.VIFeature;
import com.samsung.android.visionintelligence.feature.csc.ModeChecker;
import com.samsung.android.visionintelligence.lens.text.WelnetixOCR;
import com.samsung.android.visionintelligence.util.VIUtil;
import com.samsung.android.visionintelligence.viPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class WelnetixActionHandler
extends ActionHandler {
    public static final String WELNETIX_AGENT_PACKAGE = "com.samsung.android.welnetix.agent";
    public static final String REMINDER_PACKAGE = "com.samsung.android.app.reminder";
    private static final String TAG = "WelnetixActionHandler";
    /**
     * Every executeAction call with a non-null callback replaces this, and sendStatus replies
     * through whichever one is stored when it runs. An OCR result or delayed reply from an earlier
     * request therefore goes to the callback that is current when it fires.
     */
    public static ResponseCallback mResponseCallback;
    private static final HashSet<String> sNotSupportedActionSet;
    /**
     * These hold the values of the latest request; parseParamKeys writes them, and the action
     * methods and the OCR callback read them afterwards.
     */
    private String commingApp;
    private String commingMode;
    private String commingPackage;
    /**
     * parseParamKeys does not clear this field, unlike the others, so a request without imageUri
     * keeps the path from an earlier request.
     */
    private String ocrImagePath;
    private String outlang;
    private String paramMode;
    private String srclang;

    static {
        // Actions Welnetix may ask for that this app does not offer
        sNotSupportedActionSet = new HashSet<>();
        // Membership here is an exact string match, while the other action checks in this class
        // test whether a literal contains the incoming name.
        for (String action : new String[]{"ShowWishList", "ScanAndSearchBook", "ShowNearbyPlaces", "ShowHistory", "ShowEvent", "ScanAndSearchHomework"}) {
            sNotSupportedActionSet.add(action);
        }
    }

    public WelnetixActionHandler() {
        this.commingMode = "";
        this.commingApp = "";
        this.commingPackage = "";
        this.paramMode = "";
        this.srclang = "";
        this.outlang = "";
        this.ocrImagePath = "";
    }

    /**
     * Forwards the given action name unchanged as WELNETIX_FU_ACTION and reports success straight
     * away. The bundle is not read, and the reply does not wait for any receiver, since
     * LocalBroadcastManager.sendBroadcast queues delivery to the main thread.
     */
    private void actionChangeModeReadItemContinuous(Context context, Bundle bundle, final ResponseCallback responseCallback, String action) {
        Intent intent = new Intent("welnetix_voice_follow_up_broadcast");
        intent.putExtra("WELNETIX_FU_ACTION", action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", "success")));
    }

    /**
     * Runs OCR on the image at the imageUri parameter and replies only from the OCR callback, with
     * no immediate reply. The callback reads this.ocrImagePath when it runs, not when OCR starts,
     * so a later request that sets a new imageUri changes which path is reported.
     */
    private void actionReadParkingEngine(final Context context, final Bundle bundle, final ResponseCallback responseCallback, String action) {
        Log.d("WelnetixActionHandler", "actionReadParkingEngine");
        this.parseParamKeys(bundle);
        new WelnetixOCR((success, extractedText, ocrLanguage) -> {
            // The authority must match a provider the app declares, and the file must sit under a
            // path configured for that provider; otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context, "com.samsung.android.visionintelligence.provider", new File(this.ocrImagePath));
            // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the agent package gets
            // read access to this content URI only.
            context.grantUriPermission("com.samsung.android.welnetix.agent", contentUri, 1);
            // A plain file URI for the same path is sent alongside it as imageFilePath.
            Uri fileUri = Uri.fromFile(new File(this.ocrImagePath));
            JsonObject jsonObject = new JsonObject();
            // statusCode is fixed at 0, and the callback's success flag is not read here.
            jsonObject.addProperty("statusCode", Integer.valueOf(0));
            jsonObject.addProperty("category", "parking");
            jsonObject.addProperty("extractedText", extractedText);
            jsonObject.addProperty("ocrLanguage", ocrLanguage);
            jsonObject.addProperty("imageUri", String.valueOf(contentUri));
            jsonObject.addProperty("imageFilePath", String.valueOf(fileUri));
            WelnetixActionHandler.sendStatus(jsonObject);
        }).startOCR(context, this.ocrImagePath);
    }

    /**
     * Asks a running preview to rescan in another mode. The mode parameter is passed as
     * WELNETIX_FU_RESCAN_MODE, and it is an empty string when the request carries none, because
     * parseParamKeys clears it first.
     */
    private void actionRescanContinuous(Context context, Bundle bundle, ResponseCallback responseCallback, String action) {
        Log.d("WelnetixActionHandler", "actionRescanContinuous");
        this.parseParamKeys(bundle);
        Intent intent = new Intent("welnetix_voice_follow_up_broadcast");
        intent.putExtra("WELNETIX_FU_ACTION", "viv.welnetixVisionApp.ContRescan");
        intent.putExtra("WELNETIX_FU_RESCAN_MODE", this.paramMode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", "success")));
    }

    /**
     * Follows the same pattern as rescan, passing inputLanguage and outputLanguage as
     * WELNETIX_FU_SRC_LANG and WELNETIX_FU_DST_LANG; either one is empty when the request lacks
     * it.
     */
    private void actionTranslateLanguageContinuous(Context context, Bundle bundle, ResponseCallback responseCallback, String action) {
        Log.d("WelnetixActionHandler", "actionTranslateLanguageContinuous");
        this.parseParamKeys(bundle);
        Intent intent = new Intent("welnetix_voice_follow_up_broadcast");
        intent.putExtra("WELNETIX_FU_ACTION", "viv.welnetixVisionApp.ContTranslateLanguage");
        intent.putExtra("WELNETIX_FU_SRC_LANG", this.srclang);
        intent.putExtra("WELNETIX_FU_DST_LANG", this.outlang);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", "success")));
    }

    /**
     * If AmazonData reports the app installed, the state depends only on whether its package
     * setting is enabled: success if enabled, goingtosetup if not. Otherwise the store-download
     * path decides the state.
     */
    private void checkAAmode(final Context context) {
        if (AmazonData.getInstance().isInstalled(context)) {
            String status = visionSettingPreference.getInstance().getEnablePackageSetting(context, "com.amazon.aa") ? "success" : "goingtosetup";
            WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", status)));
            return;
        }
        // The return value of isDownloadable is reported at once. If the listener is invoked
        // later, it reports again using isAApported, so the callback can receive two replies for
        // one request.
        this.checkDownloadAAFromGalaxyStore(AmazonData.getInstance().isDownloadable(context, () -> {
            Log.d("WelnetixActionHandler", "Amazon listener");
            this.checkDownloadAAFromGalaxyStore(AmazonData.getInstance().isAApported(context));
        }));
    }

    /**
     * true gives needtoinstall with a store product-detail link as the extra WelnetixResult
     * argument; false gives modenotsupported.
     */
    private void checkDownloadAAFromGalaxyStore(boolean downloadable) {
        Log.d("WelnetixActionHandler", "Amazon Result : " + downloadable);
        if (downloadable) {
            WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", "needtoinstall", "samsungapps://ProductDetail/com.amazon.aa")));
            return;
        }
        WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", "modenotsupported")));
    }

    /**
     * This is the last step of the mode check. arZoneMode is true only for modes 9001, 1024 and
     * 9002 (OpenShowroom, FaceMakeup and OpenArFitting by getWelnetixActionName), and only when
     * VIFeature reports the AR zone installed; those modes answer success without consulting
     * isEnableSetting. Other modes answer success only if enabled in settings, else goingtosetup;
     * for example, mode 128 with its setting off gives goingtosetup.
     */
    private void checkModeForARZonePackage(final Context context, Bundle bundle, final ResponseCallback responseCallback, final int mode) {
        final boolean arZoneMode = VIFeature.isInstalledARzone() && (mode == 9001 || mode == 1024 || mode == 9002);
        Log.i("WelnetixActionHandler", "isInstalledARzone : " + arZoneMode);
        Log.d("WelnetixActionHandler", "preview running : " + viPreviewActivity.isRunning);
        if (viPreviewActivity.isRunning) {
            // This call already sends a success reply, so with the preview running the callback
            // receives that reply first and the settings-based state 1500 ms later.
            this.actionChangeModeReadItemContinuous(context, bundle, responseCallback, "viv.welnetixVisionApp.Finish");
            // Reply after the running preview has had time to close
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                String status = !arZoneMode && !visionSettingPreference.getInstance().isEnableSetting(context, mode) ? "goingtosetup" : "success";
                WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", status)));
            }, 1500L);
            return;
        }
        String status = !arZoneMode && !visionSettingPreference.getInstance().isEnableSetting(context, mode) ? "goingtosetup" : "success";
        WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", status)));
    }

    /**
     * Maps commingMode to a mode number and picks one of three outcomes: an unsupported mode, a
     * missing AR apps package for modes 9001, 1024 or 9002, or the settings check in
     * checkModeForARZonePackage. Every path sends a reply. It returns false only on the shopping
     * fallback branch, and checkSupportMode ignores the result.
     */
    private boolean checkModeForRelatedPackages(Context context, Bundle bundle, ResponseCallback responseCallback) {
        int mode = this.getModeIndexByWelnetixActionName(this.commingMode);
        visionSettingPreference.getInstance().saveARCoreState(context, ARCoreHelper.checkARCoreSupport(context));
        if (!ModeChecker.getInstance().supportMode(context, mode, 6)) {
            Log.i("WelnetixActionHandler", "ModeChecker not support");
            // The test is whether the literal contains commingMode, so a part such as Shopping
            // also qualifies. Such a name then falls back to support for mode 9012 and the package
            // setting of the AmazonData app.
            if ("ScanAndShowShoppingResults".contains(this.commingMode) && ModeChecker.getInstance().supportMode(context, 9012, 6)) {
                Log.i("WelnetixActionHandler", "amazon support");
                String status = visionSettingPreference.getInstance().getEnablePackageSetting(context, "com.amazon.aa") ? "success" : "goingtosetup";
                WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", status)));
                return false;
            }
            WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", "modenotsupported")));
        } else if (!PackageUtil.isPackageInstalled(context, "com.samsung.android.visionarapps") && (mode == 9001 || mode == 1024 || mode == 9002)) {
            Log.i("WelnetixActionHandler", "SHOWROOM,MAKEUP,FITTING needtoinstall");
            WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", "needtoinstall", "samsungapps://ProductDetail/com.samsung.android.visionarapps")));
        } else {
            this.checkModeForARZonePackage(context, bundle, responseCallback, mode);
        }
        return true;
    }

    /**
     * Answers CheckModeExists, and the order of the checks matters. Parking names succeed first,
     * then names in sNotSupportedActionSet are refused, then LaunchMoreApps is handled, and only
     * other names reach the ModeChecker path. The parking test checks whether the literal contains
     * commingMode, so ReadParkingText also succeeds.
     */
    private void checkSupportMode(Context context, Bundle bundle, ResponseCallback responseCallback, String action) {
        this.parseParamKeys(bundle);
        // VIFeature is initialised here, before checkModeForARZonePackage reads isInstalledARzone.
        VIFeature.init(context);
        visionSettingPreference.getInstance().saveARCoreState(context, ARCoreHelper.checkARCoreSupport(context));
        if ("ReadParkingTextVE".contains(this.commingMode) || "ReadParkingTextVC".contains(this.commingMode)) {
            WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", "success")));
            return;
        }
        if (sNotSupportedActionSet.contains(this.commingMode)) {
            Log.i("WelnetixActionHandler", "checkSupportMode modenotsupported");
            WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", "modenotsupported")));
            return;
        }
        if ("LaunchMoreApps".contains(this.commingMode)) {
            Log.d("WelnetixActionHandler", "LaunchMoreApps -- " + this.commingApp);
            // Needs an app value longer than two characters and a package value that the package
            // literal on this line contains; any other LaunchMoreApps request gets
            // modenotsupported.
            if (this.commingApp.length() > 2 && "com.amazon.aa".contains(this.commingPackage)) {
                this.checkAAmode(context);
                return;
            }
            WelnetixActionHandler.sendStatus(WelnetixActionHandler.constructStateJsonData("", new WelnetixResult("", "", "modenotsupported")));
            return;
        }
        this.checkModeForRelatedPackages(context, bundle, responseCallback);
    }

    /**
     * Wraps the app state as {"concepts":[{"type":AppContext action,"values":[{fields}]}]}: one
     * concept holding one value object, with the version taken from the literal.
     */
    public static JsonObject constructAppStateJsonData(WelnetixAppState welnetixAppState) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "viv.welnetixVisionApp.AppContext");
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("startedCamera", Boolean.valueOf(welnetixAppState.startedCamera));
        jsonObject2.addProperty("currentscreen", welnetixAppState.currentscreen);
        jsonObject2.addProperty("verifiedmodes", welnetixAppState.verifiedmodes);
        jsonObject2.addProperty("focusmode", welnetixAppState.focusmode);
        jsonObject2.addProperty("supportmodelist", welnetixAppState.supportmodelist);
        jsonObject2.addProperty("featurelist", welnetixAppState.featurelist);
        jsonObject2.addProperty("placeCP", welnetixAppState.placeCP);
        jsonObject2.addProperty("eventCP", welnetixAppState.eventCP);
        jsonObject2.addProperty("makeupCountry", welnetixAppState.makeupCountry);
        jsonObject2.addProperty("ocrCP", welnetixAppState.ocrCP);
        jsonObject2.addProperty("translateCP", welnetixAppState.translateCP);
        jsonObject2.addProperty("version", "3.7");
        jsonArray.add(jsonObject2);
        jsonObject.add("values", jsonArray);
        JsonArray conceptArray = new JsonArray();
        conceptArray.add(jsonObject);
        JsonObject jsonObject3 = new JsonObject();
        jsonObject3.add("concepts", conceptArray);
        Log.d("WelnetixActionHandler", jsonObject3.toString());
        return jsonObject3;
    }

    /**
     * Builds a flat state object. Callers in this class pass an empty type, and the WelnetixResult
     * fields supply state, description, result, version and deeplink.
     */
    public static JsonObject constructStateJsonData(String type, WelnetixResult welnetixResult) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("state", welnetixResult.status);
        jsonObject.addProperty("description", welnetixResult.description);
        jsonObject.addProperty("result", welnetixResult.result);
        jsonObject.addProperty("version", welnetixResult.versionCode);
        jsonObject.addProperty("deeplink", welnetixResult.deaplink);
        return jsonObject;
    }

    /**
     * Maps a mode number to its action name, the reverse of getModeIndexByWelnetixActionName but
     * not an exact inverse. 9014 and 8 both give ScanAndShowShoppingResults, 9003 and 9010 both
     * give ShowArMedia, and any unlisted number gives an empty string. Every branch of the chain
     * overwrites the initial value.
     */
    public static String getWelnetixActionName(int mode) {
        String actionName = "ScanAndShowShoppingResults";
        if (mode == 1024) {
            actionName = "FaceMakeup";
        } else if (mode == 9001) {
            actionName = "OpenShowroom";
        } else if (mode == 9002) {
            actionName = "OpenArFitting";
        } else if (mode == 9003) {
            actionName = "ShowArMedia";
        } else if (mode == 9014 || mode == 8) {
            actionName = "ScanAndShowShoppingResults";
        } else if (mode == 128) {
            actionName = "ScanAndSearchWine";
        } else if (mode == 2) {
            actionName = "OpenQRCode";
        } else if (mode == 512) {
            actionName = "ScanAndSearchFood";
        } else if (mode == 256) {
            actionName = "ScanAndShowSimilarImages";
        } else if (mode == 9010) {
            actionName = "ShowArMedia";
        } else if (mode == 64) {
            actionName = "TranslateText";
        } else if (mode == 4) {
            actionName = "ScanAndShowText";
        } else if (mode == 9018) {
            actionName = "ReadParkingTextVC";
        } else {
            actionName = "";
        }
        Log.d("WelnetixActionHandler", "getWelnetixActionName : " + mode + "-->" + actionName);
        return actionName;
    }

    /**
     * Resets the request fields, then copies the first element of each recognised key's list from
     * the params extra and skips other keys. With a null or empty map the fields stay empty and
     * only a log line is written.
     */
    private void parseParamKeys(Bundle bundle) {
        this.commingMode = "";
        this.commingApp = "";
        this.commingPackage = "";
        this.paramMode = "";
        this.srclang = "";
        this.outlang = "";
        // The cast assumes the extra is a HashMap of string lists; any other map type throws
        // ClassCastException here.
        Map<String, List<String>> params = (HashMap<String, List<String>>) bundle.getSerializable("params");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                if (key.equals("action")) {
                    this.commingMode = params.get(key).get(0);
                    continue;
                }
                if (key.equals("app")) {
                    this.commingApp = params.get(key).get(0);
                    continue;
                }
                if (key.equals("package")) {
                    this.commingPackage = params.get(key).get(0);
                    continue;
                }
                if (key.equals("mode")) {
                    this.paramMode = params.get(key).get(0);
                    continue;
                }
                if (key.equals("inputLanguage")) {
                    this.srclang = params.get(key).get(0);
                    continue;
                }
                if (key.equals("outputLanguage")) {
                    this.outlang = params.get(key).get(0);
                    continue;
                }
                if (!key.equals("imageUri")) continue;
                this.ocrImagePath = params.get(key).get(0);
            }
            Log.d("WelnetixActionHandler", "action : " + this.commingMode + ", app : " + this.commingApp + ", package : " + this.commingPackage + ", mode : " + this.paramMode + ", inputLanguage : " + this.srclang + ", outputLanguage : " + this.outlang + ", imageUri : " + this.ocrImagePath);
            return;
        }
        Log.d("WelnetixActionHandler", "params/type cannot be null or empty.");
    }

    /**
     * Builds the app-context JSON and returns it as a string; it does not pass the string to
     * sendStatus, so the caller must deliver it.
     */
    public static String sendAppState(Context context, int cameraState, int screenMode, String focusMode, ArrayList<Integer> verifiedModes) {
        return WelnetixActionHandler.constructAppStateJsonData(new WelnetixAppState(visionCameraDefine.startedCamera(cameraState), WelnetixAppState.getCurrentScreenMode(screenMode), ModeChecker.getInstance().getVerifiedMode4Welnetix(verifiedModes), focusMode, ModeChecker.getInstance().getSupportMode4Welnetix(context, true), ModeChecker.getInstance().getSupportMode4Welnetix(context, false))).toString();
    }

    /**
     * Every reply goes through here; without a stored callback the JSON is only logged and
     * dropped.
     */
    public static void sendStatus(JsonObject jsonObject) {
        Log.d("WelnetixActionHandler", jsonObject.toString());
        ResponseCallback callback = mResponseCallback;
        if (callback != null) {
            callback.onComplete(jsonObject.toString());
        }
        Log.d("WelnetixActionHandler", "sendStatus responseJson : " + jsonObject);
    }

    @Override
    public void executeAction(Context context, String action, Bundle bundle, ResponseCallback responseCallback) {
        Log.i("WelnetixActionHandler", "actionName" + action);
        Log.d("WelnetixActionHandler", "params" + bundle);
        // With a null callback the request is ignored entirely: no reply is sent and
        // mResponseCallback stays as it was.
        if (responseCallback != null) {
            Log.d("WelnetixActionHandler", "responseCallback is not null");
            mResponseCallback = responseCallback;
            VIUtil.getInstance().doBoostCPU(context, 3000);
            switch (action) {
                // Unlisted actions, such as Finish, AppContext or ReadParkingTextVC, fall through
                // here with no reply.
                default: {
                    break;
                }
                case "viv.welnetixVisionApp.ReadText": 
                case "viv.welnetixVisionApp.ReadItem": 
                case "viv.welnetixVisionApp.DetectColor": 
                case "viv.welnetixVisionApp.DescribeScene": {
                    this.actionChangeModeReadItemContinuous(context, bundle, responseCallback, action);
                    break;
                }
                case "viv.welnetixVisionApp.ReadParkingTextVE": {
                    this.actionReadParkingEngine(context, bundle, responseCallback, action);
                    break;
                }
                case "viv.welnetixVisionApp.ContTranslateLanguage": {
                    this.actionTranslateLanguageContinuous(context, bundle, responseCallback, action);
                    break;
                }
                case "viv.welnetixVisionApp.ContRescan": {
                    this.actionRescanContinuous(context, bundle, responseCallback, action);
                    break;
                }
                case "viv.welnetixVisionApp.CheckModeExists": {
                    this.checkSupportMode(context, bundle, responseCallback, action);
                    break;
                }
            }
        }
    }

    /**
     * Tests each literal in turn for containing actionName, and the first hit wins, so partial
     * names resolve too. For example, Text reaches ScanAndShowText and gives 4, and TranslateText
     * also gives 4. Names that match nothing, including ReadParkingTextVC, give 1000000000.
     */
    public int getModeIndexByWelnetixActionName(String actionName) {
        int mode = "FaceMakeup".contains(actionName) ? 1024 : ("ScanAndSearchFood".contains(actionName) ? 512 : ("ScanAndShowShoppingResults".contains(actionName) ? 8 : ("ScanAndSearchWine".contains(actionName) ? 128 : ("ScanAndShowSimilarImages".contains(actionName) ? 256 : ("OpenQRCode".contains(actionName) ? 2 : ("ScanAndShowText".contains(actionName) || "TranslateText".contains(actionName) ? 4 : ("OpenArFitting".contains(actionName) ? 9002 : ("OpenShowroom".contains(actionName) ? 9001 : ("ShowArMedia".contains(actionName) ? 9010 : ("ReadItem".contains(actionName) ? 9017 : ("ReadText".contains(actionName) ? 9020 : ("DescribeScene".contains(actionName) ? 9016 : ("DetectColor".contains(actionName) ? 9019 : 1000000000)))))))))))));
        Log.i("WelnetixActionHandler", "getModeIndexByWelnetixActionName : " + actionName + " --> " + mode);
        return mode;
    }

}
