package com.samsung.android.visionintelligence.lens.text;

public final class TextModeRunnable implements Runnable {
    public final int selector;
    public final TextModeRequester$1 target;

    public TextModeRunnable(TextModeRequester$1 textModeRequester$1, int i) {
        this.selector = i;
        this.target = textModeRequester$1;
    }

    @Override
    public final void run() {
        // 0 shows the network error toast. Any other selector shows the server error toast.
        switch (selector) {
            case 0: {
                TextModeRequester$1.showNetworkErrorToast(this.target);
                return;
            }
            default: {
                TextModeRequester$1.showServerErrorToast(this.target);
                return;
            }
        }
    }
}
