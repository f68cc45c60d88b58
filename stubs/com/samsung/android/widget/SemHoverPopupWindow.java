/*
 * Stand-in for the device maker's com.samsung.android.widget.SemHoverPopupWindow, the popup a view shows while a
 * pen or mouse hovers over it. Stock views have no hover popups (com.samsung.android.compat.SemCompat gives none),
 * so this holds the content it was given and shows nothing.
 */
package com.samsung.android.widget;

import android.view.View;

public class SemHoverPopupWindow {
    private View content;

    public void setContent(View content) {
        this.content = content;
    }
}
