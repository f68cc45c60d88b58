/*
 * Defers a call that needs one extra argument captured at construction. Selector 0 applies a
 * source language string to a LiveTransLangSelectView and 1 applies a target language string. Any
 * other value passes a FragmentActivity to TextFragment.applyCaptureViewForZoomInOut.
 */
package com.samsung.android.visionintelligence.lens.text;

import androidx.fragment.app.FragmentActivity;

public final class LangArgRunnable implements Runnable {
    public final Object argument;
    public final int selector;
    /**
     * Its required type depends on the selector: LiveTransLangSelectView for 0 and 1, TextFragment
     * otherwise; the casts happen only when run executes.
     */
    public final Object target;

    public LangArgRunnable(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0: {
                LiveTransLangSelectView.applySourceLanguage((LiveTransLangSelectView) this.target, (String) this.argument);
                return;
            }
            case 1: {
                LiveTransLangSelectView.applyTargetLanguage((LiveTransLangSelectView) this.target, (String) this.argument);
                return;
            }
            default: {
                FragmentActivity activity = (FragmentActivity) this.argument;
                TextFragment.applyCaptureViewForZoomInOut((TextFragment) this.target, activity);
                return;
            }
        }
    }
}
