/*
 * Handles the buttons of the network agreement dialog on the precondition screen.
 */
package ui.precondition;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.samsung.android.visionintelligence.main.precondition.PreConditionCheckActivity;

public final class NetworkAgreeListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PreConditionCheckActivity activity;

    public NetworkAgreeListener(PreConditionCheckActivity preConditionCheckActivity, int mode) {
        this.mode = mode;
        this.activity = preConditionCheckActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Mode 0 agrees, and any other mode closes the activity.
        switch (this.mode) {
            case 0:
                try {
                    Log.i("PreConditionCheckActivity", "showDialogNetworkChina Agree");
                    // The agreement is saved in the "WelcomePage" preferences so it persists, and
                    // the activity flag is cleared before the checks restart.
                    this.activity.getApplicationContext().getSharedPreferences("WelcomePage", Context.MODE_PRIVATE).edit().putBoolean("NetworkAgreeChina", true).apply();
                    this.activity.needNetworkChina = false;
                    this.activity.startPreConditions();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                this.activity.finish();
                return;
        }
    }
}
