package roihandler;

import com.samsung.android.visionintelligence.main.preview.viFrameController;

/**
 * Told by RoiDrawer when the region's focusing animation has reached the found region: the frame controller's
 * owner hears onDrawRoiComplete (for the camera screen, the region is then captured for the image screen).
 */
public final class RoiCompleteHandler {
    public final viFrameController controller;

    public RoiCompleteHandler(viFrameController controller) {
        this.controller = controller;
    }

    public void onRoiDrawComplete() {
        if (controller.frameCallback != null) {
            controller.frameCallback.onDrawRoiComplete();
        }
    }
}
