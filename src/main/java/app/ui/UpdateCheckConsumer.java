package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;

import app.popup.UpdateCheckerView;

import app.update.UpdateCheckerPresenter;

import callback.ActivityCallback;

/**
 * The consumer to handle the finish update check response.
 * - If an update is required, the update pop-up is shown.
 * - If no update is required, the presenter continues without the pop-up.
 * - Else, show a failure toast to users and let the activity finish.
 */
public final class UpdateCheckConsumer implements ActivityCallback {

    public final UpdateCheckerPresenter updateCheckerPresenter;

    public final int kind;

    public UpdateCheckConsumer(UpdateCheckerPresenter presenter, int kind) {
        this.kind = kind;
        updateCheckerPresenter = presenter;
    }

    @Override
    public void accept(Object object) {
        // Kind 0 is the success path and expects a Boolean. Any other kind treats the object as
        // the Throwable of a failed check.
        if (kind == 0) {
            boolean updateRequired = (Boolean) object;
            // Both flags are stored before the popup or continue step runs, so the presenter
            // already sees the result there.
            updateCheckerPresenter.resultReceived = true;
            updateCheckerPresenter.updateRequired = updateRequired;

            if (updateRequired) {
                Log.i("UpdateCheckerPresenter", "onSuccess: Update required. Showing popup");
                updateCheckerPresenter.showUpdateRequiredDialog();
            } else {
                Log.i("UpdateCheckerPresenter", "onSuccess: No update required");
                updateCheckerPresenter.launchCallerActivity();
            }
        } else {
            Throwable throwable = (Throwable) object;
            UpdateCheckerPresenter presenter = this.updateCheckerPresenter;
            Log.e("UpdateCheckerPresenter", "Failed to query isThereAnyUpdatesRequired", throwable);
            View view = (UpdateCheckerView) presenter.view;
            Context context = view.getContext();
            Toast.makeText(context, R.string.toast_update_check_failed, Toast.LENGTH_LONG).show();
            // The view's context must be an Activity or this cast throws. A failed check always
            // ends the activity.
            Activity activity = (Activity) view.getContext();
            activity.finish();
        }
    }
}
