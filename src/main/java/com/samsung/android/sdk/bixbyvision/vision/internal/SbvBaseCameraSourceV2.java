/*
 * Drives a camera2 device for a vision pipeline. It reads camera characteristics, builds an
 * ImageReader whose frames become NV21 byte arrays for the preview and picture callbacks, and
 * changes the session's repeating request one step at a time. Frame and repeating-request
 * callbacks run on mCameraHandler, a background thread from startBackgroundThread, and results
 * reach the client's CameraSourceCallback through the Handler passed to registerCallback. Requests
 * wait in mPendingRepeatingRequests and setPendingRepeatingRequest issues them one at a time; each
 * one ends in a matching onCaptureCompleted, or on a failure or timeout through
 * handleFailedRepeatingRequest, and then the next one is issued.
 */
package com.samsung.android.sdk.bixbyvision.vision.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvCameraUtil;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvImageUtil;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SbvBaseCameraSourceV2 extends SbvCameraSource {

    protected static final String TAG = SbvBaseCameraSourceV2.class.getSimpleName();

    /**
     * Vendor-specific request and characteristics keys are built by name, so the framework looks
     * them up by that exact string and ignores them on devices that do not define them.
     */
    protected static final CaptureRequest.Key<Integer> SENSOR_STREAM_TYPE =
            new CaptureRequest.Key<>("samsung.android.sensor.streamType", Integer.class);

    protected static final CameraCharacteristics.Key<Rect> SENSOR_INFO_CROP_ACTIVE_ARRAY_SIZE =
            new CameraCharacteristics.Key<>("samsung.android.sensor.info.cropActiveArraySize",
                    Rect.class);

    protected static final CameraCharacteristics.Key<Rect> SENSOR_INFO_FULL_ACTIVE_ARRAY_SIZE =
            new CameraCharacteristics.Key<>("samsung.android.sensor.info.fullActiveArraySize",
                    Rect.class);

    public static final CaptureRequest.Key<Integer> CONTROL_SHOOTING_MODE =
            new CaptureRequest.Key<>("samsung.android.control.shootingMode", Integer.class);

    public static final CaptureRequest.Key<Integer> SENSOR_SENSOR_FLIP_MODE =
            new CaptureRequest.Key<>("samsung.android.sensor.sensorFlipMode", Integer.class);

    public static final CaptureRequest.Key<Integer> CONTROL_TRANSIENT_ACTION =
            new CaptureRequest.Key<>("samsung.android.control.transientAction", Integer.class);

    /**
     * Values for CONTROL_TRANSIENT_ACTION: 0 clears the transient action and 1 marks zooming.
     */
    public static final int CONTROL_TRANSIENT_ACTION_OFF = 0;
    public static final int CONTROL_TRANSIENT_ACTION_ZOOMING = 1;

    public static final CaptureRequest.Key<Float> SCALER_ZOOM_RATIO =
            new CaptureRequest.Key<>("samsung.android.scaler.zoomRatio", Float.class);

    /**
     * Reference zoom level, also the starting value of mLastZoomLevel.
     */
    public static final int CAMERA_ZOOM_LEVEL_1X = 1000;
    protected int mLastZoomLevel = CAMERA_ZOOM_LEVEL_1X;

    /**
     * Values for the vendor key SENSOR_STREAM_TYPE.
     */
    protected static final int SENSOR_STREAM_TYPE_FULL = 0x00; // samsung mobile specific key.
    protected static final int SENSOR_STREAM_TYPE_CROP = 0x01;

    /**
     * Action tags stored in each RepeatingRequest; both onCaptureCompleted and
     * handleFailedRepeatingRequest switch on this string to decide which client callbacks to fire.
     */
    protected static final String ACTION_TOGGLE_LTT = "action_toggle_ltt";
    protected static final String ACTION_FRAME_RATE = "action_frame_rate";
    protected static final String ACTION_START_PREVIEW = "action_start_preview";
    protected static final String ACTION_PREVIEW_RENDER = "action_preview_render";
    protected static final String ACTION_PREVIEW_CALLBACK = "action_preview_callback";
    protected static final String ACTION_UPDATE_VISION_SURFACE = "action_update_vision_surface";

    /**
     * Delay before an issued repeating request that has not completed is treated as failed by
     * RepeatingRequestTimeOut.
     */
    protected static final long CAMERA_REPEATING_REQUEST_TIME_OUT_MS = 5000;
    /**
     * Parameter strings passed to the reflected setParameters method; which one is used depends on
     * the hardware name in setSamsungCameraParameters.
     */
    protected static final String SAMSUNG_CAMERA = "samsungcamera=true";
    protected static final String SAMSUNG_CAMERA_QC = "samsungcamera=true;shootingmode=1";

    protected static final CharSequence EXYNOS = "exynos";
    protected static final CharSequence QCOM = "qcom";
    /**
     * Filled once by the static initializer, and only when the hardware name matches and the
     * hidden method exists; otherwise it stays null and setSamsungCameraParameters does nothing.
     */
    protected static Method sMethodSetParams = null;

    /**
     * Single reader that feeds both the preview callback and picture capture; onImageAvailable
     * compares surfaces against it, and closeCamera closes it and sets it to null.
     */
    protected ImageReader mFrameCallbackReader;
    protected Boolean mSamsungFeatureDynamicFovAvailable;
    protected Boolean mSamsungFeatureSensorCropAvailable;
    protected Rect mSamsungSensorInfoActiveArraySize;
    protected boolean mIsPreviewStarted;

    public static final int STREAM_OPTION_NONE = 0;
    public static final int STREAM_OPTION_PREVIEW = 1;
    public static final int STREAM_OPTION_PICTURE = 2;

    protected CameraDevice mCameraDevice;
    protected CaptureRequest.Builder mPreviewRequestBuilder;
    protected CameraCaptureSession mCameraSession;
    protected int mSensorOrientation;
    protected String mCameraID;
    protected Handler mCameraHandler;
    protected List<OutputConfiguration> mOutputConfigurationList;
    protected SurfaceTexture mDummySurfaceTexture;
    protected Surface mDummySurface;
    /**
     * When true, setUpCameraOutputs also creates mDummySurfaceTexture and mDummySurface.
     */
    protected boolean mDummySurfaceWARNeeded;
    protected Context mContext;
    protected OutputConfiguration mOutputConfig;
    protected long mCameraStartReferenceTime;

    /**
     * One queued change to the session's repeating request: the CaptureRequest to install, the
     * timeout runnable posted while it is in flight, and the action tag that chooses the
     * completion and failure handling.
     */
    public static class RepeatingRequest {
        private String requestAction;
        private CaptureRequest captureRequest;
        private Runnable repeatingRequestTimeOut;

        /**
         * The timeout is typed as RepeatingRequestTimeOut here but kept as a plain Runnable so it
         * can be posted to and removed from mCameraHandler.
         */
        public RepeatingRequest(CaptureRequest captureRequest,
                                RepeatingRequestTimeOut repeatingRequestTimeOut,
                                String requestAction) {
            this.captureRequest = captureRequest;
            this.repeatingRequestTimeOut = repeatingRequestTimeOut;
            this.requestAction = requestAction;
        }

        public String getAction() {
            return requestAction;
        }

        public CaptureRequest getRequest() {
            return captureRequest;
        }

        public Runnable getTimeOut() {
            return repeatingRequestTimeOut;
        }
    }

    /**
     * The one request now in flight; while it is non-null, setPendingRepeatingRequest issues
     * nothing new. It is cleared on matching completion, on failure or timeout, and by
     * stopPreviewSync.
     */
    protected RepeatingRequest mCurrentRepeatingRequest;
    /**
     * FIFO of requests waiting for the in-flight one to finish; it is thread-safe because it is
     * touched from both the camera thread and callers.
     */
    protected ConcurrentLinkedQueue<RepeatingRequest> mPendingRepeatingRequests;

    /**
     * Posted with a delay while a request is in flight; if it runs, the request is handled as
     * failed. It holds the source only weakly, so a delayed post still waiting in the handler
     * queue does not keep the source alive.
     */
    public static class RepeatingRequestTimeOut implements Runnable {
        private WeakReference<SbvBaseCameraSourceV2> wSrcRef;

        public RepeatingRequestTimeOut(SbvBaseCameraSourceV2 src) {
            this.wSrcRef = new WeakReference<>(src);
        }

        @Override
        public void run() {
            SbvBaseCameraSourceV2 src;

            // If the source has already been collected there is nothing to fail, so the timeout
            // just logs and returns.
            if ((src = wSrcRef.get()) == null) {
                SbvLog.e(TAG, "null strong reference obtained from weak reference!");
                return;
            }

            SbvLog.e(TAG, "setPendingRepeatingRequest timed out!");
            src.handleFailedRepeatingRequest();
        }
    }

    /**
     * Runs on mCameraHandler for each new reader image. It converts the frame to NV21 once and
     * shares that array between the preview and picture paths, then closes the image so the
     * reader, which holds only 2 images, can hand out more.
     */
    protected final ImageReader.OnImageAvailableListener mOnImageAvailableListener
            = new ImageReader.OnImageAvailableListener() {

        @Override
        public void onImageAvailable(ImageReader reader) {
            // State 6 is the state set in onClosed; frames that arrive after it are ignored
            // without acquiring them.
            if (getState() == 6) {
                return;
            }

            if (mFrameCallbackReader == null) {
                return;
            }

            // acquireLatestImage discards any older queued frames, so a slow consumer sees only
            // the newest frame; it returns null when none is ready.
            Image image = reader.acquireLatestImage();
            if (image == null) {
                if (mPreviewCallback != null &&
                        reader.getSurface().equals(mFrameCallbackReader.getSurface())) {
                    SbvLog.w(TAG, "dropping preview frame!");
                }
                return;
            }

            byte[] nv21data = null;

            if (mPreviewCallback != null &&
                    reader.getSurface().equals(mFrameCallbackReader.getSurface())) {
                // The length is logged only for the first frame after the flag is cleared
                // (stopPreviewSync clears it). As a worked number, a 640x480 crop in YUV_420_888
                // at 12 bits per pixel logs 640*480*12/8 = 460800.
                if (!mIsFrameAvailable) {
                    SbvLog.d(TAG, "onImageAvailable() len: " +
                            ((image.getCropRect().width() * image.getCropRect().height()) *
                                    ImageFormat.getBitsPerPixel(image.getFormat())) / 8);
                    mIsFrameAvailable = true;
                }

                // A frame still waiting on mHandler is cancelled, so the client gets the newest
                // frame and slower delivery does not build up a backlog of stale frames.
                if (mPreviewFrameCallbackRunnable != null) {
                    mHandler.removeCallbacks(mPreviewFrameCallbackRunnable);
                    mPreviewFrameCallbackRunnable = null;
                }

                //get nv21 from yuv
                nv21data = SbvImageUtil.YUV420toNV21(image);
                // The array and callback are copied to finals so the posted runnable keeps this
                // frame and this callback even if the fields change before it runs.
                final byte[] nv21Ref = nv21data;
                final PreviewCallback callback = mPreviewCallback;
                mPreviewFrameCallbackRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // For facing 0 the NV21 data is mirrored in place on the client handler,
                        // using the reader's size, before delivery.
                        if (mCameraFacing == 0) {
                            SbvImageUtil.flipNV21(nv21Ref, mFrameCallbackReader.getWidth(),
                                    mFrameCallbackReader.getHeight());
                        }
                        callback.onFrameAvailable(nv21Ref);
                    }
                };
            }

            // Picture capture reuses the array already converted for preview; if no preview
            // callback is set, nv21data is still null and handleTakePicture converts the image
            // itself. This happens before image.close so the image is still readable.
            if (mPictureCallback != null &&
                    reader.getSurface().equals(mFrameCallbackReader.getSurface())) {
                handleTakePicture(image, nv21data);
            }

            // Posting only when a conversion happened means a frame that took only the picture
            // path posts nothing.
            if (nv21data != null && mPreviewFrameCallbackRunnable != null) {
                mHandler.post(mPreviewFrameCallbackRunnable);
            }

            image.close();
        }
    };

    protected CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureCompleted(@androidx.annotation.NonNull CameraCaptureSession session,
                                       @androidx.annotation.NonNull CaptureRequest request,
                                       @androidx.annotation.NonNull TotalCaptureResult result) {
        }
    };

    /**
     * Installed with every repeating request issued by setPendingRepeatingRequest. For each
     * completed frame it tracks the passive autofocus state, and it finishes the in-flight
     * RepeatingRequest once a frame from that exact request completes.
     */
    protected CameraCaptureSession.CaptureCallback mPreviewSessionCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureCompleted(@androidx.annotation.NonNull CameraCaptureSession session,
                                       @androidx.annotation.NonNull CaptureRequest request,
                                       @androidx.annotation.NonNull TotalCaptureResult result) {

            // Autofocus tracking runs only while preview is running and the camera state is 4.
            if (!mPreviewStopped && mCameraState == 4) {
                boolean currAFResult;

                // The result is reduced to a boolean: true only for PASSIVE_FOCUSED, false for
                // every other AF state.
                if (result.get(CaptureResult.CONTROL_AF_STATE) != null) {
                    currAFResult = CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED
                            == result.get(CaptureResult.CONTROL_AF_STATE);

                    // Only edges are reported: for results of false, true, true, false, the client
                    // gets true and then false, and the repeated true is skipped.
                    if (mPreviousAutoFocusStatus != currAFResult) {
                        SbvLog.v(TAG, "onCaptureCompleted() - currAFStatus " + " " +
                                currAFResult + "  mPreviousAutoFocusStatus " + " " +
                                mPreviousAutoFocusStatus + "  mIsAutoFocusChangeRequested " + " " +
                                mIsAutoFocusChangeRequested);

                        mPreviousAutoFocusStatus = currAFResult;

                        // The stored status is updated on every edge, but property 11 is posted to
                        // the client only after registerForAutoFocusChange has set the request
                        // flag.
                        if (mIsAutoFocusChangeRequested) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCallback.onCameraPropertySet(11,
                                            mPreviousAutoFocusStatus);
                                }
                            });
                        }
                    }
                } else {
                    SbvLog.w(TAG, "CaptureResult.CONTROL_AF_STATE tag value is null " +
                            "in TotalCaptureResult");
                }
            }

            // Frames from an earlier request can keep completing after a new one is issued; only a
            // frame whose request equals the in-flight one counts as its confirmation.
            if ((request != null) &&
                    (mCurrentRepeatingRequest != null) &&
                    !mPreviewStopped &&
                    (mCameraState == 4) &&
                    request.equals(mCurrentRepeatingRequest.getRequest())) {
                // The timeout is cancelled first so it cannot fail a request that has already
                // completed.
                if (mCurrentRepeatingRequest.getTimeOut() != null) {
                    mCameraHandler.removeCallbacks(mCurrentRepeatingRequest.getTimeOut());
                }

                String action = mCurrentRepeatingRequest.getAction();
                // Completion of the first preview request finishes opening: it cancels the open
                // timeout mTimeOutRunnable and reports onCameraOpened. If release was asked for in
                // the meantime, the camera is closed instead.
                if (action.equals(ACTION_START_PREVIEW)) {
                    SbvLog.i(TAG, "onCaptureCompleted() - '" + ACTION_START_PREVIEW + "' completed");
                    mIsPreviewStarted = true;

                    if (mTimeOutRunnable != null) {
                        mHandler.removeCallbacks(mTimeOutRunnable);
                    }

                    if (mIsReleaseRequested) {
                        mIsReleaseRequested = false;
                        // release camera
                        closeCamera();
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onCameraOpened();
                            }
                        });
                    }
                } else if (action.equals(ACTION_TOGGLE_LTT)) {
                    SbvLog.i(TAG, "onCaptureCompleted() - '" + ACTION_TOGGLE_LTT + "' completed");
                    mCallback.onCameraPreviewRenderingStatusChanged(mRenderPreview);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onCameraPropertySet(9, true);
                        }
                    });
                } else if (action.equals(ACTION_PREVIEW_RENDER)) {
                    SbvLog.i(TAG, "onCaptureCompleted() - '" + ACTION_PREVIEW_RENDER +
                            "' completed");
                    mCallback.onCameraPreviewRenderingStatusChanged(mRenderPreview);
                } else if (action.equals(ACTION_PREVIEW_CALLBACK)) {
                    SbvLog.i(TAG, "onCaptureCompleted() - '" + ACTION_PREVIEW_CALLBACK +
                            "' completed");
                } else if (action.equals(ACTION_FRAME_RATE)) {
                    SbvLog.i(TAG, "onCaptureCompleted() - '" + ACTION_FRAME_RATE + "' completed");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onCameraPropertySet(9, true);
                        }
                    });
                } else if (action.equals(ACTION_UPDATE_VISION_SURFACE)) {
                    SbvLog.i(TAG, "onCaptureCompleted() - '" + ACTION_UPDATE_VISION_SURFACE +
                            "' completed");
                } else {
                    // For an unrecognised action the in-flight request is left in place, so the
                    // queue waits until its timeout routes it through
                    // handleFailedRepeatingRequest.
                    return;
                }

                // Clearing the in-flight slot before polling is needed because
                // setPendingRepeatingRequest refuses to issue while a request is still recorded.
                mCurrentRepeatingRequest = null;
                setPendingRepeatingRequest();
            }
        }

        @Override
        public void onCaptureFailed(@androidx.annotation.NonNull CameraCaptureSession session,
                                    @androidx.annotation.NonNull CaptureRequest request,
                                    @androidx.annotation.NonNull CaptureFailure failure) {

            // Failures are only logged, and only while preview is running in state 4. The
            // in-flight request is not failed here; its timeout handles that.
            if ((getState() == 4) && !mPreviewStopped) {
                SbvLog.w(TAG, "onCaptureFailed() - sequenceId " + failure.getSequenceId() +
                        ", frameNumber " + failure.getFrameNumber() + ", reason " +
                        failure.getReason());
            }

        }
    };

    /**
     * Stops streaming at once and drops all queued request work. It does nothing if preview is
     * already stopped or the camera is in state 6.
     */
    private void stopPreviewSync() {
        if (mPreviewStopped || (getState() == 6)) {
            return;
        }

        SbvLog.w(TAG, "stopping camera preview...");
        // The in-flight timeout and the queue are dropped before stopping, so no late timeout or
        // completion can issue another repeating request on a stopped session.
        if ((mCurrentRepeatingRequest != null) && (mCurrentRepeatingRequest.getTimeOut() != null)) {
            mCameraHandler.removeCallbacks(mCurrentRepeatingRequest.getTimeOut());
        }
        mCurrentRepeatingRequest = null;

        if (mPendingRepeatingRequests != null) {
            mPendingRepeatingRequests.clear();
        }

        // A preview frame already posted but not yet delivered is cancelled.
        if (mPreviewFrameCallbackRunnable != null) {
            mHandler.removeCallbacks(mPreviewFrameCallbackRunnable);
            mPreviewFrameCallbackRunnable = null;
        }

        if (mCameraSession != null) {
            try {
                // abortCaptures discards in-flight captures quickly, then stopRepeating ends the
                // repeating stream. Either may throw if the session is already closed, and that is
                // only logged.
                mCameraSession.abortCaptures();
                mCameraSession.stopRepeating();
                SbvLog.i(TAG, "preview stopped successfully");
            } catch (SecurityException | CameraAccessException | IllegalStateException e) {
                SbvLog.e(TAG, "failed to stop preview! " + e);
            }

            // The flags are reset even when stopping threw, but only when a session existed; with
            // no session the flags are left unchanged.
            mPreviewStopped = true;
            mIsFrameAvailable = false;
            mIsPreviewStarted = false;
        }
    }

    /**
     * Device lifecycle callbacks: opening stores the device and starts preview, while disconnect
     * and error go to handleError. On close, the state becomes 6, the client is told and the
     * background thread is stopped.
     */
    protected final CameraDevice.StateCallback mStateCallback =
            new CameraDevice.StateCallback() {

                @Override
                public void onOpened(CameraDevice cameraDevice) {
                    SbvLog.i(TAG, "CameraDevice onOpened()");
                    setState(2);

                    mCameraDevice = cameraDevice;

                    // A release asked for while the device was still opening is honoured here, so
                    // preview is never started on a camera the client already gave up.
                    if (mIsReleaseRequested) {
                        mIsReleaseRequested = false;
                        release();
                    } else {
                        startPreview();
                    }
                }

                @Override
                public void onDisconnected(CameraDevice cameraDevice) {
                    SbvLog.w(TAG, "CameraDevice.StateCallback onDisconnected");
                    handleError();
                }

                @Override
                public void onClosed(@androidx.annotation.NonNull CameraDevice camera) {
                    SbvLog.w(TAG, "CameraDevice.StateCallback onClosed");
                    super.onClosed(camera);

                    // onClosed may arrive after state 6 was already set, so the notification and
                    // thread shutdown happen at most once per transition.
                    if (getState() == 6) {
                        return;
                    }

                    if (mTimeOutRunnable != null) {
                        mHandler.removeCallbacks(mTimeOutRunnable);
                    }

                    // State 6 is set before the posted callback and before the thread stops, so
                    // frame and request paths that check for it stop at once.
                    setState(6);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onCameraClosed();
                        }
                    });

                    stopBackgroundThread();
                }

                @Override
                public void onError(CameraDevice cameraDevice, int error) {
                    SbvLog.e(TAG, "CameraDevice.StateCallback onError:" + error);

                    // If the error arrives before onOpened stored the device, the device passed in
                    // here is the only reference, so it is closed here.
                    if ((mCameraDevice == null) && (cameraDevice != null)) {
                        // close the camera  to release system resources
                        cameraDevice.close();
                    }

                    handleError();
                }
            };

    @Override
    public void handleError() {

    }

    /**
     * The facing value is used directly as the camera id string, so facing 0 queries camera "0".
     * Returns -1 when the camera service is unavailable or access fails.
     */
    public static int getSensorOrientation(Context context, int facing) {
        CameraManager cameraManager =
                (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            SbvLog.e(TAG, "failed to get camera manager!");
            return -1;
        }
        try {
            CameraCharacteristics cameraCharacteristics =
                    cameraManager.getCameraCharacteristics(String.valueOf(facing));
            return cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        } catch (CameraAccessException e) {
            SbvLog.e(TAG, "Failed to get sensor orientation : " + e);
        }
        return -1;
    }

    /**
     * Finds the first AE target range whose upper bound equals targetFps and returns [min(lower,
     * targetFps), targetFps]; returns null when no range has that upper bound or access fails.
     * Example: with ranges [15,30], [30,30] and targetFps 30, the first match gives [15,30].
     */
    public Range<Integer> getSupportedFpsRange(int targetFps) {
        CameraManager cameraManager =
                (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);

        Range<Integer> fpsRange = null;

        try {
            CameraCharacteristics cameraCharacteristics =
                    cameraManager.getCameraCharacteristics(mCameraID);

            Range<Integer>[] ranges =
                    cameraCharacteristics.get(
                            CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

            int minFps = 0;
            boolean search = true;

            for (Range<Integer> range : ranges) {
                int upper = range.getUpper();
                if (upper == targetFps) {
                    minFps = range.getLower();
                    // Clamps the lower bound so it never exceeds the target, keeping the Range
                    // valid.
                    minFps = Math.min(targetFps, minFps);
                    search = false;
                    break;
                }
            }

            if (!search) {
                fpsRange = new Range<>(minFps, targetFps);
            }
        } catch (CameraAccessException e) {
            SbvLog.e(TAG, e.getMessage());
        }

        return fpsRange;
    }

    /**
     * The facing value is used as the camera id string. On success the result is a fixed-size view
     * over the characteristics array; on failure it is a new empty list.
     */
    public static List<Range<Integer>> getSupportedFpsRanges(Context mContext, int facing) {
        CameraManager cameraManager =
                (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            SbvLog.e(TAG, "failed to get camera manager!");
            return new ArrayList<>();
        }
        try {
            CameraCharacteristics cameraCharacteristics =
                    cameraManager.getCameraCharacteristics(String.valueOf(facing));
            Range<Integer>[] ranges =
                    cameraCharacteristics.get
                            (CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            return Arrays.asList(ranges);
        } catch (CameraAccessException e) {
            SbvLog.e(TAG, "Failed to get supported fps ranges : " + e);
        }
        return new ArrayList<>();
    }

    /**
     * Returns the output sizes for the given ImageFormat on the camera whose id is the facing
     * value, as a new modifiable list, or an empty list when the map or the service is
     * unavailable.
     */
    public static List<Size> getSupportedSizes(Context context, int facing, int format) {
        CameraManager cameraManager =
                (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            SbvLog.e(TAG, "failed to get camera manager!");
            return new ArrayList<>();
        }
        try {
            CameraCharacteristics cameraCharacteristics =
                    cameraManager.getCameraCharacteristics(String.valueOf(facing));
            StreamConfigurationMap configurationMap =
                    cameraCharacteristics.get
                            (CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (configurationMap != null) {
                // The sizes are copied into an ArrayList so callers can sort or remove entries.
                return new ArrayList<>(Arrays.asList((configurationMap.getOutputSizes(format))));
            }
            SbvLog.e(TAG, "Failed to get supported resolutions map null: ");
        } catch (CameraAccessException e) {
            SbvLog.e(TAG, "Failed to get supported resolutions : " + e);
        }
        return new ArrayList<>();
    }

    /**
     * Any earlier camera thread is stopped first, so only one live looper backs mCameraHandler.
     */
    public void startBackgroundThread() {
        stopBackgroundThread();

        // Foreground priority keeps frame conversion and request callbacks from lagging behind
        // background work.
        HandlerThread thread = new HandlerThread("WelnetixVisionCameraHandler",
                Process.THREAD_PRIORITY_FOREGROUND);
        thread.start();
        mCameraHandler = new Handler(thread.getLooper());
    }

    /**
     * Drops every pending post, including request timeouts and frame callbacks, then quits the
     * looper. The reference itself is kept.
     */
    public void stopBackgroundThread() {
        if (mCameraHandler != null) {
            mCameraHandler.removeCallbacksAndMessages(null);
            mCameraHandler.getLooper().quit();
        }
    }

    /**
     * Tears down in dependency order: stop streaming, close the session, close the device, close
     * the reader, then clear the per-open configuration so the next open starts fresh.
     */
    public void closeCamera() {
        stopPreviewSync();

        if (mCameraSession != null) {
            // In state 6 the session is not closed again but its reference is still dropped.
            if (getState() != 6) {
                mCameraSession.close();
            }
            mCameraSession = null;
        }

        if (mCameraDevice != null) {
            mCameraDevice.close();
            SbvLog.d(TAG, "-camera device closed");
            mCameraDevice = null;
        }

        if (mFrameCallbackReader != null) {
            mFrameCallbackReader.close();
            mFrameCallbackReader = null;
        }

        // A pending release request is cleared because the camera it was aimed at is now closed.
        mIsReleaseRequested = false;
        mOutputConfigurationList = null;
        mPreviewRequestBuilder = null;
        mVisionSurface = null;
        mOutputConfig = null;
    }

    /**
     * Decides autofocus support from the id's available AF modes: false when the list is missing
     * or empty, when the only mode is OFF, or when access fails; otherwise true. Example: [OFF]
     * gives false, [OFF, AUTO] gives true.
     */
    public boolean isAutoFocusSupported(String cameraId) {
        CameraManager cameraManager =
                (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);

        if (cameraManager == null) {
            SbvLog.e(TAG, "failed to get camera manager svc!");
            return false;
        }

        try {
            CameraCharacteristics cameraCharacteristics =
                    cameraManager.getCameraCharacteristics(cameraId);

            int[] focusModes = cameraCharacteristics.get
                    (CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);

            if (focusModes == null || focusModes.length == 0) {
                return false;
            }

            if (focusModes.length == 1 && focusModes[0] == CameraMetadata.CONTROL_AF_MODE_OFF) {
                return false;
            }

        } catch (CameraAccessException e) {
            SbvLog.e(TAG, "error in camera " + e.getMessage());
            return false;
        }

        return true;
    }

    public boolean isDummySurfaceWARNeeded() {
        return mDummySurfaceWARNeeded;
    }

    /**
     * Issues the next queued repeating request if nothing is in flight and the state is neither 5
     * nor 6. The queue and mCameraSession must already exist. Calling it while a request is in
     * flight only logs, because completion or failure of that request calls it again.
     */
    public void setPendingRepeatingRequest() {
        if (getState() == 6 || getState() == 5) {
            SbvLog.w(TAG, "failed to set repeating request - state not valid!");
            return;
        }

        if (mCurrentRepeatingRequest != null) {
            SbvLog.w(TAG,
                    "failed to set repeating request: waiting for a previous repeating request " +
                            "callback!");
            return;
        }

        // poll returns null on an empty queue, which leaves the in-flight slot empty so the next
        // call can issue.
        mCurrentRepeatingRequest = mPendingRepeatingRequests.poll();

        if (mCurrentRepeatingRequest != null) {
            try {
                // The timeout is armed before the request is set, so even a request that never
                // produces a matching frame is failed after 5000 ms.
                mCameraHandler.postDelayed
                        (mCurrentRepeatingRequest.getTimeOut(),
                                CAMERA_REPEATING_REQUEST_TIME_OUT_MS);

                // Completed frames go to mPreviewSessionCallback on the camera thread, which is
                // where the request is matched and the queue advances.
                mCameraSession.setRepeatingRequest(mCurrentRepeatingRequest.getRequest(),
                        mPreviewSessionCallback, mCameraHandler);
            } catch (SecurityException | IllegalStateException | CameraAccessException e) {
                SbvLog.e(TAG, "setPendingRepeatingRequest: " + e.getMessage());
                // A request the session rejects is failed at once, so its timeout is cancelled and
                // the queue moves on without waiting 5000 ms.
                handleFailedRepeatingRequest();
            }
        }
    }

    /**
     * Shared failure path for rejection, timeout and unknown actions. It cancels the timeout,
     * gives per-action failure feedback to the client, then clears the in-flight slot and issues
     * the next queued request.
     */
    public void handleFailedRepeatingRequest() {
        if (mCurrentRepeatingRequest == null) {
            SbvLog.e(TAG, "handleFailedRepeatingRequest: requestItem empty!");
            return;
        }

        if (mCurrentRepeatingRequest.getTimeOut() != null) {
            mCameraHandler.removeCallbacks(mCurrentRepeatingRequest.getTimeOut());
        }

        String action = mCurrentRepeatingRequest.getAction();
        // The frame-rate and LTT actions post property 9 with false, and the two rendering actions
        // invert mRenderPreview and report the inverted value directly from this thread. Other
        // actions are only logged.
        switch (action) {
            case ACTION_TOGGLE_LTT:
                SbvLog.e(TAG, "set repeating request failed: " + action);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onCameraPropertySet(9, false);
                    }
                });
                mRenderPreview = !mRenderPreview; // new state is same as previous state.
                mCallback.onCameraPreviewRenderingStatusChanged(mRenderPreview);
                break;
            case ACTION_PREVIEW_RENDER:
                SbvLog.e(TAG, "set repeating request failed: " + action);
                mRenderPreview = !mRenderPreview; // new state is same as previous state.
                mCallback.onCameraPreviewRenderingStatusChanged(mRenderPreview);
                break;
            case ACTION_PREVIEW_CALLBACK:
                SbvLog.e(TAG, "set repeating request failed: " + action);
                break;
            case ACTION_START_PREVIEW:
                SbvLog.e(TAG, "set repeating request failed: " + action);
                break;
            case ACTION_FRAME_RATE:
                SbvLog.e(TAG, "set repeating request failed: " + action);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onCameraPropertySet(9, false);
                    }
                });
                break;
            case ACTION_UPDATE_VISION_SURFACE:
                SbvLog.e(TAG, "set repeating request failed: " + action);
                break;
            default:
                SbvLog.e(TAG, "set repeating request failed: invalid request action!");
                break;
        }

        // Same advance step as on success, so one failed request never blocks the requests queued
        // behind it.
        mCurrentRepeatingRequest = null;
        setPendingRepeatingRequest();
    }

    /**
     * Prepares outputs for mCameraID: stores the sensor orientation, creates the frame reader at
     * mPreviewSize, and, when needed, the dummy surface. mPreviewSize and mCameraHandler must be
     * set first. It returns early, without creating a reader, when the camera has no stream map or
     * supports neither NV21 nor YUV_420_888.
     */
    public void setUpCameraOutputs() {
        CameraManager cameraManager =
                (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);

        if (cameraManager == null) {
            SbvLog.e(TAG, "failed to get camera manager svc!");
            return;
        }

        try {
            CameraCharacteristics cameraCharacteristics =
                    cameraManager.getCameraCharacteristics(mCameraID);

            StreamConfigurationMap streamConfigurationMap =
                    cameraCharacteristics.get
                            (CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            if (streamConfigurationMap == null) {
                return;
            }

            mSensorOrientation =
                    cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

            boolean yuvFormatSupport = false;
            boolean nv21FormatSupport = false;

            // Scans every advertised output format and records whether either NV21 or YUV_420_888
            // is present.
            int[] formats = streamConfigurationMap.getOutputFormats();
            for (int format : formats) {
                if (format == ImageFormat.NV21) {
                    SbvLog.v(TAG, "NV21 is available");
                    nv21FormatSupport = true;
                } else if (format == ImageFormat.YUV_420_888) {
                    SbvLog.v(TAG, "YUV_420_888 is available");
                    yuvFormatSupport = true;
                }
            }

            if (!nv21FormatSupport && !yuvFormatSupport) {
                return;
            }

            // Two buffers are enough because the listener always takes the latest image and closes
            // it before returning.
            int maxImages = 2;
            // NV21 is chosen when available and YUV_420_888 otherwise; onImageAvailable converts
            // every image with YUV420toNV21 either way.
            if (nv21FormatSupport) {
                mFrameCallbackReader =
                        ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(),
                                ImageFormat.NV21, maxImages);
            } else {
                mFrameCallbackReader =
                        ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(),
                                ImageFormat.YUV_420_888, maxImages);
            }

            if (mFrameCallbackReader != null) {
                // The listener runs on the camera thread, so frame conversion stays off the client
                // handler.
                mFrameCallbackReader.setOnImageAvailableListener(
                        mOnImageAvailableListener, mCameraHandler);
            }

            // The dummy texture is created detached from any GL context, and its Surface is kept
            // in mDummySurface.
            if (isDummySurfaceWARNeeded()) {
                mDummySurfaceTexture = new SurfaceTexture(false);
                mDummySurface = new Surface(mDummySurfaceTexture);
            }
        } catch (CameraAccessException e) {
            SbvLog.e(TAG, e.getMessage());
        } catch (NullPointerException e) {
            SbvLog.e(TAG, "NullPointerException");
        } catch (Surface.OutOfResourcesException e) {
            SbvLog.e(TAG, "out of resources " + e.getMessage());
        }
    }

    /**
     * Builds an SbvCaptureResult from one frame on the client handler and delivers it to the
     * picture callback that was current when the frame arrived. nv21data may be null, in which
     * case the image is converted here, while it is still open.
     */
    public void handleTakePicture(Image image, byte[] nv21data) {
        if (nv21data == null) {
            nv21data = SbvImageUtil.YUV420toNV21(image);
        }

        // call callback
        final PictureCallback pictureCb = mPictureCallback;
        // The conversion uses the preview size, because frames come from the reader created at
        // mPreviewSize.
        final byte[] frameData = nv21data;

        // The encoding work runs on mHandler, so the camera thread only does the NV21 conversion
        // before closing the image.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                int width = mPreviewSize.getWidth();
                int height = mPreviewSize.getHeight();
                SbvCaptureResult result = new SbvCaptureResult();
                // msdl is true only for capture modes 1 and 5 and is passed on to the bitmap
                // conversion.
                boolean msdl = (mCaptureMode == 1) ||
                        (mCaptureMode == 5);

                // Mode 2 encodes the NV21 frame to JPEG directly, applying the flip and rotation.
                // Every other mode goes through a Bitmap first.
                if (mCaptureMode == 2) {
                    byte[] jpegData = SbvImageUtil.
                            convertNV21ToJpeg(frameData,
                                    width,
                                    height,
                                    mShouldFlip,
                                    mRotationAngle);
                    result.setJpeg(jpegData);
                } else {
                    Bitmap bitmap = SbvImageUtil.convertNV21ToBitmap(mContext,
                            frameData,
                            width,
                            height,
                            mShouldFlip,
                            mRotationAngle,
                            msdl);
                    // Modes 5 and 6 return the Bitmap itself. Other modes compress it to a
                    // quality-100 JPEG and recycle it, because only the bytes leave this runnable.
                    if (mCaptureMode == 6 ||
                            mCaptureMode == 5) {
                        result.setBitmap(bitmap);
                    } else {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        byte[] byteArray;
                        try {
                            byteArray = outputStream.toByteArray();
                            result.setJpeg(byteArray);
                        } finally {
                            bitmap.recycle();
                        }
                    }
                }
                pictureCb.onPictureTaken(result);
            }
        });

        // The callback is cleared at once on the camera thread, so one registration yields exactly
        // one picture; later frames skip the picture path until it is set again.
        mPictureCallback = null;
    }

    /**
     * Calls the reflected setParameters on the open device with the parameter string chosen by the
     * hardware name. It does nothing if the method was not found, no device is open, or the
     * hardware name matches neither fragment; reflection failures are only logged.
     */
    public void setSamsungCameraParameters() {
        try {
            if (sMethodSetParams != null && mCameraDevice != null) {
                String device = android.os.Build.HARDWARE;
                if (device.contains(EXYNOS)) {
                    sMethodSetParams.invoke(mCameraDevice, SAMSUNG_CAMERA);
                } else if (device.contains(QCOM)) {
                    sMethodSetParams.invoke(mCameraDevice, SAMSUNG_CAMERA_QC);
                }
            }
        } catch (InvocationTargetException | IllegalAccessException e) {
            SbvLog.e(TAG, "setSamsungCameraParameters(): " + e);
        }
    }

    /**
     * Maps a facing value to a camera id through SbvCameraUtil, unlike the static queries above,
     * which use the facing value as the id directly.
     */
    public String getCameraId(int cameraFacing){
        return SbvCameraUtil.getCameraId(mContext, cameraFacing);
    }

    static {
        // Runs once when the class loads. It looks up the non-public
        // CameraDevice.setParameters(String) only on hardware whose name contains one of the two
        // fragments, and makes it callable.
        try {
            String device = android.os.Build.HARDWARE;
            if (device.contains(EXYNOS) || device.contains(QCOM)) {
                sMethodSetParams =
                        CameraDevice.class.getDeclaredMethod("setParameters",
                                String.class);
                sMethodSetParams.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            SbvLog.e(TAG, "exception in getDeclaredMethod: " + e);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void startPreview() {
    }

    @Override
    public void setFps(int fps) {
    }

    @Override
    public void registerPreviewCallback(PreviewCallback previewCallback) {
    }

    @Override
    public void setVisionSurface(Surface visionSurface) {
    }

    @Override
    public void registerForAutoFocusChange(boolean registerCallback) {
    }

    @Override
    public void setFlashMode(Boolean flashMode) {
    }

    @Override
    public void setZoomLevel(Integer zoomLevel) {
    }

    @Override
    public void handleStopZoom() {
    }

    @Override
    public void setConfig(SbvCameraConfig sbvCameraConfig) {
    }

    /**
     * Stores the listener and the Handler its callbacks are posted to; every client notification
     * in this class goes through these two, so this must be called before the camera is opened.
     * Returns this so calls can be chained.
     */
    @Override
    public SbvCameraSource registerCallback(CameraSourceCallback cameraSourceCallback, Handler
            handler) {
        this.mCallback = cameraSourceCallback;
        this.mHandler = handler;
        return this;
    }

    @Override
    public void unregisterPreviewCallback() {

    }

    @Override
    public void release() {
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void takePicture(int captureExposureTime, int captureSensitivity,
                            boolean cameraZslEnabled, PictureCallback pictureCallback) {
    }

    @Override
    public void toggleLTT(boolean render, int captureMode, PreviewCallback previewCallback) {
    }

    @Override
    public void togglePreviewRendering(boolean render) {
    }

    @Override
    public void dumpCameraThread() {
    }

    @Override
    public SbvCameraSource configure() {
        return null;
    }

    /**
     * True only when a vision surface has been set and the mock setup is not active.
     */
    public boolean isVisionSurfaceNeedsToBeAdded() {
        return mVisionSurface != null && !mMockSetUp;
    }
}
