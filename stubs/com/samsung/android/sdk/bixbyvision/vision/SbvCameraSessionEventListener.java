// Stand-in for the vision SDK's camera session listener: adds the camera events to the session events.
package com.samsung.android.sdk.bixbyvision.vision;

import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;

public interface SbvCameraSessionEventListener extends SbvSessionEventListener {
    void onFrameAvailable(byte[] frameData);

    void onPreviewRenderingStatusChanged(boolean isPreviewRendering);

    void onScreenCaptured(int requestId, SbvCaptureResult result);
}
