/*
 * Sets badge text on one popup-menu item found by id. It succeeds only when that item is the
 * platform's extended menu item type; a null menu or any other item yields false and a log line.
 */
package com.samsung.android.visionintelligence.util;

import android.util.Log;
import android.view.MenuItem;
import android.view.SemMenuItem;
import android.widget.PopupMenu;

public class BadgeUtil {
    private static final String TAG = BadgeUtil.class.getSimpleName();

    public static synchronized boolean setPopupMenuBadge(PopupMenu popupMenu, String badgeText, int itemId) {
        Log.d(TAG, "setPopupMenuBadgeText start");
        if (popupMenu != null) {
            MenuItem item = popupMenu.getMenu().findItem(itemId);
            // findItem returns null for an unknown id, and null fails instanceof, so a missing
            // item also takes the false branch.
            if (item instanceof SemMenuItem) {
                ((SemMenuItem) item).setBadgeText(badgeText);
                return true;
            }
            Log.w(TAG, "setPopupMenuBadgeText : not SemMenuItem");
            return false;
        }
        Log.d(TAG, "setPopupMenuBadgeText : popupMenu is null");
        return false;
    }

}
