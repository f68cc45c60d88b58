/*
 * Base for camera back ends that share a lifecycle state, callback interfaces and a timeout
 * runnable, while subclasses supply opening, configuring, preview, capture, zoom, flash and
 * release. The static queries pick the camera2 back end, SbvBaseCameraSourceV2, when
 * SbvVisionSdkUtils.useCameraV2() is true and otherwise fall back to SbvCameraSourceV1 or built-in
 * defaults. mCameraState is read and written through the synchronized getState() and setState(),
 * on which isOpened() and isConfigured() rest. CameraTimeOut, when run, logs and then calls
 * dumpCameraThread() and handleError() on the source if it is still reachable.
 */
package com.samsung.android.sdk.bixbyvision.vision.internal;

import android.content.Context;
import android.os.Handler;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvVisionSdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class SbvCameraSource {

    public static final int CAMERA_FACING_REAR = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    /**
     * The capture mode values are 1, 2, 5 and 6; no mode 3 or 4 is defined in this class.
     */
    public static final int CAPTURE_MODE_THUMBNAIL_JPEG = 1;
    public static final int CAPTURE_MODE_PREVIEW_SIZE_JPEG = 2;

    public static final int CAPTURE_MODE_THUMBNAIL_ARGB = 5;
    public static final int CAPTURE_MODE_PREVIEW_SIZE_ARGB = 6;


    public static final String FLASH_MODE_ON = "on";
    public static final String FLASH_MODE_OFF = "off";

    protected static final int CAPTURE_THUMBNAIL_WIDTH = 480;

    protected static final long CAMERA_CONFIGURE_TIME_OUT_MS = 5000;

    protected static final long CAMERA_RELEASE_TIME_OUT_MS = 10000;

    /**
     * Ordered so isOpened() can test a range: OPENED through CONFIGURED (2 to 4) count as open,
     * while OPENING (1), CLOSING (5) and CLOSED (6) do not.
     */
    protected static final int CAMERA_STATE_OPENING = 1;
    protected static final int CAMERA_STATE_OPENED = 2;
    protected static final int CAMERA_STATE_CONFIGURING = 3;
    protected static final int CAMERA_STATE_CONFIGURED = 4;
    protected static final int CAMERA_STATE_CLOSING = 5;
    protected static final int CAMERA_STATE_CLOSED = 6;

    /**
     * Starts CLOSED; going through getState() and setState() keeps reads and writes under the
     * object's lock.
     */
    protected int mCameraState = CAMERA_STATE_CLOSED;

    protected Context mContext;
    protected CameraSourceCallback mCallback;
    protected Handler mHandler;
    protected Size mPreviewSize;
    protected Surface mPreviewSurface;
    protected boolean mPreviewStopped;
    protected int mCameraFacing;
    protected int mRotationAngle;
    protected PreviewCallback mPreviewCallback;
    protected CameraTimeOut mTimeOutRunnable;
    protected PictureCallback mPictureCallback;
    protected String mFlashMode;
    protected Runnable mPreviewFrameCallbackRunnable;
    protected Surface mVisionSurface;
    protected float mFps;
    protected boolean mRenderPreview;
    public abstract void setVisionSurface(Surface visionSurface);

    protected boolean mAutoFocusEnabled;
    protected boolean mPreviousAutoFocusStatus;
    protected boolean mIsAutoFocusChangeRequested;
    protected int mCameraOrientation;
    protected boolean mShouldFlip;
    protected int mCaptureMode;
    protected boolean mIsReleaseRequested;
    protected int mPreviewFrameFormat;
    protected boolean mIsAutoFocusSupported;
    protected boolean mIsFrameAvailable;

    // for internal tests only.
    protected boolean mMockSetUp;


    /**
     * The preview related callback, receiving the data of each preview frame.
     */

    public interface PreviewCallback {
        void onFrameAvailable(byte[] jpegImageBuffer);
    }

    public interface PictureCallback {
        void onPictureTaken(SbvCaptureResult result);
    }

    public interface CameraSourceCallback {

        void onCameraOpened();

        void onCameraClosed();

        void onCameraPropertySet(int property, boolean success);

        void onCameraPreviewRenderingStatusChanged(boolean isPreviewRendered);

        void onCameraError();

        void onCameraPreviewStopped();

    }

    public SbvCameraSource() {
    }

    public abstract SbvCameraSource configure() throws java.io.IOException;

    public abstract SbvCameraSource registerCallback(CameraSourceCallback cb, Handler handler);

    /**
     * For example, state 3 (CONFIGURING) reports open, but isConfigured() is true only at 4.
     */
    public boolean isOpened() {

        return (getState() >= CAMERA_STATE_OPENED && getState() <= CAMERA_STATE_CONFIGURED);
    }

    public boolean isConfigured() {

        return getState() == CAMERA_STATE_CONFIGURED;
    }

    public abstract void registerForAutoFocusChange(boolean enable);

    public abstract void startPreview();

    public abstract void stopPreview();

    public void setPreviewSurface(Surface previewSurface) {
        mPreviewSurface = previewSurface;
    }


    public abstract void setConfig(SbvCameraConfig config);

    public abstract void registerPreviewCallback(
            PreviewCallback previewcb);

    public abstract void unregisterPreviewCallback();

    public abstract void togglePreviewRendering(boolean enabled);

    public abstract void release();

    public abstract void setFps(int fps);

    /**
     * There is no v1 lookup for frame rates; without camera2 the caller gets a new empty list.
     */
    public static List<Range<Integer>> getSupportedFpsRanges(final Context context,
            final int cameraId) {

        if (SbvVisionSdkUtils.useCameraV2()) {

            return SbvBaseCameraSourceV2.getSupportedFpsRanges(context, cameraId);
        }

        return new ArrayList<>();
    }

    /**
     * Unlike the frame-rate query, this falls back to the v1 back end's size lookup.
     */
    public static List<Size> getSupportedSizes(final Context context, final int cameraId,
            final int imageFormatType) {

        if (SbvVisionSdkUtils.useCameraV2()) {

            return SbvBaseCameraSourceV2.getSupportedSizes(context, cameraId, imageFormatType);
        }

        return SbvCameraSourceV1.getSupportedSizes(context, cameraId, imageFormatType);
    }

    public static int getSensorOrientation(final Context context, final int cameraFacingFront) {

        // -1 marks "no value"; it stays -1 when camera2 is not used or when the camera2 lookup
        // itself returns -1, and then a default is chosen.
        int sensorOrientation = -1;

        if (SbvVisionSdkUtils.useCameraV2()) {
            sensorOrientation = SbvBaseCameraSourceV2.getSensorOrientation(
                    context, cameraFacingFront);
        }

        if (sensorOrientation == -1) {
            // The argument is compared with CAMERA_FACING_REAR, so 0 gives 90 degrees and 1, or
            // any other value, gives 270.
            sensorOrientation = (cameraFacingFront == CAMERA_FACING_REAR ? 90 : 270);
        }

        return sensorOrientation;
    }

    public abstract void takePicture(int captureMode, int rotationAngle, boolean shouldFlip,
            final PictureCallback pictureCallback);

    public abstract void setFlashMode(Boolean flashModeEnabled);

    /**
     * Nothing in this class assigns mFlashMode, so this is null until a subclass stores a mode.
     */
    public String getFlashMode() {
        return mFlashMode;
    }

    public abstract void setZoomLevel(Integer newZoomLevel);

    public abstract void handleError();

    public abstract void handleStopZoom();

    public abstract void toggleLTT(boolean enableViewfinderLTT, int fps,
            PreviewCallback previewCallback);


    /**
     * Empty hook that subclasses can override; CameraTimeOut calls it just before handleError().
     */
    public void dumpCameraThread() {
    }

    /**
     * The source is held weakly, so a pending timeout does not keep it reachable; if the source
     * has already been collected, run() only logs.
     */
    public static class CameraTimeOut implements Runnable {

        private WeakReference<SbvCameraSource> wSrcRef;

        public CameraTimeOut(SbvCameraSource cameraSource) {

            wSrcRef = new WeakReference<>(cameraSource);
        }

        @Override
        public void run() {

            SbvLog.e("SbvCameraSource", "camera operation timed out!");

            SbvCameraSource sbvCameraSource = wSrcRef.get();

            if (sbvCameraSource != null) {

                sbvCameraSource.dumpCameraThread();

                sbvCameraSource.handleError();
            }
        }
    }

    /**
     * Because this is synchronized with getState(), a state written on one thread is visible to
     * the next getState() on another.
     */
    public synchronized void setState(int cameraState) {

        mCameraState = cameraState;
    }

    public synchronized int getState() {

        return mCameraState;
    }
}
