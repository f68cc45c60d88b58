package com.samsung.android.visionintelligence.lens.text.popupmenu;

import android.view.View;

/**
 * Popup of actions for text picked out of an image. Callers place it with showAtLocation, then
 * refresh it with update or close it with dismiss.
 */
public interface IImageTextContextPopup {

    /**
     * Display a text context popup at the given location on the screen.
     *
     * @param parent the view whose on-screen position the popup is placed against
     * @param x x offset within the parent
     * @param y y offset within the parent
     * @param text text used to find the link type of the popup's actions
     * @param isSpannedText whether spanned text
     */
    void showAtLocation(View parent, int x, int y, String text, boolean isSpannedText);

    /**
     * Update a text context popup for the currently reselected text.
     *
     * @param isSpannedText whether spanned text
     */
    void update(boolean isSpannedText);

    /**
     * Dismiss the popup.
     */
    void dismiss();
}
