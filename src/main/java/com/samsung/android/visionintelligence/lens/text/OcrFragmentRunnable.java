/*
 * Wraps one of three OCRFragment calls as a Runnable so it can run later. Selector 0 calls
 * hideProgressBarNow, 1 calls releaseSound and every other value calls showProgressBarNow, each
 * with the captured fragment.
 */
package com.samsung.android.visionintelligence.lens.text;

public final class OcrFragmentRunnable implements Runnable {
    public final int selector;
    public final OCRFragment fragment;

    public OcrFragmentRunnable(OCRFragment oCRFragment, int selector) {
        this.selector = selector;
        this.fragment = oCRFragment;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0: {
                OCRFragment.hideProgressBarNow(this.fragment);
                return;
            }
            case 1: {
                OCRFragment.releaseSound(this.fragment);
                return;
            }
            // Negative or unknown selectors reach showProgressBarNow rather than being ignored.
            default: {
                OCRFragment.showProgressBarNow(this.fragment);
                return;
            }
        }
    }
}
