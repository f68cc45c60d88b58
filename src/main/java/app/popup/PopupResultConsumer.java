/*
 * Handles the answers from popups shown by UpdateCheckerView. It clears the view's dialog field,
 * logs which button the Boolean result stands for, and finishes the activity behind the
 * presenter's view. Both popup types and both answers end in finish; they differ only in the
 * logged message.
 */
package app.popup;

import android.app.Activity;
import android.util.Log;

import app.update.UpdateCheckerPresenter;

import java.util.function.Consumer;

public final class PopupResultConsumer implements Consumer {
    public final int actionType;
    public final UpdateCheckerView view;

    public PopupResultConsumer(UpdateCheckerView view2, int actionType2) {
        this.actionType = actionType2;
        this.view = view2;
    }

    // type 0 answers the update popup, any other type the Galaxy Apps disabled popup
    @Override
    public final void accept(Object confirmed) {
        if (this.actionType != 0) {
            // Cleared first so the view keeps no reference to the closed dialog;
            // isUpdatePopupShowing and isGalaxyAppsPopupShowing are not changed.
            this.view.dialog = null;
            // confirmed must be a non-null Boolean, since it is unboxed.
            if (((Boolean) confirmed).booleanValue()) {
                UpdateCheckerPresenter presenter = this.view.presenter;
                Log.d("UpdateCheckerPresenter", "onClickSettingButtonAtPopup");
                ((Activity) ((UpdateCheckerView) presenter.view).getContext()).finish();
            } else {
                UpdateCheckerPresenter presenter = this.view.presenter;
                Log.d("UpdateCheckerPresenter", "onClickCancelButtonAtPopup");
                ((Activity) ((UpdateCheckerView) presenter.view).getContext()).finish();
            }
        } else {
            this.view.dialog = null;
            if (((Boolean) confirmed).booleanValue()) {
                UpdateCheckerPresenter presenter = this.view.presenter;
                Log.d("UpdateCheckerPresenter", "onClickUpdateButtonAtPopup");
                ((Activity) ((UpdateCheckerView) presenter.view).getContext()).finish();
            } else {
                UpdateCheckerPresenter presenter = this.view.presenter;
                Log.d("UpdateCheckerPresenter", "onClickCancelButtonAtPopup");
                ((Activity) ((UpdateCheckerView) presenter.view).getContext()).finish();
            }
        }
    }
}
