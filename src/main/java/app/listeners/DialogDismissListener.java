/*
 * Click listener where caseId 0 does nothing and every other id passes the dialog and button index
 * unchanged to LangSelectDialog.onCancelButtonClick.
 */
package app.listeners;

import android.content.DialogInterface;

import com.samsung.android.visionintelligence.lens.text.langselect.LangSelectDialog;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int caseId;

    public DialogDismissListener(int caseId) {
        this.caseId = caseId;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.caseId) {
            case 0:
                // Case 0 is a no-op, so the click has no extra effect here.
                return;
            default:
                LangSelectDialog.onCancelButtonClick(dialogInterface, which);
                return;
        }
    }
}
