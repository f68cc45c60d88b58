/*
 * Handles a dialog button press in one of two ways, fixed by the constructor used. Kind 0 checks
 * the text typed into an about-screen dialog and passes the result to that activity's handler as
 * message 3. Kind 1 launches a resolution intent from a Google API activity and always closes the
 * dialog afterwards.
 */
package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.samsung.android.visionintelligence.main.setting.view.AboutVisionActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    // Define fields to store class information
    public final int kind;
    /**
     * Holds the EditText for kind 0 and the Intent for kind 1; onClick casts it and the activity
     * according to kind.
     */
    public final Object data;
    public final Activity activity;

    // Constructor for handling AboutVisionActivity-related dialogs
    public DialogClickListener(AboutVisionActivity activity, EditText editText) {
        this.kind = 0;
        this.activity = activity;
        this.data = editText;
    }

    // Constructor for handling Intent-based actions related to GoogleApiActivity
    public DialogClickListener(Intent intentToResolve, GoogleApiActivity activity) {
        this.kind = 1;
        this.data = intentToResolve;
        this.activity = activity;
    }

    // Implementation of the onClick method from OnClickListener interface
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Log.v("AboutVisionActivity", "OK Btn Click");
                String enteredPassword = ((EditText) data).getText().toString();
                ((AboutVisionActivity) this.activity).mNotice = "";

                // Resetting mNotice first means a wrong entry clears any earlier match. Only an
                // exact, case-sensitive match sets "SQE", and DispatchHandler kind 0 treats any
                // non-empty value as success when it handles message 3.
                if (enteredPassword.equals("Constantinople")) {
                    ((AboutVisionActivity) this.activity).mNotice = "SQE";
                }

                ((AboutVisionActivity) this.activity).mMultiWindowUtilHandler.sendEmptyMessage(0x03);
                break;

            case 1:
                try {
                    Intent intent = (Intent) data;
                    // A null intent starts nothing, but the dialog is still dismissed.
                    if (intent != null) {
                        ((GoogleApiActivity) this.activity).startActivityForResult(intent, 2);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e("DialogRedirect", "Failed to start resolution intent", e);
                } finally {
                    // Runs on success, on a null intent and after a failed launch alike, so the
                    // dialog closes in every case.
                    dialog.dismiss();
                }
                break;
        }
    }
}
