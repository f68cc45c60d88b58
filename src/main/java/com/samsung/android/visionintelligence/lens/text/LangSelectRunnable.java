/*
 * Postpones a refresh of the captured LiveTransLangSelectView until run is called: selector 0
 * calls updateSourceLanguageView, 1 calls updateTargetLanguageView and any other value calls
 * updateLanguageButtons.
 */
package com.samsung.android.visionintelligence.lens.text;

public final class LangSelectRunnable implements Runnable {
    public final int selector;
    public final LiveTransLangSelectView view;

    public LangSelectRunnable(LiveTransLangSelectView liveTransLangSelectView, int selector) {
        this.selector = selector;
        this.view = liveTransLangSelectView;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0: {
                LiveTransLangSelectView.updateSourceLanguageView(this.view);
                return;
            }
            case 1: {
                LiveTransLangSelectView.updateTargetLanguageView(this.view);
                return;
            }
            // Negative or unexpected selectors also land here and are not ignored.
            default: {
                LiveTransLangSelectView.updateLanguageButtons(this.view);
                return;
            }
        }
    }
}
