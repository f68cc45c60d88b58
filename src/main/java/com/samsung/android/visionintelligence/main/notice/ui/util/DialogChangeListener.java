package com.samsung.android.visionintelligence.main.notice.ui.util;

/**
 * Told when the user confirms a notice popup.
 */
public interface DialogChangeListener {
    void onPositiveClicked();
}
