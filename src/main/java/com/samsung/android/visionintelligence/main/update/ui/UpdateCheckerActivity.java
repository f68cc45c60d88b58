/*
 * Screen that runs an update check through a presenter, but only while a network connection is
 * available. onCreate links the view and presenter to each other. The presenter is subscribed in
 * onResume and unsubscribed in onPause, so its work runs only while the screen is in the
 * foreground. The static NetworkUtil.alertDialog is shared state that onResume, onPause and
 * onDestroy each clear.
 */
package com.samsung.android.visionintelligence.main.update.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import app.update.UpdateCheckerPresenter;

import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.util.WindowThemeUtil;

import com.samsung.android.visionintelligence.main.update.AppVersionRepositoryImpl;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModelImpl;

import app.popup.UpdateCheckerView;

public class UpdateCheckerActivity extends Activity {
    public UpdateCheckerPresenter presenter;
    public UpdateCheckerView updateView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateView = new UpdateCheckerView(this);
        // The presenter gets the view and two singleton models; setPresenter on the next line
        // gives the view its way back to the presenter.
        presenter = new UpdateCheckerPresenter(updateView, AppVersionRepositoryImpl.getInstance(this), FrameworkCompatibilityModelImpl.getInstance(this));
        updateView.setPresenter(presenter);
        setContentView(updateView);
    }

    @Override
    public final void onDestroy() {
        NetworkUtil.dismissAlertDialog(this);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onBackPressed() {
        // Press back key is not allowed to user on UpdateChecker activity
    }

    @Override
    public final void onPause() {
        super.onPause();
        presenter.unsubscribe();
        if (NetworkUtil.alertDialog != null) {
            NetworkUtil.dismissAlertDialog(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears any dialog left from an earlier pass before deciding again whether one is needed.
        dismissAlertDialog();
        if (NetworkUtil.isConnectedNetworkEnabled(this)) {
            presenter.subscribe();
        } else {
            // With no network the presenter stays unsubscribed, and the dialog's callback finishes
            // the activity, which gives the user a way out since back presses are ignored.
            NetworkUtil.popupAlertDialog(this, i -> finish());
        }
    }

    private void dismissAlertDialog() {
        if (NetworkUtil.alertDialog != null) {
            Log.v("UpdateCheckerActivity", "onResume : NetworkUtil.alert already exists");
            NetworkUtil.dismissAlertDialog(this);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("UpdateCheckerActivity", "onConfigurationChanged(newConfig=" + newConfig + ")");
        // This callback runs only when the activity handles the change itself rather than being
        // recreated, so the window theme has to be reapplied here.
        WindowThemeUtil.applyWindowTheme(this);
    }
}
