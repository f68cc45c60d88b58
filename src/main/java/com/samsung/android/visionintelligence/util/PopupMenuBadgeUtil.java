package com.samsung.android.visionintelligence.util;

import android.util.Log;
import android.view.MenuItem;
import android.view.SemMenuItem;

import androidx.appcompat.view.menu.a0_2;
import androidx.appcompat.view.menu.n_2;
import androidx.appcompat.widget.t1_2;

import com.samsung.android.visionintelligence.R;

public abstract class PopupMenuBadgeUtil {
    private static final String TAG = "b";

    /**
     * Synchronized on the class, so badge updates from different threads do not interleave. A null
     * popup is a no-op.
     */
    public static synchronized void setPopupMenuBadgeText(t1_2 popupMenu, String text) {
        Log.d(TAG, "setPopupMenuBadgeText start");
        if (popupMenu == null) {
            Log.d(TAG, "setPopupMenuBadgeText : popupMenu is null");
            return;
        }
        MenuItem menuItem = popupMenu.a().findItem(R.id.viimage_menu_settings);
        // If the settings item is absent, findItem returns null and the warning branch runs.
        if (menuItem instanceof a0_2) {
            ((n_2) ((a0_2) menuItem)).i(text);
        } else if (menuItem instanceof SemMenuItem) {
            ((SemMenuItem) menuItem).setBadgeText(text);
        } else {
            Log.w(TAG, "setPopupMenuBadgeText : not SemMenuItem");
        }
    }
}
