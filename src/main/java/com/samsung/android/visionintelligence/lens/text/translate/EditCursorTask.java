/*
 * Runnable that TranslateView posts to a Handler so that the source field's cursor visibility
 * changes on a later message: mode 0 hides the cursor, and any other mode shows it.
 */
package com.samsung.android.visionintelligence.lens.text.translate;

public final class EditCursorTask implements Runnable {
    public final int mode;
    public final TranslateView view;

    public EditCursorTask(TranslateView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.mode;
        TranslateView view = this.view;
        switch (i) {
            case 0:
                TranslateView.hideEditCursorOf(view);
                return;
            default:
                TranslateView.showEditCursorOf(view);
                return;
        }
    }
}
