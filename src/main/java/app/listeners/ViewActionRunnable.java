/*
 * Runnable that performs one deferred action on a view, chosen by caseId: it clears the pressed
 * state, shows the soft keyboard with flag 0 or 1, or requests a new layout.
 */
package app.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;


public final class ViewActionRunnable implements Runnable {
    public final int caseId;
    public final View view;

    public ViewActionRunnable(int caseId, View view) {
        this.caseId = caseId;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.view;
        switch (this.caseId) {
            case 0:
                // This ends the 4900 ms press highlight posted by IntArgumentRunnable case 0.
                view.setPressed(false);
                return;
            case 1:
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 2:
                view.requestLayout();
                return;
            default:
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                return;
        }
    }
}
