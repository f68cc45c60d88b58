package com.samsung.android.visionintelligence.main.preview;

import com.samsung.android.sdk.bixbyvision.vision.SbvSessionResult;

/**
 * What viFrameController tells its owner about the region of interest it draws over the preview.
 */
public interface PreviewListener {
    void resetPreview();

    SbvSessionResult getSessionResult();

    void onDrawRoiComplete();

    void onScreenCaptureRequested();

    void onScreenCaptureFailed();
}
