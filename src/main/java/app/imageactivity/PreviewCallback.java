/*
 * Adapts one viPreviewActivity to four callback interfaces. Menu item ids open contact-us,
 * settings or the how-to-use dialog, while scene, text-reader and image-data triggers all lead to
 * the activity's capture handling. accept has two roles chosen by kind. Kind 0 takes a Long and
 * pauses the frame controller. Any other kind takes an update-and-notice state, decides which
 * dialog the activity's pendingCompletable should hold and show, then refreshes the update badge
 * and the shared sActive flag from the cached update check.
 */
package app.imageactivity;

import android.util.Log;

import callback.ActivityCallback;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.scene.SceneCallback;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.main.camera.ImageDataCallback;
import com.samsung.android.visionintelligence.main.notice.UpdateAndNoticeHelper;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;
import com.samsung.android.visionintelligence.viBaseActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;


import j8.StateListener;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.view.HowToUseDialog;
import com.samsung.android.visionintelligence.main.notice.interactor.NoticeInteractor;

public final class PreviewCallback implements ActivityCallback, SceneCallback, StateListener, ImageDataCallback {
    /**
     * 0 makes accept cast its value to Long. Any other value casts it to
     * UpdateAndNoticeHelper.UpdateState, so a value of the wrong type throws ClassCastException.
     */
    public final int kind;
    public final viPreviewActivity activity;

    public PreviewCallback(viPreviewActivity vipreviewactivity, int kind) {
        this.kind = kind;
        this.activity = vipreviewactivity;
    }

    @Override // j8.StateListener
    public void onStateChanged(int itemId) {
        int defaultIndex = viPreviewActivity.DEFAULT_INDEX;
        viPreviewActivity vipreviewactivity = this.activity;
        // Any id other than the three menu items is ignored.
        switch (itemId) {
            case R.id.viimage_menu_contactus:
                viActionBar.startContactUsActivity(vipreviewactivity);
                return;
            case R.id.viimage_menu_settings:
                viActionBar.startSettingActivity(vipreviewactivity, vipreviewactivity.intentMode);
                return;
            case R.id.viimage_menu_tips:
                HowToUseDialog tipsDialogFragment = new HowToUseDialog();
                // The tips dialog receives the activity's camera mode listener before it is shown
                // under the tag HelpGuide.
                tipsDialogFragment.setARcallback(vipreviewactivity.cameraModeListener);
                tipsDialogFragment.show(vipreviewactivity.getSupportFragmentManager(), "HelpGuide");
                return;
            default:
                return;
        }
    }

    @Override // com.samsung.android.visionintelligence.accessibility.scene.SceneCallback
    public void describe() {
        viPreviewActivity.handleSceneCallback(this.activity);
    }

    /** The text reader's capture: the frame is saved and read in the image screen, as the scene describer's. */
    public void startTextReader() {
        viPreviewActivity.handleSceneCallback(this.activity);
    }

    @Override // com.samsung.android.visionintelligence.main.camera.ImageDataCallback
    public void onImageData(byte[] bArr) {
        int defaultIndex = viPreviewActivity.DEFAULT_INDEX;
        this.activity.handleCapture();
    }

    @Override // callback.ActivityCallback
    public void accept(Object value) {
        int i = this.kind;
        if (i != 0) {
            UpdateAndNoticeHelper.UpdateState updateAndNoticeState = (UpdateAndNoticeHelper.UpdateState) value;
            viPreviewActivity vipreviewactivity = this.activity;
            // A state that arrives while the activity is finishing or destroyed is dropped before
            // any dialog or badge is touched.
            if (vipreviewactivity.isFinishing() || vipreviewactivity.isDestroyed()) {
                Log.e("viPreviewActivity", "allSubscriptions::subscribe, Application will finish or destroyed");
                return;
            }
            AppVersionInteractor taggedHolder = vipreviewactivity.cloudDataSource;
            NoticeInteractor cacheCompletable = vipreviewactivity.cacheCompletable;
            // Kinds 0 and 1 are passed as the helper's last two arguments. Either one clears
            // pendingCompletable when called.
            DialogDismissConsumer dialogDismissConsumer = new DialogDismissConsumer(vipreviewactivity, 0);
            UpdateAndNoticeHelper.DialogResult dialog = UpdateAndNoticeHelper.showUpdateOrNoticeDialog(updateAndNoticeState, vipreviewactivity, vipreviewactivity.clickHandler, taggedHolder, cacheCompletable, dialogDismissConsumer, new DialogDismissConsumer(vipreviewactivity, 1));
            UpdateAndNoticeHelper.DialogResult pendingDialog = vipreviewactivity.pendingCompletable;
            UpdateAndNoticeHelper.DialogType updateAndNoticeHelper$DialogType = dialog.getDialogType();
            // A held dialog of a different type is dismissed and dropped. One of the same type is
            // kept, and the newly built dialog is then left unused. Example: held Notice, new
            // UpdateRequired: the notice is dismissed and the update dialog is shown.
            if (pendingDialog != null) {
                Log.d("viPreviewActivity", "Old dialog type: " + vipreviewactivity.pendingCompletable.getDialogType() + ", New dialog type: " + updateAndNoticeHelper$DialogType);
                if (vipreviewactivity.pendingCompletable.getDialogType() != updateAndNoticeHelper$DialogType) {
                    Log.d("viPreviewActivity", "Dismissing the old dialog");
                    vipreviewactivity.pendingCompletable.dismissDialog();
                    vipreviewactivity.pendingCompletable = null;
                }
            }
            UpdateAndNoticeHelper.DialogResult currentDialog = vipreviewactivity.pendingCompletable;
            if (currentDialog == null) {
                if (updateAndNoticeHelper$DialogType == UpdateAndNoticeHelper.DialogType.Notice) {
                    // A notice is shown only while resumePending is false. Showing it sets the
                    // flag, which blocks later notices until it is cleared elsewhere. Other dialog
                    // types are shown with no such check.
                    if (!vipreviewactivity.resumePending) {
                        vipreviewactivity.pendingCompletable = dialog;
                        dialog.showDialog();
                        vipreviewactivity.resumePending = true;
                    }
                } else {
                    vipreviewactivity.pendingCompletable = dialog;
                    dialog.showDialog();
                }
            } else if (!currentDialog.isDialogShowing()) {
                vipreviewactivity.pendingCompletable.showDialog();
            }
            // A required update removes any queued message 2 from the activity's handler.
            if (updateAndNoticeHelper$DialogType == UpdateAndNoticeHelper.DialogType.UpdateRequired) {
                vipreviewactivity.handler.removeMessages(2);
            }
            // blockingGet waits on the calling thread for the cache-only update check. Its answer
            // sets both the action-bar badge, when there is an action bar, and the static sActive
            // flag.
            boolean booleanValue = vipreviewactivity.cloudDataSource.isThereAnyUpdatesAvailable(AppVersionInteractor.CachePolicy.UseCacheOnly).blockingGet().booleanValue();
            viActionBar viactionbar = vipreviewactivity.actionBar;
            if (viactionbar != null) {
                viactionbar.setVisibilityBadge(booleanValue, 1);
            }
            viBaseActivity.sActive = booleanValue;
            return;
        }
        Long l = (Long) value;
        viPreviewActivity vipreviewactivity2 = this.activity;
        Log.d("viPreviewActivity", "onResume() : If Network is not connected. After 300ms, mFrameCtrl.onPause() is run.");
        // Kind 0 pauses the frame controller on every value it receives, whatever the Long holds.
        vipreviewactivity2.frameController.onPause();
    }
}
