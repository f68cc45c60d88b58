package app.popup;

import app.listeners.DialogButtonListener;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialogBuilder;
import androidx.appcompat.app.AlertParams;

import app.imageactivity.DialogCancelListener;
import app.precondition.VisionUtils;
import app.update.UpdateCheckerPresenter;

import com.samsung.android.sdk.bixby2.R;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.AppUpdateClickListener;

import java.util.ArrayList;

/**
 * Hosts at most one update dialog at a time. The two showing flags never both hold true and record
 * which popup to rebuild after a configuration change.
 */
public final class UpdateCheckerView extends RelativeLayout {
    private static final String LOG_TAG = "UpdateCheckerView";
    public UpdateCheckerPresenter presenter;
    public AlertDialog dialog;
    public boolean isUpdatePopupShowing;
    public boolean isGalaxyAppsPopupShowing;
    public ArrayList<String> items;

    public UpdateCheckerView(Context context) {
        super(context);
    }

    public final void showUpdatePopup() {
        // Dismisses any earlier dialog first, so only the newest dialog is kept in this.dialog.
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
            this.dialog = null;
        }
        this.dialog = VisionUtils.createUpdateRequiredDialog(getContext(), true, this.items, new PopupResultConsumer(this, 0));
        this.dialog.show();
        this.isUpdatePopupShowing = true;
        this.isGalaxyAppsPopupShowing = false;
    }

    public final void showGalaxyAppsDisabledPopup() {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
            this.dialog = null;
        }
        // The Settings, Cancel and back or outside-touch paths all reach the same
        // PopupResultConsumer of type 1.
        Object[] titleArgs = new Object[1];
        Context context = getContext();
        PopupResultConsumer resultConsumer = new PopupResultConsumer(this, 1);
        Log.v("AppUpdatePopupHelper", "createGalaxyAppsDisabledPopupDialog");
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        titleArgs[0] = context.getText(R.string.app_name);
        String title = context.getString(com.samsung.android.visionintelligence.R.string.stub_update_dialog_required_title,
                titleArgs);
        AlertParams params = builder.params;
        params.title = title;
        params.message = context.getString(com.samsung.android.visionintelligence.R.string.stub_update_failed_to_open_galaxy_apps);
        AppUpdateClickListener settingListener = new AppUpdateClickListener(resultConsumer, context, 1);
        params.positiveButtonText = params.context.getText(com.samsung.android.visionintelligence.R.string.stub_update_dialog_button_setting);
        params.positiveButtonListener = settingListener;
        DialogButtonListener cancelListener = new DialogButtonListener(resultConsumer, 2);
        params.negativeButtonText = params.context.getText(com.samsung.android.visionintelligence.R.string.stub_update_dialog_button_cancel);
        params.negativeButtonListener = cancelListener;
        // Cancelable, so back or an outside touch reaches the DialogCancelListener rather than
        // leaving the flags and dialog unanswered.
        params.cancelable = true;
        params.onCancelListener = new DialogCancelListener(resultConsumer, 1);
        this.dialog = builder.create();
        this.dialog.show();
        this.isUpdatePopupShowing = false;
        this.isGalaxyAppsPopupShowing = true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String str = LOG_TAG;
        Log.v(str, "onConfigurationChanged(newConfig=" + newConfig + ")");
        // Rebuilding the visible popup makes its text and layout follow the new configuration. The
        // update popup takes precedence if both flags were ever set.
        if (this.isUpdatePopupShowing) {
            showUpdatePopup();
        } else if (this.isGalaxyAppsPopupShowing) {
            showGalaxyAppsDisabledPopup();
        }
    }
}
