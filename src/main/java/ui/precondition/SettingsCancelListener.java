/*
 * Closes the precondition activity when the dialog that offers the settings page is dismissed
 * without choosing a button.
 */
package ui.precondition;

import android.content.DialogInterface;
import android.util.Log;

import com.samsung.android.visionintelligence.main.precondition.PreConditionCheckActivity;

public final class SettingsCancelListener implements DialogInterface.OnCancelListener {
    public final PreConditionCheckActivity activity;

    public SettingsCancelListener(PreConditionCheckActivity preConditionCheckActivity) {
        this.activity = preConditionCheckActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Log.d("PreConditionCheckActivity", "Cancel go to setting");
        this.activity.finish();
    }
}
