/*
 * Handles the buttons of the dialog that sends the user to the app's system settings.
 */
package ui.precondition;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.visionintelligence.main.precondition.PreConditionCheckActivity;

public final class SettingsRedirectListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PreConditionCheckActivity activity;

    public SettingsRedirectListener(PreConditionCheckActivity preConditionCheckActivity, int mode) {
        this.mode = mode;
        this.activity = preConditionCheckActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Mode 0 opens the settings page, and any other mode logs the refusal and closes the
        // activity.
        switch (this.mode) {
            case 0:
                try {
                    Log.d("PreConditionCheckActivity", "Go to Setting Page");
                    // Opens the system detail page for this package, with fragment arguments that
                    // point it at the permission settings entry.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:com.samsung.android.visionintelligence"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString(":settings:fragment_args_key", "permission_settings");
                    intent.putExtra(":settings:show_fragment_args", bundle);
                    // Request code 0 lets the activity pick out this result when the user returns,
                    // so the checks can be rerun.
                    this.activity.startActivityForResult(intent, 0);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                Log.d("PreConditionCheckActivity", "Cancel go to setting");
                this.activity.finish();
                return;
        }
    }
}
