/*
 * Builds, but does not show, the dialogs used when updates are available or required and when the
 * store app is disabled. Each dialog reports the user's choice to an optional stateListener: true
 * for the positive button, and false for the negative button or a cancel such as the back key.
 * Positive buttons in the update dialogs open the store deep link for appIds through
 * startGalaxyStoreForUpdate, and the disabled-store dialog opens its settings page. A failed
 * launch becomes a toast rather than an exception, and each button also sends an analytics event
 * through SAUtil.
 */
package com.samsung.android.visionintelligence.main.update.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.update.util.stub.StubHelper;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.function.Consumer;

public class AppUpdatePopupHelper {
    private static final String TAG = "AppUpdatePopupHelper";

    public static AlertDialog createUpdateAvailablePopupDialog(Context context,
                                                               ArrayList<String> appIds,
                                                               Consumer<Boolean> stateListener) {
        Log.v(TAG, "createUpdateAvailablePopupDialog");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // The app name fills the placeholder in each title and message string.
        CharSequence appName = context.getText(R.string.app_name);

        alertDialogBuilder.setTitle(context.getString(R.string.popup_update, appName));
        alertDialogBuilder.setMessage(context.getString(R.string.popup_update_message, appName));
        alertDialogBuilder.setPositiveButton(R.string.update, (dialog, which) -> {
            Log.d(TAG, "Selected Update button");
            // The listener hears the choice before the store is opened, so it is told even if the
            // launch then fails.
            if(stateListener != null) stateListener.accept(true);
            startGalaxyStoreForUpdate(context, appIds);
            // dismiss() does not fire the cancel listener, so a button press is reported to the
            // listener once.
            dialog.dismiss();
        });

        alertDialogBuilder.setNegativeButton(R.string.no_thanks, (dialog, which) -> {
            Log.d(TAG, "Selected Cancel button");
            if(stateListener != null) stateListener.accept(false);
            SAUtil.sendSAEventLogWithSpecificScreenId("802", "8931");
            dialog.dismiss();
        });
        // Cancelable, so the back key closes the dialog; that path goes through the cancel
        // listener and reports false.
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setOnCancelListener(dialog -> {
            Log.d(TAG, "OnCancel");
            if (stateListener != null) {
                stateListener.accept(false);
            }
        });

        return alertDialogBuilder.create();
    }

    public static AlertDialog createUpdateRequiredPopupDialog(Context context,
                                                              boolean isMajorVersionUpdate,
                                                              ArrayList<String> appIds,
                                                              Consumer<Boolean> stateListener) {
        Log.v(TAG, "createUpdateRequiredPopupDialog");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        CharSequence appName = context.getText(R.string.app_name);

        alertDialogBuilder.setTitle(context.getString(R.string.pop_up_app_update_needed_title, appName));
        // true selects the plain update-needed message and false the variant with a disclaimer;
        // the title and buttons are the same either way.
        if(isMajorVersionUpdate) {
            alertDialogBuilder.setMessage(context.getString(R.string.pop_up_app_update_needed_message, appName));
        } else {
            alertDialogBuilder.setMessage(context.getString(R.string.pop_up_app_update_needed_with_disclaimer_message, appName));
        }
        alertDialogBuilder.setPositiveButton(R.string.update, (dialog, which) -> {
            Log.d(TAG, "Selected Update button");
            if(stateListener != null) stateListener.accept(true);
            startGalaxyStoreForUpdate(context, appIds);
            dialog.dismiss();
        });

        alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            Log.d(TAG, "Selected Cancel button");
            if(stateListener != null) stateListener.accept(false);
            SAUtil.sendSAEventLogWithSpecificScreenId("802", "8931");
            dialog.dismiss();
        });
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setOnCancelListener(dialog -> {
            Log.d(TAG, "OnCancel");
            if(stateListener != null) stateListener.accept(false);
        });


        return alertDialogBuilder.create();
    }

    public static AlertDialog createGalaxyAppsDisabledPopupDialog(Context context, Consumer<Boolean> stateListener) {
        Log.v(TAG, "createGalaxyAppsDisabledPopupDialog");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        CharSequence appName = context.getText(R.string.app_name);

        alertDialogBuilder.setTitle(context.getString(R.string.pop_up_app_update_needed_title, appName));
        alertDialogBuilder.setMessage(context.getString(R.string.pop_up_galaxy_apps_disabled_message, appName));
        alertDialogBuilder.setPositiveButton(R.string.pop_up_galaxy_apps_disabled_update_setting_button, (dialog, which) -> {
            Log.d(TAG, "Selected Setting button");
            // true here means the user chose to go to settings, not that an update started.
            if(stateListener != null) stateListener.accept(true);
            SAUtil.sendSAEventLogWithSpecificScreenId("806", "8940");
            // Opening the settings page can throw; the exception is caught so the dialog still
            // dismisses and the user gets a toast.
            try {
                StubHelper.openGalaxyAppsSettingPage(context);
            } catch (Exception e) {
                Toast.makeText(context, R.string.toast_galaxy_apps_launch_failed, Toast.LENGTH_LONG).show();
                Log.e(TAG, "Failed to open galaxy apps", e);
            }
            dialog.dismiss();
        });

        alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            Log.d(TAG, "Selected Cancel button");
            if(stateListener != null) stateListener.accept(false);
            SAUtil.sendSAEventLogWithSpecificScreenId("806", "8939");
            dialog.dismiss();
        });
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setOnCancelListener(dialog -> {
            Log.d(TAG, "OnCancel");
            if(stateListener != null) stateListener.accept(false);
        });

        return alertDialogBuilder.create();
    }

    /**
     * Logs the update analytics event, then opens the store deep link for appIds. Any exception
     * becomes a long toast and a log entry, so the calling click handler goes on to dismiss the
     * dialog.
     */
    private static void startGalaxyStoreForUpdate(Context context, ArrayList<String> appIds) {
        SAUtil.sendSAEventLogWithSpecificScreenId("802", "8932");
        try {
            StubHelper.openGalaxyAppsDeepLink(context, appIds);
        } catch (Exception e) {
            Toast.makeText(context, R.string.toast_galaxy_apps_launch_failed, Toast.LENGTH_LONG).show();
            Log.e(TAG, "Failed to open galaxy apps", e);
        }
    }
}
