/*
 * Builds one CustomAlertDialog in the constructor and configures that instance directly through
 * its own setters, so create returns the same dialog object on every call. Because create never
 * calls the superclass, anything set through the inherited AlertDialog.Builder setters is not
 * applied to the returned dialog.
 */
package app.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.visionintelligence.R;

public final class CustomAlertDialogBuilder extends AlertDialog.Builder {
    public final Context context;
    public final CustomAlertDialog dialog;

    public CustomAlertDialogBuilder(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        Context context = this.context;
        if (context == null) {
            Log.e("c", "CustomAlertDialogBuilder, context is null");
        }
        // The dialog is made here, before any setter runs, and the field is final, so every setter
        // works on this one instance.
        this.dialog = new CustomAlertDialog(context, CustomAlertDialog.defaultValue);
    }

    public final void setCustomView(View paramView) {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            // setView leaves the controller's default padding around the custom view.
            alertDialog.setView(paramView);
        }
    }

    public final void setAppTitle() {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.setTitle(R.string.app_name_intelligence_vision);
        }
    }

    public final void setAlertFlag() {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            // The served AlertController has no alert flag (a device-maker field); nothing to set.
            Log.w("c", "setAlertFlag, not supported by this AlertController");
        }
    }

    public final void setConfirmButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener) {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            // -1 is DialogInterface.BUTTON_POSITIVE; setting this slot again replaces the earlier
            // label and listener.
            alertDialog.setButton(-1, this.context.getText(paramInt), paramOnClickListener);
        }
    }

    // the label is always the "disagree" text, the given resource id is not used
    public final void setDisagreeButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener) {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            // -2 is DialogInterface.BUTTON_NEGATIVE.
            alertDialog.setButton(-2, this.context.getText(R.string.tos_disagree), paramOnClickListener);
        }
    }

    public final AlertDialog.Builder setDialogCancelListener(DialogInterface.OnCancelListener paramOnCancelListener) {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.setOnCancelListener(paramOnCancelListener);
        }
        // Returns this so calls can be chained, although the listener was put on the dialog, not
        // on the builder's params.
        return this;
    }

    @Override
    public final AlertDialog create() {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog == null) {
            Log.e("c", "CustomAlertDialogBuilder, dialog is null.");
        }
        return alertDialog;
    }
}
