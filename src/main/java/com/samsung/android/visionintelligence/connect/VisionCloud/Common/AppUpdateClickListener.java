/*
 * Handles a dialog button press in one of two ways, chosen by type. With type 0, the negative
 * button of the network alert built by NetworkUtil, it dismisses the dialog and then cancels it so
 * the given cancel listener runs; with no listener it finishes the activity instead. It then
 * clears the shared NetworkUtil.alertDialog. Any other type reports true to a PopupResultConsumer,
 * sends an analytics event and opens the system app-details settings page for a fixed package.
 */
package com.samsung.android.visionintelligence.connect.VisionCloud.Common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.popup.PopupResultConsumer;

import com.samsung.android.visionintelligence.R;

public final class AppUpdateClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the network alert's cancel path, anything else for the
     * settings path. It also decides whether target is cast to a cancel listener or to a result
     * consumer.
     */
    public final int type;
    public final Object target;
    public final Context context;

    public AppUpdateClickListener(Object target, Context context, int type) {
        this.type = type;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                dialogInterface.dismiss();
                // In NetworkUtil's alert a null listener also means the dialog was built
                // non-cancelable, so closing the activity is the way out. finish is posted to the
                // UI thread.
                if (((DialogInterface.OnCancelListener) this.target) == null) {
                    Activity activity = (Activity) this.context;
                    if (activity != null) {
                        activity.runOnUiThread(activity::finish);
                    }
                } else {
                    dialogInterface.cancel();
                }
                try {
                    if (NetworkUtil.alertDialog != null) {
                        NetworkUtil.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((View.OnClickListener) null);
                        NetworkUtil.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener((View.OnClickListener) null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Nulled in finally so that, even if detaching the listeners throws, the next
                    // popupAlertDialog builds a fresh dialog instead of reusing this one.
                    NetworkUtil.alertDialog = null;
                }
                return;
            default:
                Context context = this.context;
                Log.d("AppUpdatePopupHelper", "Selected Setting button");
                ((PopupResultConsumer) this.target).accept(true);
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("806", "8940");
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", "com.sec.android.app.samsungapps", null));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, R.string.stub_update_failed_to_open_galaxy_apps, Toast.LENGTH_LONG).show();
                    Log.e("AppUpdatePopupHelper", "Failed to open galaxy apps", e);
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
