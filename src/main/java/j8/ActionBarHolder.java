/*
 * Listens to an action bar's more-options popup, forwarding item clicks and clearing the bar's
 * shown flag when the popup is dismissed.
 */
package j8;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.samsung.android.visionintelligence.lens.ui.viActionBar;

public final class ActionBarHolder implements PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener {
    public final viActionBar bar;

    public ActionBarHolder(viActionBar viActionBar) {
        this.bar = viActionBar;
    }

    /** A more-menu item is handed to the bar's content listener as its menu id. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (bar.contentListener != null) {
            bar.contentListener.onStateChanged(item.getItemId());
        }
        // Returning true reports the click as handled, even when no listener is set.
        return true;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        bar.popupMoreMenuShown = false;
    }
}
