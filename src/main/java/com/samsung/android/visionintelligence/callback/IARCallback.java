package com.samsung.android.visionintelligence.callback;

/**
 * What a camera (AR) mode asks of the preview screen around it: whether recognition runs, frame control, a new
 * scan, the dimmed window and the mode buttons.
 */
public interface IARCallback {
    void setEngineEnable(boolean enable);

    void addFrameControl(boolean add);

    void requestScan();

    void setDimWindow(boolean dim);

    void setDarkSwitch(boolean dark);

    void setVisibilityModeButtonLayout(boolean visible);
}
