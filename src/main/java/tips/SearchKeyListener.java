package tips;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the search key while the dialog is shown.
 */
public final class SearchKeyListener implements DialogInterface.OnKeyListener {
    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes only the search key. Every other key goes on to default
        // handling.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
