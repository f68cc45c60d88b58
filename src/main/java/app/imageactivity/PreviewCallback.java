package app.imageactivity;

import android.util.Log;

import callback.ActivityCallback;

import com.fasterxml.jackson.annotation.c_2;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.scene.SceneCallback;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.main.camera.ImageDataCallback;
import com.samsung.android.visionintelligence.main.notice.UpdateAndNoticeHelper$DialogType;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor$CachePolicy;
import com.samsung.android.visionintelligence.viBaseActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;

import io.reactivex.internal.operators.completable.a_2;

import j8.StateListener;
import tips.TipsDialogFragment;
import update.UpdateAndNoticeState;
import app.version.repository.TaggedHolder;

/**
 * One object serves four callback interfaces. kind matters only in accept.
 */
public final class PreviewCallback implements ActivityCallback, SceneCallback, StateListener, ImageDataCallback {
    public final int kind;
    public final viPreviewActivity activity;

    public PreviewCallback(viPreviewActivity vipreviewactivity, int i) {
        this.kind = i;
        this.activity = vipreviewactivity;
    }

    /**
     * Three menu ids open contact, settings or tips. Any other id is ignored. Closing the tips
     * dialog notifies the camera mode listener.
     */
    @Override // j8.StateListener
    public void a(int i) {
        int i3 = viPreviewActivity.DEFAULT_INDEX;
        viPreviewActivity vipreviewactivity = (viPreviewActivity) this.activity;
        switch (i) {
            case R.id.viimage_menu_contactus:
                viActionBar.startContactUsActivity(vipreviewactivity);
                return;
            case R.id.viimage_menu_settings:
                viActionBar.startSettingActivity(vipreviewactivity, vipreviewactivity.intentMode);
                return;
            case R.id.viimage_menu_tips:
                TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
                tipsDialogFragment.dismissListener = vipreviewactivity.cameraModeListener;
                tipsDialogFragment.show(vipreviewactivity.n(), "HelpGuide");
                return;
            default:
                return;
        }
    }

    @Override // com.samsung.android.visionintelligence.accessibility.scene.SceneCallback
    public void b() {
        viPreviewActivity.handleSceneCallback((viPreviewActivity) this.activity);
    }

    @Override // com.samsung.android.visionintelligence.main.camera.ImageDataCallback
    public void c(byte[] bArr) {
        int i = viPreviewActivity.DEFAULT_INDEX;
        ((viPreviewActivity) this.activity).handleCapture();
    }

    /**
     * Kind 0 receives a Long, whose value is not read, and pauses the frame controller. Every
     * other kind receives an UpdateAndNoticeState.
     */
    @Override // callback.ActivityCallback
    public void accept(Object obj) {
        int i = this.kind;
        if (i != 0) {
            UpdateAndNoticeState updateAndNoticeState = (UpdateAndNoticeState) obj;
            int i2 = viPreviewActivity.DEFAULT_INDEX;
            viPreviewActivity vipreviewactivity = (viPreviewActivity) this.activity;
            if (vipreviewactivity.isFinishing() || vipreviewactivity.isDestroyed()) {
                Log.e("viPreviewActivity", "allSubscriptions::subscribe, Application will finish or destroyed");
                return;
            }
            TaggedHolder taggedHolder = vipreviewactivity.cloudDataSource;
            a_2 cacheCompletable = vipreviewactivity.cacheCompletable;
            // Both consumers clear pendingCompletable when the dialog closes. That lets a later
            // state show a new dialog.
            DialogDismissConsumer dialogDismissConsumer = new DialogDismissConsumer(vipreviewactivity, 0);
            a_2 dialog = c_2.u(updateAndNoticeState, vipreviewactivity, vipreviewactivity.clickHandler, taggedHolder, cacheCompletable, dialogDismissConsumer, new DialogDismissConsumer(vipreviewactivity, 1));
            a_2 pendingDialog = vipreviewactivity.pendingCompletable;
            UpdateAndNoticeHelper$DialogType updateAndNoticeHelper$DialogType = (UpdateAndNoticeHelper$DialogType) dialog.e;
            // A held dialog of a different type is dismissed and dropped. If it has the same type,
            // it is kept and the new dialog is not used.
            if (pendingDialog != null) {
                Log.d("viPreviewActivity", "Old dialog type: " + ((UpdateAndNoticeHelper$DialogType) vipreviewactivity.pendingCompletable.e) + ", New dialog type: " + updateAndNoticeHelper$DialogType);
                if (((UpdateAndNoticeHelper$DialogType) vipreviewactivity.pendingCompletable.e) != updateAndNoticeHelper$DialogType) {
                    Log.d("viPreviewActivity", "Dismissing the old dialog");
                    vipreviewactivity.pendingCompletable.t0();
                    vipreviewactivity.pendingCompletable = null;
                }
            }
            a_2 currentDialog = vipreviewactivity.pendingCompletable;
            if (currentDialog == null) {
                // A Notice dialog is shown at most once while resumePending is true. Any other
                // type is shown whenever no dialog is held.
                if (updateAndNoticeHelper$DialogType == UpdateAndNoticeHelper$DialogType.Notice) {
                    if (!vipreviewactivity.resumePending) {
                        vipreviewactivity.pendingCompletable = dialog;
                        dialog.A0();
                        vipreviewactivity.resumePending = true;
                    }
                } else {
                    vipreviewactivity.pendingCompletable = dialog;
                    dialog.A0();
                }
            } else if (!currentDialog.v0()) {
                vipreviewactivity.pendingCompletable.A0();
            }
            // An update-required state removes pending message 2 from the handler.
            if (updateAndNoticeHelper$DialogType == UpdateAndNoticeHelper$DialogType.UpdateRequired) {
                vipreviewactivity.handler.removeMessages(2);
            }
            // The badge and the static flag come from the cached update check only.
            boolean booleanValue = ((Boolean) vipreviewactivity.cloudDataSource.isUpdateAvailable(AppVersionInteractor$CachePolicy.UseCacheOnly).a()).booleanValue();
            viActionBar viactionbar = ((viBaseActivity) vipreviewactivity.contextHolder.owner).actionBar;
            if (viactionbar != null) {
                viactionbar.setVisibilityBadge(booleanValue, 1);
            }
            viBaseActivity.sActive = booleanValue;
            return;
        }
        Long l = (Long) obj;
        int i3 = viPreviewActivity.DEFAULT_INDEX;
        viPreviewActivity vipreviewactivity2 = (viPreviewActivity) this.activity;
        Log.d("viPreviewActivity", "onResume() : If Network is not connected. After 300ms, mFrameCtrl.onPause() is run.");
        vipreviewactivity2.frameController.onPause();
    }
}
