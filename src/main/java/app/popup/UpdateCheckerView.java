/*
 * Update-check view that shows at most one popup at a time, either the update-required popup or
 * the Galaxy Apps disabled popup, and answers the presenter's contract calls. Each show method
 * dismisses the current dialog, builds a new one with a PopupResultConsumer and records in two
 * flags which kind is up. The update popup reuses the list kept in items. onConfigurationChanged
 * reads those flags to rebuild the popup that is showing. The view's context must be an Activity,
 * because finish and launchCallerActivity cast it.
 */
package app.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.update.UpdateCheckerPresenter;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.update.contract.UpdateCheckerContract;
import com.samsung.android.visionintelligence.main.update.ui.AppUpdatePopupHelper;
import com.samsung.android.visionintelligence.main.update.util.stub.StubHelper;

import java.util.ArrayList;

public final class UpdateCheckerView extends RelativeLayout implements UpdateCheckerContract.View {
    private static final String LOG_TAG = "UpdateCheckerView";
    public UpdateCheckerPresenter presenter;
    public AlertDialog dialog;
    /**
     * After a show method exactly one of the two flags is true; dismissAppUpdateRequiredPopup
     * clears both.
     */
    public boolean isUpdatePopupShowing;
    public boolean isGalaxyAppsPopupShowing;
    /**
     * Kept so the update popup can be rebuilt after a configuration change; only
     * showAppUpdateRequiredPopup sets it.
     */
    public ArrayList<String> items;

    public UpdateCheckerView(Context context) {
        super(context);
    }

    public final void showUpdatePopup() {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
            this.dialog = null;
        }
        this.dialog = AppUpdatePopupHelper.createUpdateRequiredPopupDialog(getContext(), true, this.items, new PopupResultConsumer(this, 0));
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
        this.dialog = AppUpdatePopupHelper.createGalaxyAppsDisabledPopupDialog(getContext(), new PopupResultConsumer(this, 1));
        this.dialog.show();
        this.isUpdatePopupShowing = false;
        this.isGalaxyAppsPopupShowing = true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String tag = LOG_TAG;
        Log.v(tag, "onConfigurationChanged(newConfig=" + newConfig + ")");
        // Rebuilding goes through the show methods, which dismiss the old dialog first.
        if (this.isUpdatePopupShowing) {
            showUpdatePopup();
        } else if (this.isGalaxyAppsPopupShowing) {
            showGalaxyAppsDisabledPopup();
        }
    }

    public final void setPresenter(UpdateCheckerPresenter presenter) {
        this.presenter = presenter;
    }

    /** Starts the activity whose launch was held back for the update check, then finishes. */
    @Override
    public final void launchCallerActivity() {
        // If the extras hold no caller intent, the activity just finishes.
        Intent callerIntent = ((Activity) getContext()).getIntent().getParcelableExtra("caller_activity_intent");
        if (callerIntent != null) {
            getContext().startActivity(callerIntent);
        }
        finish();
    }

    @Override
    public final void showUpdateCheckFailureToast() {
        Toast.makeText(getContext(), R.string.toast_update_check_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void finish() {
        ((Activity) getContext()).finish();
    }

    @Override
    public final boolean isGalaxyAppsEnabled() {
        try {
            // A package that is not installed counts as disabled.
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(StubHelper.GALAXY_APPS_PACKAGE_NAME, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public final void showAppUpdateRequiredPopup(ArrayList<String> appIds) {
        this.items = appIds;
        showUpdatePopup();
    }

    @Override
    public final void showAppUpdateRequiredAndGalaxyAppsDisabledPopup() {
        showGalaxyAppsDisabledPopup();
    }

    @Override
    public final void dismissAppUpdateRequiredPopup() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.isUpdatePopupShowing = false;
        this.isGalaxyAppsPopupShowing = false;
    }
}
