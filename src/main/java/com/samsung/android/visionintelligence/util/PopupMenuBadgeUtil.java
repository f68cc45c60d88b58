package com.samsung.android.visionintelligence.util;

import android.util.Log;
import android.view.MenuItem;
import android.view.SemMenuItem;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;

import com.samsung.android.visionintelligence.R;

public abstract class PopupMenuBadgeUtil {
    private static final String TAG = "b";

    /**
     * Synchronized on the class, so badge updates from different threads do not interleave. A null
     * popup is a no-op.
     */
    public static synchronized void setPopupMenuBadgeText(PopupMenu popupMenu, String text) {
        Log.d(TAG, "setPopupMenuBadgeText start");
        if (popupMenu == null) {
            Log.d(TAG, "setPopupMenuBadgeText : popupMenu is null");
            return;
        }
        MenuItem menuItem = popupMenu.getMenu().findItem(R.id.viimage_menu_settings);
        // If the settings item is absent, findItem returns null and the warning branch runs.
        if (menuItem instanceof MenuItemImpl) {
            // The served AppCompat's menu items carry no badge: the text is read out with the
            // title instead, and a null text gives the plain title back.
            ((MenuItemImpl) menuItem).setContentDescription(text == null ? null : menuItem.getTitle() + ", " + text);
        } else if (menuItem instanceof SemMenuItem) {
            ((SemMenuItem) menuItem).setBadgeText(text);
        } else {
            Log.w(TAG, "setPopupMenuBadgeText : not SemMenuItem");
        }
    }
}
