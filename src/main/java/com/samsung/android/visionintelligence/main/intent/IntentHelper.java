/*
 * Helpers for routing a requested vision mode. checkSupportEnableMode asks ModeChecker whether a
 * mode is supported and, if it is, asks visionSettingPreference whether it is enabled. An
 * unsupported mode ends the activity with a toast. A disabled mode shows a toast and opens a
 * settings screen. getMatchMode maps an action string to a numeric mode code by substring
 * matching, and logParam logs the first two elements of a parameter array.
 */
package com.samsung.android.visionintelligence.main.intent;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.visionintelligence.welnetix.WelnetixActionHandler;
import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.csc.ModeChecker;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.main.setting.view.SettingsBVAccActivity;

public class IntentHelper {
    private static final String TAG = "IntentHelper";

    /**
     * Has three outcomes. An unsupported mode finishes the activity. A supported mode reached with
     * fromWhere 19 has setting 2 enabled directly. A supported but disabled mode sends the user to
     * settings. A supported, enabled mode falls through with no action, so the caller continues
     * normally.
     */
    public static void checkSupportEnableMode(Activity activity, int data, int fromWhere) {
        if (!ModeChecker.getInstance().supportMode(activity, data, fromWhere)) {
            Log.d(TAG, "Not support " + data + " mode");
            //finish activity and show a toast pop-up
            WelnetixActionHandler.getWelnetixActionName(data);
            String modeName = visionCameraDefine.getModeName(activity, data);
            // The string resource holds a "%s" placeholder that is replaced with the localized
            // mode name.
            String toastText = activity.getString(2131821034).replace("%s", modeName);
            Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
            // Finishing here means the caller must not assume the activity is still running after
            // this method returns.
            activity.finish();
        } else {
            // For this entry point the enabled check is skipped, and setting 2 is switched on
            // instead.
            if (fromWhere == 19) {
                visionSettingPreference.getInstance().setEnableSetting(activity.getApplicationContext(), 2, true);
            } else if (!visionSettingPreference.getInstance().isEnableSetting(activity, data)) {
                //show toast and go to setting
                Log.d(TAG, "Disable " + data + " mode");
                int nameMode = data;
                // Discover modes are named with code 9013 in the toast instead of their own code,
                // so they all share one display name.
                if (ModeChecker.getInstance().isDiscoverMode(data)) {
                    nameMode = 9013;
                }

                String modeName = visionCameraDefine.getModeName(activity, nameMode);
                String toastText = activity.getString(2131821022).replace("%s", modeName);
                Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
                // Basic accessibility modes open the accessibility settings screen, and every
                // other mode opens the general settings screen. Both receive fromWhere.
                if (ModeChecker.getInstance().isBasicAccessibilityMode(data)) {
                    SettingsBVAccActivity.startAccessibilitySettingActivity(activity, fromWhere, false);
                } else {
                    viActionBar.startSettingActivity(activity, fromWhere);
                }
            }
        }
    }


    /**
     * uuidString must be non-null. Checks run in a fixed order and the first substring found wins,
     * so a string containing both "TranslateText" and "ShowHistory" yields 4. Unmatched strings
     * return 1000000000, the same value as "ShowHistory".
     */
    public static int getMatchMode(String uuidString) {
        int mode = 1000000000;
        if (uuidString.contains("TranslateText")) {
            mode = 4;
        } else if (uuidString.contains("OpenQRCode")) {
            mode = 2;
        } else if (uuidString.contains("ScanAndSearchFood")) {
            mode = 512;
        } else if (uuidString.contains("ScanAndShowShoppingResults")) {
            mode = 9014;
        } else if (uuidString.contains("ScanAndSearchWine")) {
            mode = 128;
        } else if (uuidString.contains("ScanAndShowSimilarImages")) {
            mode = 256;
        } else if (uuidString.contains("ScanAndShowText")) {
            mode = 4;
        } else if (uuidString.contains("ShowArMedia")) {
            mode = 9010;
        } else if (uuidString.contains("LaunchMoreApps")) {
            mode = 9006;
        } else if (uuidString.contains("ReadParkingTextVC")) {
            mode = 9018;
        } else if (uuidString.contains("ShowHistory")) {
            mode = 1000000000;
        } else if (uuidString.contains("ReadItem")) {
            mode = 9017;
        } else if (uuidString.contains("ReadText")) {
            mode = 9020;
        } else if (uuidString.contains("DescribeScene")) {
            mode = 9016;
        } else if (uuidString.contains("DetectColor")) {
            mode = 9019;
        } else if (uuidString.contains("FaceMakeup")) {
            mode = 1024;
        } else if (uuidString.contains("OpenArFitting")) {
            mode = 9002;
        } else if (uuidString.contains("OpenShowroom")) {
            mode = 9001;
        }
        return mode;
    }

    public static void logParam(String[] param) {
        // Nothing is logged unless at least two elements exist, and elements past the second are
        // ignored.
        if (param != null && param.length > 1) {
            Log.d(TAG, "**** Params : " + param[0] + " | " + param[1]);
        }
    }
}
