package com.samsung.android.visionintelligence.main.ui.modeSelector;

/**
 * Told by AccessibilitySubModeView when the user picks one of the accessibility modes: first that the mode in use
 * is left, then that the new one is selected, then the change from the old mode to the new one.
 */
public interface ModeSelectorListener {
    void onPreviousModeSelected(int mode, String title, boolean byUser);

    void onModeSelected(int mode, String title);

    void onModeChanged(int previousMode, int mode, String title);
}
