package app.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingdock.FloatingPaneView;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.task.PriorityTask;

/**
 * Deferred work, posted or submitted by its users: kind selects the target type and what runs.
 */
public final class ActionRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The password field's focus changed: the keyboard follows the field's focus.
                EditText editText = ((AboutVisionFocusListener) this.target).editText;
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (editText.hasFocus()) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                return;
            case 0x11:
                // Redraws the bar after a layout pass; no relayout, so the layout listener does not loop.
                ((BottomNavigationView) this.target).invalidate();
                return;
            case 0x13:
                // A message that wraps to several lines puts the action below it.
                SnackbarContentLayout layout = (SnackbarContentLayout) ((LayoutReadyListener) this.target).target;
                if (layout.getMessageView().getLineCount() > 1 && layout.getOrientation() != LinearLayout.VERTICAL) {
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.requestLayout();
                }
                return;
            case 21:
                ((PriorityTask) this.target).run();
                return;
            default:
                // Lays the pane out again against the behavior of its current layout mode.
                FloatingPaneView paneView = (FloatingPaneView) this.target;
                paneView.applyBehaviorBounds(paneView.currentBehavior);
                return;
        }
    }
}
