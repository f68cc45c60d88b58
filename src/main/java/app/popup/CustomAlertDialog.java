/*
 * AppCompat alert dialog that asks its decor view for a new layout pass each time its window gains
 * focus; losing focus only logs.
 */
package app.popup;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

public final class CustomAlertDialog extends AlertDialog {
    /**
     * As a theme id, 0 makes AppCompat take the theme from the context's alertDialogTheme
     * attribute.
     */
    public static final int defaultValue = 0;

    @Override
    public final void onWindowFocusChanged(boolean paramBoolean) {
        super.onWindowFocusChanged(paramBoolean);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onWindowFocusChanged, hasFocus: ");
        stringBuilder.append(paramBoolean);
        Log.i("c", stringBuilder.toString());
        if (paramBoolean && getWindow() != null) {
            getWindow().getDecorView().requestLayout();
        }
    }

    public CustomAlertDialog(Context paramContext, int paramInt) {
        super(paramContext, paramInt);
    }
}
