/*
 * Sets its view shown or hidden, as fixed at construction, then posts DispatchRunnable task 8 on
 * the view 500 ms later.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.view.View;

import app.listeners.DispatchRunnable;

import callback.ActivityCallback;

public final class CardVisibilityObserver implements ActivityCallback {
    public final View view;
    public final LensCardFragment fragment;
    public final boolean visible;

    public CardVisibilityObserver(final LensCardFragment fragment, final View view, final boolean visible) {
        this.fragment = fragment;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void accept(final Object value) {
        // The value must be a Long or this cast throws.
        final Long l = (Long) value;
        final View view = this.view;
        final LensCardFragment fragment = this.fragment;
        // The update is skipped in only one case: the view is the capture button, it is to be
        // shown, and the guide text exists and is visible.
        if (!view.equals(fragment.captureButton) || !this.visible || (fragment.guideText == null || fragment.guideText.getVisibility() != View.VISIBLE)) {

            // Hiding uses INVISIBLE, not GONE, so the view keeps its layout space.
            view.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
            view.postDelayed(new DispatchRunnable(8, fragment, view), 500L);
        }
    }
}
