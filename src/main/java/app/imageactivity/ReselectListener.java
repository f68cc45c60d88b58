/*
 * Serves viImageActivity in four listener roles. Menu selection opens settings, tips or contact
 * us, and navigate-up defers to handleBackPress. Text reselect data goes to postResultToHandler,
 * and accept drives either the reselect GUI or the update-and-notice dialog. In the dialog flow,
 * the result of showUpdateOrNoticeDialog is reconciled with the activity's pendingUpdate. The
 * cached update check then sets the action bar badge and the static sActive flag.
 */
package app.imageactivity;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.TextFragment;
import com.samsung.android.visionintelligence.lens.text.TextReselectViewUpdateListener;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.main.notice.UpdateAndNoticeHelper;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;
import com.samsung.android.visionintelligence.viBaseActivity;
import com.samsung.android.visionintelligence.viImageActivity;
import callback.ActivityCallback;
import j8.MenuSelectListener;
import j8.StateListener;
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;
import com.samsung.android.visionintelligence.main.notice.interactor.NoticeInteractor;

import java.util.HashSet;

/**
 * In mode 2, accept expects a Long and shows the reselect GUI. In any other mode it expects an
 * UpdateAndNoticeHelper.UpdateState, and a different type throws ClassCastException.
 */
public final class ReselectListener implements TextReselectViewUpdateListener, ActivityCallback, MenuSelectListener, StateListener {

	public final int mode;
	public final viImageActivity activity;

	public ReselectListener(viImageActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onStateChanged(int itemId) {
		HashSet hashSet = viImageActivity.allowedAuthorities;
		// Only these three menu ids act. Settings and contact us also store StartInternalActivity
		// as true in the visionSetting preferences; tips does not.
		if (itemId == R.id.viimage_menu_settings) {
			viActionBar.startSettingActivity(this.activity, this.activity.intentMode);
			this.activity.activityContext.getSharedPreferences("visionSetting", Context.MODE_PRIVATE).edit().putBoolean("StartInternalActivity", true).apply();
		} else if (itemId == R.id.viimage_menu_tips) {
			viActionBar.startHelpDialog(this.activity);
		} else if (itemId == R.id.viimage_menu_contactus) {
			viActionBar.startContactUsActivity(this.activity);
			this.activity.activityContext.getSharedPreferences("visionSetting", Context.MODE_PRIVATE).edit().putBoolean("StartInternalActivity", true).apply();
		}
	}

	@Override
	public final void onNavigateUp() {
		this.activity.handleBackPress();
	}

	@Override
	public final void accept(Object value) {
		switch (this.mode) {
			case 2:
				Long l = (Long) value;
				TextFragment.showReselectGUI(this.activity);
				return;
			default:
				UpdateAndNoticeHelper.UpdateState state = (UpdateAndNoticeHelper.UpdateState) value;
				viImageActivity imageActivity = this.activity;
				// A finishing or destroyed activity returns before any dialog is built, so nothing
				// is shown or stored.
				if (imageActivity.isFinishing() || imageActivity.isDestroyed()) {
					Log.e("viImageActivity", "allSubscriptions::subscribe, Application will finish or destroyed");
					return;
				}
				AppVersionInteractor updateHelper = imageActivity.updateHelper;
				NoticeInteractor updateCompletable = imageActivity.updateCompletable;
				ActivityConsumer dialogCallback = new ActivityConsumer(imageActivity, 0);
				ActivityConsumer observerCallback = new ActivityConsumer(imageActivity, 1);
				UpdateAndNoticeHelper.DialogResult dialog = UpdateAndNoticeHelper.showUpdateOrNoticeDialog(state, imageActivity, imageActivity.clickHandler, updateHelper, updateCompletable, dialogCallback, observerCallback);
				UpdateAndNoticeHelper.DialogResult previousDialog = imageActivity.pendingUpdate;
				UpdateAndNoticeHelper.DialogType newState = dialog.getDialogType();
				// A pending dialog of a different type gets dismissDialog() and is discarded. One of the same
				// type is kept, and the new one is not used.
				if (previousDialog != null) {
					Log.d("viImageActivity", "Old dialog type: " + imageActivity.pendingUpdate.getDialogType() + ", New dialog type: " + newState);
					if (imageActivity.pendingUpdate.getDialogType() != newState) {
						imageActivity.pendingUpdate.dismissDialog();
						imageActivity.pendingUpdate = null;
					}
				}
				// With no pending dialog, a Notice is stored and shown only while isUpdateShown is
				// false, and it then sets the flag, so it appears at most once while the flag
				// holds. Other types are always stored and shown. A kept pending dialog of the
				// same type is shown again when it is not already showing.
				if (imageActivity.pendingUpdate == null) {
					if (newState == UpdateAndNoticeHelper.DialogType.Notice) {
						if (!imageActivity.isUpdateShown) {
							imageActivity.pendingUpdate = dialog;
							dialog.showDialog();
							imageActivity.isUpdateShown = true;
						}
					} else {
						imageActivity.pendingUpdate = dialog;
						dialog.showDialog();
					}
				} else if (!imageActivity.pendingUpdate.isDialogShowing()) {
					imageActivity.pendingUpdate.showDialog();
				}
				// blockingGet waits on the calling thread for the cache-only update check. Its
				// result sets the badge when the action bar exists and is stored in
				// viBaseActivity.sActive either way.
				boolean booleanValue = imageActivity.updateHelper.isThereAnyUpdatesAvailable(AppVersionInteractor.CachePolicy.UseCacheOnly).blockingGet().booleanValue();
				viActionBar viactionbar = ((viBaseActivity) imageActivity.fragmentCallback.activity).actionBar;
				if (viactionbar != null) {
					viactionbar.setVisibilityBadge(booleanValue, 1);
				}
				viBaseActivity.sActive = booleanValue;
				return;
		}
	}

	@Override
	public final void updateTextReselectView(TextModeData info) {
		this.activity.postResultToHandler(info);
	}
}
