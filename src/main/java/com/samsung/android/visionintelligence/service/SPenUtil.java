/*
 * Sends two intents: a permission-guarded broadcast asking air view apps to close, and an explicit
 * start of SpenService that is tagged with why it is started.
 */
package com.samsung.android.visionintelligence.service;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.util.Log;

public class SPenUtil {
    private static final String TAG = "SPenUtil";
    private static final String ACTION_CLOSE_AIRVIEW_APPS = "com.samsung.android.action.CLOSE_AIRVIEW_APPS";
    private static final String AIRVEW_APPS_INTERFACTION_PERMISSION = "com.samsung.android.permission.AIRVIEW_APPS_INTERACTION";

    /**
     * Delivery is limited to the calling process's user, and only receivers that hold the
     * AIRVIEW_APPS_INTERACTION permission get the broadcast. The extras name the sender, a
     * one-element target list and a false require_air_view_setting_value flag.
     */
    public static void sendCloseAirviewAppsBroadcast(Context context) {

        Log.d(TAG, "sendCloseAirviewAppsBroadcast");

        final Intent intent = new Intent();
        intent.setAction(ACTION_CLOSE_AIRVIEW_APPS);
        intent.putExtra("sender", "welnetix_vision");
        intent.putExtra("target", new String[]{"spen_vision"});
        intent.putExtra("require_air_view_setting_value", false);
        context.sendBroadcastAsUser(intent, android.os.Process.myUserHandle(), AIRVEW_APPS_INTERFACTION_PERMISSION);
    }

    public static void startSPenService(Context context) {
        startSPenService(context, false);
    }

    /**
     * The launch_mode extra tells SpenService why it was started. True sends welnetix_setup_finished;
     * false, which the one-argument overload always passes, sends return_from_welnetix.
     */
    public static void startSPenService(Context context, boolean isFinishedWelnetixSetup) {

        Log.d(TAG, "startSPenService");

        final Intent intentSPen = new Intent();
        intentSPen.setAction("com.samsung.android.visionintelligence.service.spen.SpenService");
        // setClassName names the exact package and service, which makes the intent explicit as
        // startService needs.
        intentSPen.setClassName( "com.samsung.android.visionintelligence"
                , "com.samsung.android.visionintelligence.service.spen.SpenService");
        if (isFinishedWelnetixSetup) {
            intentSPen.putExtra("launch_mode", "welnetix_setup_finished");
        } else {
            intentSPen.putExtra("launch_mode", "return_from_welnetix");
        }
        context.startService(intentSPen);
    }
}
