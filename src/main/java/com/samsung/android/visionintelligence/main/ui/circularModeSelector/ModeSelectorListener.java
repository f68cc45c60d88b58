/*
 * Declares five callbacks for mode-selection events, each receiving a mode index and its name.
 */
package com.samsung.android.visionintelligence.main.ui.circularModeSelector;

public interface ModeSelectorListener {
    void onStart(int idx, String name);
    void onFinish(int idx, String name);
    void onChanged(int idx, String name);
    void onStarted(int idx, String name);
    void onFinished(int idx, String name);
}
