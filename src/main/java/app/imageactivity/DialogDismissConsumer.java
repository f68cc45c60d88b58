/*
 * Clears the activity's pendingCompletable reference when it is handed a Boolean. PreviewCallback
 * builds one of these with kind 0 and one with kind 1, and passes both to
 * UpdateAndNoticeHelper.showUpdateOrNoticeDialog.
 */
package app.imageactivity;

import com.samsung.android.visionintelligence.viPreviewActivity;

import java.util.function.Consumer;

public final class DialogDismissConsumer implements Consumer {
    public final int kind;
    public final viPreviewActivity activity;

    public DialogDismissConsumer(viPreviewActivity vipreviewactivity, int kind) {
        this.kind = kind;
        this.activity = vipreviewactivity;
    }

    // Both kinds clear the update/notice dialog held by the activity.
    @Override
    public final void accept(Object value) {
        int i = this.kind;
        Boolean bool = (Boolean) value;
        if (i != 0) {
            this.activity.pendingCompletable = null;
            return;
        }
        this.activity.pendingCompletable = null;
    }
}
