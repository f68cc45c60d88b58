package app.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialogBuilder;

import com.samsung.android.visionintelligence.R;

/**
 * Builds straight into its own CustomAlertDialog instead of the AlertDialogBuilder parameters.
 * Each setter writes to that dialog's controller, and create returns the same instance on every
 * call.
 */
public final class CustomAlertDialogBuilder extends AlertDialogBuilder {
    public final Context context;
    public final CustomAlertDialog dialog;

    public CustomAlertDialogBuilder(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        Context context = this.context;
        if (context == null) {
            Log.e("c", "CustomAlertDialogBuilder, context is null");
        }
        // Theme 0 lets AlertDialog resolve its theme from the context.
        this.dialog = new CustomAlertDialog(context, CustomAlertDialog.defaultValue);
    }

    public final void setCustomView(View paramView) {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            AlertController alert = alertDialog.mAlert;
            alert.mView = paramView;
            // Clearing the spacing flag keeps the controller's default padding around the custom
            // view.
            alert.mViewSpacingSpecified = false;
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
            alertDialog.mAlert.mAlertFlag = true;
        }
    }

    public final void setConfirmButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener) {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            // Id -1 is DialogInterface.BUTTON_POSITIVE. The label comes from the given resource
            // id.
            alertDialog.mAlert.setButton(-1, this.context.getText(paramInt), paramOnClickListener);
        }
    }

    // the label is always the "disagree" text, the given resource id is not used
    public final void setDisagreeButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener) {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            // Id -2 is DialogInterface.BUTTON_NEGATIVE.
            alertDialog.mAlert.setButton(-2, this.context.getText(R.string.tos_disagree), paramOnClickListener);
        }
    }

    public final AlertDialogBuilder setDialogCancelListener(DialogInterface.OnCancelListener paramOnCancelListener) {
        CustomAlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.setOnCancelListener(paramOnCancelListener);
        }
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
