/*
 * Defers a call on the captured TextModeRequesterOcrListener: selector 0 calls
 * showNetworkErrorToast, and any other value, including unknown ones, calls showServerErrorToast.
 */
package com.samsung.android.visionintelligence.lens.text;

public final class TextModeRunnable implements Runnable {
    public final int selector;
    public final TextModeRequesterOcrListener target;

    public TextModeRunnable(TextModeRequesterOcrListener listener, int selector) {
        this.selector = selector;
        this.target = listener;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0: {
                TextModeRequesterOcrListener.showNetworkErrorToast(this.target);
                return;
            }
            default: {
                TextModeRequesterOcrListener.showServerErrorToast(this.target);
                return;
            }
        }
    }
}
