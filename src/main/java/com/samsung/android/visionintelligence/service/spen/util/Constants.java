/*
 * Shared constants: intent action strings and a broadcast permission name, a window type value,
 * start and end values for show animations, and a package name in the nested Package class.
 */
package com.samsung.android.visionintelligence.service.spen.util;

public class Constants {

    /**
     * Intent matching compares action strings exactly, so a changed value must also change on the
     * other side of the broadcast.
     */
    public static final String ACTION_SHOW_MAINMENU                 = "com.samsung.airviewdictionary.mainmenu.show";
    public static final String ACTION_SHOW_TEXT                     = "com.samsung.airviewdictionary.text.show";
    public static final String ACTION_PERMISSIONS_ALL_GRANTED       = "com.samsung.airviewdictionary.permissions.granted";
    public static final String ACTION_PERMISSIONS_NOT_GRANTED       = "com.samsung.airviewdictionary.permissions.not_granted";
    public static final String ACTION_HOME_KEY_PRESSED              = "com.samsung.android.action.START_DOCK_OR_HOME";
    public static final String ACTION_PEN_INSERT                    = "com.samsung.pen.INSERT";
    public static final String ACTION_SIM_STATE_CHANGED                = "android.intent.action.SIM_STATE_CHANGED";
    public static final String ACTION_CLOSE_WEBVIEW     = "com.samsung.android.action.CLOSE_WEBVIEW";
    public static final String ACTION_LAUNCH_AIRVIEW_APPS = "com.samsung.android.action.AIR_TOOLS_LAUNCH";
    public static final String INTENT_KIDS_HOME_CHANGE = "com.sec.android.app.kidshome.action.DEFAULT_HOME_CHANGE";
    public static final String INTENT_DEFAULT_DATA_SUBSCRIPTION_CHANGED = "android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED";
    public static final String PERMISSION_KIDS_HOME_CHANGE = "com.samsung.kidshome.broadcast.DEFAULT_HOME_CHANGE_PERMISSION";

    /**
     * Same value IntelligenceVisionUtils.getWindowType falls back to when the platform field
     * cannot be read.
     */
    public static final int AIR_TRANSLATE_WINDOW_TYPE = 2442;

    /**
     * Each FROM/TO pair is a start and end value; the main menu scales from 0.8 to 1.0 while alpha
     * goes from 0.0 to 1.0.
     */
    public static final float ANI_SHOW_MAIN_MENU_SCALE_FROM = 0.8f;
    public static final float ANI_SHOW_MAIN_MENU_SCALE_TO = 1.0f;
    public static final float ANI_SHOW_ALPHA_FROM = 0.0f;
    public static final float ANI_SHOW_ALPHA_TO = 1.0f;

    public static class Package {
        public static final String WELNETIX_VISION = "com.samsung.android.visionintelligence";
    }
}
