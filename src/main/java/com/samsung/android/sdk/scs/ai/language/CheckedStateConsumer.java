package com.samsung.android.sdk.scs.ai.language;

/**
 * Takes the checked state of a popup's check box (for example "Do not show again") when the popup is confirmed.
 */
public interface CheckedStateConsumer {
    void accept(boolean checked);
}
