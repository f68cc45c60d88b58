/*
 * Serves voice-assistant actions by name through executeAction, which stores the reply callback in
 * a static field before anything else runs. The follow-up actions broadcast an intent that carries
 * the action name and any parsed parameters, then reply with success right away. ReadParkingTextVE
 * starts OCR on the image URI. CheckModeExists maps the action parameter to a mode index and
 * replies with success, modenotsupported or goingtosetup. parseParams has to run before the
 * parameter fields are read. buildContextJson is a separate static builder that reports the
 * current screen, modes and text providers as context JSON.
 */
package welnetix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.window.embedding.SharedCallbacks;

import broadcast.BroadcastHelper;

import com.bumptech.glide.VisionModeChecks;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.text.WelnetixOCR;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import app.precondition.PreConditionUtil;
import app.precondition.VisionUtils;
import app.vision.feature.VisionFeatureConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Answers Welnetix vision actions. Every reply is a JSON object with type, state, description,
 * result, version "3.7" and deeplink, sent through the stored callback.
 */
public final class WelnetixVisionActionHandler extends ActionHandler {
    /**
     * The field is static so the static sendResponse can reach it without an instance, and all
     * instances share it. Each executeAction call with a non-null callback overwrites it, so
     * replies go to the most recent caller.
     */
    public static ResponseCallback responseCallback;
    public String action;
    public String app;
    public String inputLanguage;
    public String outputLanguage;
    public String packageName;
    /**
     * parseParams does not reset this field, unlike the others. If a call has no imageUri
     * parameter, the value from an earlier call stays in place.
     */
    public String imageUri;
    public String mode;
    /**
     * CheckModeExists tests this set for an exact match with the action, before any mode mapping.
     * A match is answered with modenotsupported.
     */
    public static final HashSet unsupportedModes = new HashSet();

    /**
     * Resets the parameter fields to "" and then fills them from the bundle. Every later branch of
     * executeAction reads these fields, so it has to call this method first.
     */
    public final void parseParams(Bundle bundle) {
        this.action = "";
        this.app = "";
        this.packageName = "";
        this.mode = "";
        this.inputLanguage = "";
        this.outputLanguage = "";

        // Parameters arrive as a map from a key to a list of values. A null or empty map only logs
        // a message, and the fields stay at "".
        HashMap hashMap = (HashMap) bundle.getSerializable("params");
        if (hashMap != null && !hashMap.isEmpty()) {
            for (String key : (Set<String>) hashMap.keySet()) {
                // Only the first element of each list is used, and an empty list would throw. Null
                // lists and keys outside the switch are skipped.
                List list = (List) hashMap.get(key);
                if (list != null) {
                    switch (key) {
                        case "app" ->
                                this.app = (String) list.get(0);
                        case "inputLanguage" ->
                                this.inputLanguage = (String) list.get(0);
                        case "imageUri" ->
                                this.imageUri = (String) list.get(0);
                        case "package" ->
                                this.packageName = (String) list.get(0);
                        case "action" ->
                                this.action = (String) list.get(0);
                        case "mode" ->
                                this.mode = (String) list.get(0);
                        case "outputLanguage" ->
                                this.outputLanguage = (String) list.get(0);
                    }
                }
            }
            // The summary log is built only when the map held parameters.
            StringBuilder append = new StringBuilder("action : ").append(this.action).append(
                    ", app : ").append(this.app).append(", package : ").append(this.packageName).append(", mode : ").append(this.mode).append(", inputLanguage : ").append(this.inputLanguage).append(", outputLanguage : ").append(this.outputLanguage).append(", imageUri : ");
            com.samsung.android.sdk.ocr.service.DebugLogger.log(append, this.imageUri, "WelnetixActionHandler");
        } else
            Log.d("WelnetixActionHandler", "params/type cannot be null or empty.");
    }

    @Override
    public final void executeAction(Context context, String actionName, Bundle bundle, ResponseCallback responseCallback) {
        Log.i("WelnetixActionHandler", "actionName" + actionName);
        Log.d("WelnetixActionHandler", "params" + bundle);
        // Without a callback no reply can be sent, so the method returns at once. The callback
        // stored earlier stays in place.
        if (responseCallback == null)
            return;
        Log.d("WelnetixActionHandler", "responseCallback is not null");
        // This assigns the static field through an instance reference, so the new callback
        // replaces the one used by every handler.
        this.responseCallback = responseCallback;
        ScreenUiUtils.INSTANCE.postToMainThread(context);
        // Action names that match no case fall through the switch with no reply sent.
        switch (actionName) {
            // These four actions parse no parameters and forward only the action name. The success
            // reply is sent right after the broadcast, without waiting for any receiver.
            case "viv.welnetixVisionApp.DescribeScene":
            case "viv.welnetixVisionApp.DetectColor":
            case "viv.welnetixVisionApp.ReadItem":
            case "viv.welnetixVisionApp.ReadText":
                Intent intent = new Intent("welnetix_voice_follow_up_broadcast");
                intent.putExtra("WELNETIX_FU_ACTION", actionName);
                BroadcastHelper.getInstance(context).sendBroadcast(intent);

                JsonObject sendSuccess = new JsonObject();
                sendSuccess.addProperty("type", "");
                sendSuccess.addProperty("state", "");
                sendSuccess.addProperty("description", "");
                sendSuccess.addProperty("result", "success");
                sendSuccess.addProperty("version", "3.7");
                sendSuccess.addProperty("deeplink", "");
                sendResponse(sendSuccess);
                break;
            case "viv.welnetixVisionApp.ReadParkingTextVE":
                Log.d("WelnetixActionHandler", "actionReadParkingEngine");
                // parseParams has to run first so that imageUri is set before startOCR. This
                // branch sends no reply itself.
                parseParams(bundle);
                // OCR result is delivered back to this handler through the callback
                SharedCallbacks welnetixCallback = new SharedCallbacks(6, this, context);
                WelnetixOCR welnetixOCR = new WelnetixOCR(welnetixCallback);
                welnetixOCR.startOCR(context, this.imageUri);
                break;
            case "viv.welnetixVisionApp.ContRescan":
                Log.d("WelnetixActionHandler", "actionRescanContinuous");
                parseParams(bundle);
                Intent intent2 = new Intent("welnetix_voice_follow_up_broadcast");
                intent2.putExtra("WELNETIX_FU_ACTION", "viv.welnetixVisionApp.ContRescan");
                // The mode comes from the "mode" parameter, or "" if it was absent.
                intent2.putExtra("WELNETIX_FU_RESCAN_MODE", this.mode);
                BroadcastHelper.getInstance(context).sendBroadcast(intent2);

                JsonObject sendSuccess1 = new JsonObject();
                sendSuccess1.addProperty("type", "");
                sendSuccess1.addProperty("state", "");
                sendSuccess1.addProperty("description", "");
                sendSuccess1.addProperty("result", "success");
                sendSuccess1.addProperty("version", "3.7");
                sendSuccess1.addProperty("deeplink", "");
                sendResponse(sendSuccess1);
                break;
            case "viv.welnetixVisionApp.ContTranslateLanguage":
                Log.d("WelnetixActionHandler", "actionTranslateLanguageContinuous");
                parseParams(bundle);
                Intent intent1 = new Intent("welnetix_voice_follow_up_broadcast");
                intent1.putExtra("WELNETIX_FU_ACTION", "viv.welnetixVisionApp.ContTranslateLanguage");
                // Both languages are "" when their parameters are missing.
                intent1.putExtra("WELNETIX_FU_SRC_LANG", this.inputLanguage);
                intent1.putExtra("WELNETIX_FU_DST_LANG", this.outputLanguage);
                BroadcastHelper.getInstance(context).sendBroadcast(intent1);

                JsonObject sendSuccess00 = new JsonObject();
                sendSuccess00.addProperty("type", "");
                sendSuccess00.addProperty("state", "");
                sendSuccess00.addProperty("description", "");
                sendSuccess00.addProperty("result", "success");
                sendSuccess00.addProperty("version", "3.7");
                sendSuccess00.addProperty("deeplink", "");
                sendResponse(sendSuccess00);
                break;
            case "viv.welnetixVisionApp.CheckModeExists":
                parseParams(bundle);
                // Parameters are parsed and features initialized before any support check runs.
                FeatureInitializer.initialize(context);
                // The check asks whether the action is a substring of these literals, not the
                // other way round. An empty action, the default from parseParams, is a substring
                // of every string, so it gets success here.
                if ("ReadParkingTextVE".contains(this.action) || "ReadParkingTextVC".contains(this.action)) {
                    JsonObject sendResponse = new JsonObject();
                    sendResponse.addProperty("type", "");
                    sendResponse.addProperty("state", "");
                    sendResponse.addProperty("description", "");
                    sendResponse.addProperty("result", "success");
                    sendResponse.addProperty("version", "3.7");
                    sendResponse.addProperty("deeplink", "");
                    sendResponse(sendResponse);
                    break;
                }

                // value used when the action maps to no known mode
                int modeIndex = 1000000000;
                // Unlike the substring tests around it, this is an exact set lookup.
                if (unsupportedModes.contains(this.action)) {
                    Log.i("WelnetixActionHandler", "checkSupportMode modenotsupported");

                    JsonObject sendDenied = new JsonObject();
                    sendDenied.addProperty("type", "");
                    sendDenied.addProperty("state", "");
                    sendDenied.addProperty("description", "");
                    sendDenied.addProperty("result", "modenotsupported");
                    sendDenied.addProperty("version", "3.7");
                    sendDenied.addProperty("deeplink", "");
                    sendResponse(sendDenied);
                    break;
                }

                String actionName00 = this.action;
                // Each test asks whether the action is a substring of the literal, and the first
                // match wins. For example, action "Text" is found in "ScanAndShowText" and gets 4,
                // not 9020.
                if ("ScanAndShowSimilarImages".contains(actionName00)) {
                    modeIndex = 256;
                } else if ("ScanAndShowText".contains(actionName00)) {
                    modeIndex = 4;
                } else if ("TranslateText".contains(actionName00)) {
                    modeIndex = 65;
                } else if ("ReadItem".contains(actionName00)) {
                    modeIndex = 9017;
                } else if ("ReadText".contains(actionName00)) {
                    modeIndex = 9020;
                } else if ("DescribeScene".contains(actionName00)) {
                    modeIndex = 9016;
                } else if ("DetectColor".contains(actionName00)) {
                    modeIndex = 9019;
                }

                Log.i("WelnetixActionHandler", "getModeIndexByWelnetixActionName : " + actionName00 + " --> " + modeIndex);
                // A mode the check rejects gets modenotsupported, and the method returns at once.
                if (!VisionModeChecks.isModeSupported(modeIndex, 6)) {
                    Log.i("WelnetixActionHandler", "ModeChecker not support");

                    JsonObject sendDenied1 = new JsonObject();
                    sendDenied1.addProperty("type", "");
                    sendDenied1.addProperty("state", "");
                    sendDenied1.addProperty("description", "");
                    sendDenied1.addProperty("result", "modenotsupported");
                    sendDenied1.addProperty("version", "3.7");
                    sendDenied1.addProperty("deeplink", "");
                    sendResponse(sendDenied1);
                    return;
                }

                // A supported mode that is not yet enabled gets "goingtosetup" instead of
                // "success".
                String modeAvailableCheckResult = VisionUtils.isFeatureEnabled(context, modeIndex) ? "success" : "goingtosetup";

                JsonObject sendSuccess01 = new JsonObject();
                sendSuccess01.addProperty("type", "");
                sendSuccess01.addProperty("state", "");
                sendSuccess01.addProperty("description", "");
                sendSuccess01.addProperty("result", modeAvailableCheckResult);
                sendSuccess01.addProperty("version", "3.7");
                sendSuccess01.addProperty("deeplink", "");
                sendResponse(sendSuccess01);
                break;
        }
    }

    /**
     * Logs the reply and passes its JSON text to the stored callback. If no callback has been
     * stored, the reply is only logged.
     */
    public static void sendResponse(JsonObject pJsonObject) {
        Log.d("WelnetixActionHandler", pJsonObject.toString());
        ResponseCallback responseCallback = WelnetixVisionActionHandler.responseCallback;
        if (responseCallback != null) {
            responseCallback.onComplete(pJsonObject.toString());
        }
        Log.d("WelnetixActionHandler", "sendStatus responseJson : " + pJsonObject);
    }

    /**
     * Returns {"concepts":[{"type":"viv.welnetixVisionApp.AppContext","values":[{...}]}]} with a
     * single values entry. startedCamera comes from the camera-permission check on the main mode.
     */
    public static String buildContextJson(Context context, int currentMainMode, int currentModeIndex, String focusMode, ArrayList modeList) {
        boolean isCameraNeeded = PreConditionUtil.isCameraPermissionNeeded(currentMainMode);

        String currentScreen = "";
        // This uses the same mode indices as CheckModeExists, plus 9013. Any other index, 256
        // included, leaves the screen name as "".
        switch (currentModeIndex) {
            case 4:
                currentScreen = "Text";
                break;
            case 65:
                currentScreen = "Livetranslation";
                break;
            case 9016:
                currentScreen = "Scene";
                break;
            case 9017:
                currentScreen = "QuickTag";
                break;
            case 9019:
                currentScreen = "Color";
                break;
            case 9020:
                currentScreen = "TextReader";
                break;
            case 9013:
                currentScreen = "Discover";
                break;
        }

        String permittedModesList = "";
        StringBuilder sb = new StringBuilder();
        // Each element must be an Integer. Names are joined with a trailing ';', for example
        // "A;B;" for two modes. A null or empty list gives "".
        if (modeList != null && modeList.size() > 0) {
            Iterator it = modeList.iterator();
            while (it.hasNext()) {
                Integer num = (Integer) it.next();
                String modeName = com.samsung.android.visionintelligence.define.viConstant.getStringOfMode(num.intValue());
                sb.append(modeName).append(';');
            }
            permittedModesList = sb.toString();
        }

        // Both lists come from the same helper, called with the flag set to true and then to
        // false.
        String supportedModesList = VisionModeChecks.getVisibleModesString(context, true);
        String visibleModesList = VisionModeChecks.getVisibleModesString(context, false);

        VisionFeatureConfig configInfo = VisionFeatureConfig.INSTANCE;
        CscText.CP ocrCPInfo = configInfo.getTextCp();
        // Each provider name stays "" when the config returns no provider.
        String ocrCPName = "";
        if (ocrCPInfo != null) {
            ocrCPName = ocrCPInfo.getTextCPName();
        }

        CscText.CP translateCPName = configInfo.getTextLiveTranslationCp();
        String translateCPLanguage = "";
        if (translateCPName != null) {
            translateCPLanguage = translateCPName.getTextCPName();
        }

        // The nested JSON is built from the inside out: the value entry goes into the values
        // array, that array goes into the typed object, and that object goes into the concepts
        // array.
        JsonObject valuesObject = new JsonObject();
        valuesObject.addProperty("type", "viv.welnetixVisionApp.AppContext");

        JsonArray valuesJsonArray = new JsonArray();
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("startedCamera", Boolean.valueOf(isCameraNeeded));
        jsonObject2.addProperty("currentscreen", currentScreen);
        jsonObject2.addProperty("verifiedmodes", permittedModesList);
        jsonObject2.addProperty("focusmode", focusMode);
        jsonObject2.addProperty("supportmodelist", supportedModesList);
        jsonObject2.addProperty("featurelist", visibleModesList);
        jsonObject2.addProperty("ocrCP", ocrCPName);
        jsonObject2.addProperty("translateCP", translateCPLanguage);
        jsonObject2.addProperty("version", "3.7");

        valuesJsonArray.add(jsonObject2);
        valuesObject.add("values", valuesJsonArray);

        JsonArray concepts = new JsonArray();
        concepts.add(valuesObject);

        JsonObject appContext = new JsonObject();
        appContext.add("concepts", concepts);
        Log.d("WelnetixActionHandler", appContext.toString());
        return appContext.toString();
    }
}
