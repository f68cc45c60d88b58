/*
 * Passes a view to LensCardViewUtils.notifyCardOffset only when it gains focus; losing focus does
 * nothing.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.view.View;

public final class CardFocusListener implements View.OnFocusChangeListener {
    public CardFocusListener() {
    }

    @Override
    public final void onFocusChange(final View view, final boolean value) {
        if (value) {
            LensCardViewUtils.notifyCardOffset(view);
        }
    }
}
