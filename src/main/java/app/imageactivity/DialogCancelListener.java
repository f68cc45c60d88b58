/*
 * One cancel listener is shared by several dialogs: the int type picks the action and the target
 * object receives it, so the target's class must match the type or the cast throws
 * ClassCastException. Cancelling does one of four things: it tears down the preview screen,
 * reports a negative result to a consumer, finishes the update checker, or notifies a terms
 * callback.
 */
package app.imageactivity;

import android.content.DialogInterface;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.popup.PopupResultConsumer;
import app.terms.TermsCallback;

import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.main.update.ui.UpdateCheckerActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;

import java.util.function.Consumer;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final Object target;

    public DialogCancelListener(Object caller, int type) {
        this.type = type;
        target = caller;
    }

    @Override public final void onCancel(DialogInterface dialog) {
        switch (type) {
            // Releases the camera held by the lens fragment, if that fragment is a viLensFragment,
            // before asking the preview activity to exit multi-window.
            case 0: {
                viPreviewActivity caller = (viPreviewActivity) target;
                Fragment lensFragment = caller.getSupportFragmentManager().findFragmentByTag("fwFragment");
                if(lensFragment instanceof viLensFragment) {
                    ((viLensFragment) lensFragment).releaseCamera();
                }
                caller.onMultiWindowExit();
                break;
            }
            case 1: {
                Log.d("AppUpdatePopupHelper", "OnCancel");
                ((PopupResultConsumer)target).accept(Boolean.FALSE);
                break;
            } case 2: {
                Log.d("AppUpdatePopupHelper", "OnCancel");
                Consumer consumer = (Consumer)target;
                if (consumer != null) {
                    consumer.accept(Boolean.FALSE);
                }
                break;
            } case 3: {
                // Unlike the other consumer cases, this one passes the Integer 2 rather than
                // Boolean.FALSE.
                Log.d("AppUpdatePopupHelper", "OnCancel");
                ((Consumer) target).accept(2);
                break;
            } case 4: {
                UpdateCheckerActivity caller = (UpdateCheckerActivity)target;
                Log.e("UpdateCheckerActivity", "User selected cancel");
                caller.finish();
                break;
            } case 5: {
                Log.d("NoticePopupHelper", "Cancelled");
                ((Consumer) target).accept(Boolean.FALSE);
                break;
            } default: {
                Log.d("TermsManager", "OnCancel");
                TermsCallback termsk = (TermsCallback)target;
                if (termsk != null) {
                    termsk.onCancel();
                    break;
                }
            }
        }
    }
}
