package com.samsung.android.visionintelligence.main.ui.linearModeSelector;

/**
 * Welnetix UI ModeSelectorListener.
 */
public interface ModeSelectorListener {

    /**
     * To be called when ModeSelector is stopped.
     * @param id mode id
     * @param index mode index
     * @param name mode name
     */
    void onFinish(int id, int index, String name);

    /**
     * To be called when ModeSelector is changed.
     * @param id mode id
     * @param name mode name
     */
    void onChanged(int id, String name);

    /**
     * To be called when ModeSelector is start.
     * @param id mode id
     * @param name mode name
     */
    void onStart(int id, String name);
}
