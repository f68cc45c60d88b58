/*
 * Handles a dialog button click by branching on caseId, with owner cast to the type that id
 * expects. Case 0 opens a deep link for cached app versions. Case 1 opens Wi-Fi settings and
 * clears the shared NetworkUtil.alertDialog. Cases 2 to 4 report a cancel to a consumer, send an
 * analytics event and dismiss. Any other id logs and calls TermsCallback.onCancel. The which
 * argument is never read.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.popup.PopupResultConsumer;
import app.oaid.StubHelper;
import app.terms.TermsCallback;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int caseId;
    public final Object owner;

    public DialogButtonListener(Object object, int caseId) {
        this.caseId = caseId;
        this.owner = object;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.caseId) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.owner;
                // blockingGet from RxJava waits on the calling thread until the cached version
                // list is available, then the list is converted to an ArrayList for the deep-link
                // call.
                ArrayList arrayList = StubHelper.toArrayList((List) settingsActivity.taggedHolder.getCachedLatestAppVersions().blockingGet());
                try {
                    StubHelper.openGalaxyAppsDeepLink(settingsActivity.appContext, arrayList);
                    return;
                } catch (Exception e) {
                    Toast.makeText(settingsActivity, R.string.stub_update_failed_to_open_galaxy_apps, Toast.LENGTH_LONG).show();
                    Log.e("SettingsActivity", "Failed to open galaxy apps", e);
                    return;
                }
            case 1:
                Activity activity = (Activity) this.owner;
                dialogInterface.dismiss();
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK starts the system Wi-Fi settings screen in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    try {
                        activity.startActivity(intent);
                        AlertDialog alertDialog = NetworkUtil.alertDialog;
                        if (alertDialog != null) {
                            // Buttons -1 and -2 are DialogInterface's positive and negative
                            // buttons; both click listeners are cleared before the static
                            // reference is dropped.
                            alertDialog.getButton(-1).setOnClickListener(null);
                            NetworkUtil.alertDialog.getButton(-2).setOnClickListener(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } finally {
                    // The finally block nulls the static dialog reference whether startActivity
                    // succeeded, threw, or returned early.
                    NetworkUtil.alertDialog = null;
                }
            case 2:
                // Case 2 passes Boolean.FALSE to a PopupResultConsumer that must be non-null, and
                // logs screen 806, event 8939. Case 3 below accepts a plain Consumer that may be
                // null, and logs 802 and 8931.
                Log.d("AppUpdatePopupHelper", "Selected Cancel button");
                ((PopupResultConsumer) this.owner).accept(Boolean.FALSE);
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("806", "8939");
                dialogInterface.dismiss();
                return;
            case 3:
                Log.d("AppUpdatePopupHelper", "Selected Cancel button");
                Consumer consumer = (Consumer) this.owner;
                if (consumer != null) {
                    consumer.accept(Boolean.FALSE);
                }
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("802", "8931");
                dialogInterface.dismiss();
                return;
            // Case 4 reports the cancel as the int 1 to an IntConsumer rather than as a Boolean,
            // and sends the same event as case 3.
            case 4:
                Log.d("AppUpdatePopupHelper", "Selected Cancel button");
                ((java.util.function.IntConsumer) this.owner).accept(1);
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("802", "8931");
                dialogInterface.dismiss();
                return;
            default:
                Log.d("TermsManager", "NegativeButton");
                TermsCallback termsCallback = (TermsCallback) this.owner;
                // A null callback is allowed, and the click then only writes the log line. This
                // branch does not dismiss the dialog itself.
                if (termsCallback != null) {
                    termsCallback.onCancel();
                    return;
                }
                return;
        }
    }
}
