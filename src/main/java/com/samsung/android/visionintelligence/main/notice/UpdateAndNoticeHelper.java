/*
 * Decides, at app start, whether to show an app-update pop-up, a notice pop-up, or nothing.
 * queryUpdateState runs the update and notice lookups on the io scheduler and zips them into one
 * UpdateState. On any lookup failure it substitutes false or an empty list, so the combined Single
 * still succeeds. showUpdateOrNoticeDialog reads that state, builds at most one AlertDialog, and
 * returns it inside a DialogResult without showing it; the caller then uses showDialog and
 * dismissDialog. The dialog callbacks forward the user's choice to the caller's consumers and save
 * "do not show again" choices through the interactors.
 */
package com.samsung.android.visionintelligence.main.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;
import com.samsung.android.visionintelligence.main.update.ui.UpdateCheckerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import com.samsung.android.visionintelligence.main.notice.model.Notice;

import com.samsung.android.visionintelligence.main.notice.ui.util.DialogChangeListener;
import com.samsung.android.visionintelligence.main.notice.ui.util.NoticePopupHelper;

import com.samsung.android.visionintelligence.main.notice.interactor.NoticeInteractor;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import com.samsung.android.visionintelligence.main.update.util.stub.StubHelper;

import io.reactivex.schedulers.Schedulers;

import com.samsung.android.visionintelligence.main.update.ui.AppUpdatePopupHelper;

/**
 * Determines whether an app update or notice pop-up needs to be displayed
 */
public class UpdateAndNoticeHelper {

    /**
     * Tells which dialog showUpdateOrNoticeDialog built. None means no dialog was built.
     */
    public enum DialogType {
        None,
        UpdateAvailable,
        UpdateRequired,
        Notice
    }

    /**
     * Pairs the dialog type with the dialog. Every None result is built with a null dialog, so the
     * show and dismiss methods must tolerate null.
     */
    public static class DialogResult {
        private final DialogType dialogType;
        private final AlertDialog dialog;

        DialogResult(@NonNull DialogType dialogType, @Nullable AlertDialog dialog) {
            this.dialogType = dialogType;
            this.dialog = dialog;
        }

        /**
         * Returns quietly when there is no dialog or it is already hidden, so calling it
         * repeatedly, for example on each pause, does no harm.
         */
        public void dismissDialog() {
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            dialog.dismiss();
        }

        @NonNull
        public DialogType getDialogType() {
            return dialogType;
        }

        public boolean isDialogShowing() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * Returns quietly when there is no dialog or it is already visible, so repeated calls
         * never show a second copy.
         */
        public void showDialog() {
            if (dialog == null || dialog.isShowing()) {
                return;
            }
            dialog.show();
        }
    }

    /**
     * Immutable snapshot of the four lookup results. The constructor parameter order must match
     * the order of the Singles passed to Single.zip. The three booleans share a type, so a swapped
     * source would still compile but would fill the wrong field.
     */
    public static class UpdateState {
        private final boolean updateAvailable;
        private final boolean isNotShowUpdatesAvailablePopup;
        private final boolean updateRequired;
        private final List<Notice> latestNotices;

        public UpdateState(boolean updateAvailable, boolean isNotShowUpdatesAvailablePopup, boolean updateRequired, List<Notice> latestNotices) {
            this.updateAvailable = updateAvailable;
            this.isNotShowUpdatesAvailablePopup = isNotShowUpdatesAvailablePopup;
            this.updateRequired = updateRequired;
            this.latestNotices = latestNotices;
        }
    }

    /**
     * Used only when setup will be launched: these emit false at once, so no update lookups run.
     */
    private static void emitUpdateAvailableFalse(SingleEmitter<Boolean> emitter) {
        emitter.onSuccess(false);
    }

    private static void emitNotShowPopupFalse(SingleEmitter<Boolean> emitter) {
        emitter.onSuccess(false);
    }

    private static void emitUpdateRequiredFalse(SingleEmitter<Boolean> emitter) {
        emitter.onSuccess(false);
    }

    /**
     * Turns a failed notice lookup into an empty list, so the zip still succeeds and no notice
     * dialog is built.
     */
    private static List<Notice> onLatestNoticesError(Throwable throwable) {
        Log.e("UpdateAndNoticeHelper", "Failed to query latest notices", throwable);
        return Collections.emptyList();
    }

    /**
     * Turns a failed lookup into false, so a failed update check behaves as if no update were
     * available.
     */
    private static Boolean onUpdateAvailableError(Throwable throwable) {
        Log.e("UpdateAndNoticeHelper", "Failed to query UpdatesAvailable", throwable);
        return false;
    }

    private static Boolean onNotShowPopupError(Throwable throwable) {
        Log.e("UpdateAndNoticeHelper", "Failed to query isNotShowUpdatesAvailablePopup", throwable);
        return false;
    }

    private static Boolean onUpdateRequiredError(Throwable throwable) {
        Log.e("UpdateAndNoticeHelper", "Failed to query UpdatesRequired", throwable);
        return false;
    }

    private static List<Notice> onLatestNoticesFailed(Throwable throwable) {
        Log.e("UpdateAndNoticeHelper", "Failed to query latest notices", throwable);
        return Collections.emptyList();
    }
    /**
     * A true result marks exactly the notices that were shown as not to be shown again, and then
     * forwards the result to the consumer if one was given.
     */
    private static void onNoticeDialogResult(NoticeInteractor noticeStore, List<Notice> latestNotices, Consumer<Boolean> consumer, Boolean result) {
        if (result) {
            noticeStore.setDoNotShowAgain(latestNotices);
        }
        if (consumer != null) {
            consumer.accept(result);
        }
    }

    /**
     * Finishes the activity whatever the user chose, after notifying the consumer, so the app
     * cannot be used past this dialog.
     */
    private static void onUpdateRequiredDialogResult(Consumer<Boolean> consumer, Activity activity, Boolean result) {
        if (consumer != null) {
            consumer.accept(result);
        }
        activity.finish();
    }

    /**
     * The code 0 means the user chose to update, and 1 means the user declined with "do not show
     * again". The preference is only saved when a consumer is given. The consumer receives true
     * only for 0.
     */
    private static void onUpdateAvailableDialogResult(Consumer<Boolean> consumer, AppVersionInteractor updateDialogInteractor, Integer which) {
        if (consumer != null) {
            if (which == 1) {
                updateDialogInteractor.setNotShowUpdatesAvailablePopup();
            }
            consumer.accept(which == 0);
        }
    }

    /**
     * When shouldLaunchSetup is true, only the notices are really queried; the three update flags
     * are always false. Each source gets its own onErrorReturn, so one failure yields a default
     * value instead of failing the whole zip.
     */
    public static Single<UpdateState> queryUpdateState(
            AppVersionInteractor updateDialogInteractor,
            NoticeInteractor noticeStore,
            boolean shouldLaunchSetup)
    {
        if (shouldLaunchSetup) {
            return Single.zip(
                    Single.create(UpdateAndNoticeHelper::emitUpdateAvailableFalse),
                    Single.create(UpdateAndNoticeHelper::emitNotShowPopupFalse),
                    Single.create(UpdateAndNoticeHelper::emitUpdateRequiredFalse),
                    noticeStore.getLatestNotices()
                               .subscribeOn(Schedulers.io())
                               .onErrorReturn(UpdateAndNoticeHelper::onLatestNoticesError),
                    UpdateState::new);
        } else {
            return
                    Single.zip(
                            updateDialogInteractor.isThereAnyUpdatesAvailable()
                                                  .subscribeOn(Schedulers.io())
                                                  .onErrorReturn(UpdateAndNoticeHelper::onUpdateAvailableError),
                            updateDialogInteractor.isNotShowUpdatesAvailablePopup()
                                                  .subscribeOn(Schedulers.io())
                                                  .onErrorReturn(UpdateAndNoticeHelper::onNotShowPopupError),
                            updateDialogInteractor.isThereAnyUpdatesRequired()
                                                  .subscribeOn(Schedulers.io())
                                                  .onErrorReturn(UpdateAndNoticeHelper::onUpdateRequiredError),
                            noticeStore.getLatestNotices()
                                       .subscribeOn(Schedulers.io())
                                       .onErrorReturn(UpdateAndNoticeHelper::onLatestNoticesFailed),
                            UpdateState::new
                    );
        }
    }

    /**
     * Precedence: an available update comes before notices. Example: updateAvailable=true,
     * updateRequired=false and the opt-out flag set gives None, and the notices are not shown,
     * even when some exist.
     */
    @NonNull
    public static DialogResult showUpdateOrNoticeDialog(
            UpdateState updateState,
            Activity activity,
            DialogChangeListener aLabelAsyncLauncher,
            AppVersionInteractor updateDialogInteractor,
            NoticeInteractor noticeStore,
            Consumer<Boolean> updateAvailableResultHandler,
            Consumer<Boolean> noticeResultHandler)
    {
        final boolean updateAvailable = updateState.updateAvailable;
        final boolean isNotShowUpdateAvailablePopup = updateState.isNotShowUpdatesAvailablePopup;
        final boolean updateRequired = updateState.updateRequired;
        final List<Notice> latestNotices = updateState.latestNotices;
        Log.w("UpdateAndNoticeHelper",
                "Received result successfully: " +
                        "updateAvailable=" + updateAvailable + ", " +
                        "isNotShowUpdateAvailablePopup=" + isNotShowUpdateAvailablePopup + ", " +
                        "updateRequired=" + updateRequired + ", " +
                        "latestNotices.size=" + latestNotices.size()
        );
        Log.d("UpdateAndNoticeHelper", "latestNotices=" + latestNotices);

        if (updateAvailable) {
            // blockingGet waits on the calling thread until the cached version info arrives. The
            // release notes are built before the required and optional branches so both can use
            // them.
            ArrayList<String> formattedReleaseNotes = StubHelper.getAppStringForGalaxyAppsDeepLink(updateDialogInteractor.getCachedLatestAppVersions().blockingGet());
            // updateRequired is only checked when updateAvailable is true; a required flag on its
            // own produces no update dialog.
            if (updateRequired) {
                final AlertDialog updateDialog = AppUpdatePopupHelper.createUpdateRequiredPopupDialog(activity, false, formattedReleaseNotes,
                        which -> UpdateAndNoticeHelper.onUpdateRequiredDialogResult(updateAvailableResultHandler, activity, which)
                );
                return new DialogResult(DialogType.UpdateRequired, updateDialog);
            } else if (isNotShowUpdateAvailablePopup) {
                return new DialogResult(DialogType.None, null);
            } else {
                final AlertDialog updateDialog = AppUpdatePopupHelper.createUpdateAvailablePopupDialog(activity, formattedReleaseNotes,
                        update -> UpdateAndNoticeHelper.onUpdateAvailableDialogResult(updateAvailableResultHandler, updateDialogInteractor, update ? 0 : 1)
                );
                return new DialogResult(DialogType.UpdateAvailable, updateDialog);
            }
        } else if (!latestNotices.isEmpty()) {
            final AlertDialog noticeDialog = NoticePopupHelper.createPopupDialog(activity, latestNotices, aLabelAsyncLauncher,
                    result -> UpdateAndNoticeHelper.onNoticeDialogResult(noticeStore, latestNotices, noticeResultHandler, result)
            );
            return new DialogResult(DialogType.Notice, noticeDialog);
        } else {
            return new DialogResult(DialogType.None, null);
        }
    }

    /**
     * Launches UpdateCheckerActivity and passes it the caller's intent.
     *
     * @param context      Used for launching an activity
     * @param targetIntent Intent of the calling activity
     */
    public static void launchUpdateCheckerActivity(Context context, Intent targetIntent) {
        Intent intent = new Intent(context, UpdateCheckerActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("caller_activity_intent", targetIntent);
        Log.d("UpdateAndNoticeHelper", "Launching launchUpdateCheckerActivity");
        context.startActivity(intent);
    }
}
