/*
 * A Runnable that holds one of two deferred UI jobs, fixed by the constructor that built it. The
 * Context form shows an error toast through TxtUtil.showErrorToast. The action-bar form shows or
 * hides the bar's priority badge and sets the popup-menu badge text. Both jobs keep their data in
 * the same three fields.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import android.content.Context;
import android.view.View;

import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.util.PopupMenuBadgeUtil;

public final class ToastOrVisibilityRunnable implements Runnable {

    // 0 shows an error toast, 1 updates the action bar badge
    public final int type;

    /**
     * This holds a Context for type 0 and a viActionBar for type 1, and run() casts it back to
     * match type.
     */
    public final Object target;

    /**
     * This holds the error code for a toast or the badge count for the action bar.
     */
    public final int value;
    /**
     * This holds isInflatedResultView for a toast or badge visibility for the action bar.
     */
    public final boolean flag;

    public ToastOrVisibilityRunnable(Context context, int errorType, boolean isInflatedResultView) {
        this.type = 0;
        this.target = context;
        this.value = errorType;
        this.flag = isInflatedResultView;
    }

    public ToastOrVisibilityRunnable(viActionBar actionBar, boolean visible, int badgeCount) {
        this.type = 1;
        this.target = actionBar;
        this.flag = visible;
        this.value = badgeCount;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TxtUtil.showErrorToast((Context) this.target, this.value, this.flag);
                return;
            default:
                viActionBar actionBar = (viActionBar) this.target;
                boolean visible = this.flag;
                // A hidden badge becomes INVISIBLE, so it keeps its layout space. The popup menu
                // gets null text when the badge is hidden, and the count as a string otherwise, so
                // a count of 3 becomes "3".
                actionBar.priorityBadge.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                PopupMenuBadgeUtil.setPopupMenuBadgeText(actionBar.popupMenuHelper, visible ? String.valueOf(this.value) : null);
                return;
        }
    }
}
