/*
 * Runs a camera-backed vision session, keeping the camera source and the remote vision framework
 * in step through their separate setup, pause and release steps. Two separate state values track
 * the two sides: the camera state (set to 0, 1, 2 or 3) and the framework state (set to 0, 1, 2 or
 * 3). Callbacks from either side call meeting-point methods such as handleConfiguredInternal,
 * handleOnPaused and handleReleasedInternal, and these only move on once both sides have reported.
 * Camera work is posted to mSessionHandler, while framework requests go through the shared
 * SbvServiceAdapter. Errors found while an operation is in flight are stored in mPendingErrorCode
 * and reported only after the framework has been paused or released.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvDepthInfo;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvDepthMapDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvObjectBaseResult;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvBlobChannelReader;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvBlobChannelWriter;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvCameraSource;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvCameraSourceV1;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvCameraSourceV2;
import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvCameraUtil;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvVisionSdkUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Adds camera handling to SbvCameraBaseSession. When the input availability type is 2, no camera
 * source is created and the session goes straight to the framework-only paths.
 */
public class SbvCameraSession extends SbvCameraBaseSession {
    private static final String TAG = "SbvCameraSession";
    private static final String NATIVE_RENDER_PREVIEW_FIELD = "mNativeRenderPreview";
    /**
     * Shared by every session and looked up once through reflection. If the lookup fails, it stays
     * null, so the next call to enableNativeRendering tries the lookup again.
     */
    private static Field mNativeRenderPreviewField;

    /**
     * Both states start at 3. handleReleasedInternal and tearDown treat 3 as already released, so
     * a session that was never configured has nothing on the camera or framework side left to wait
     * for.
     */
    public SbvCameraSession(Context context, SbvSessionEventListener listener, Handler handler) {
        super(context, listener, handler);

        setCameraState(3);
        setFrameworkState(3);
    }

    /**
     * Called on the session handler from configure and from resume. The camera's configured or
     * error callback later leads back into handleConfiguredInternal or handleCameraError.
     */
    private void configureCamera() {
        // Input availability type 2 has no camera, so the camera counts as opened at once: camera
        // state becomes 1 and the framework half of the configuration goes on.
        if (mSourceConfig.getInputAvailabilityType() == 2) {
            handleCameraOpened();
            return;
        }
        // The first call builds the source and registers its callback on the session handler.
        // Later calls, as after resume, reuse the same source and only push in the new surface and
        // config.
        if (mCameraSource == null) {
            mCameraSource = createCameraSource();
            mCameraSource.registerCallback(new SbvCameraSourceCallbackImpl(this), mSessionHandler);
        } else {

            // When the framework draws the preview, the camera is given a null preview surface so
            // it does not render one as well.
            mCameraSource.setPreviewSurface(isNativeRenderingPreview() ? null : ((SbvCameraConfig)mSourceConfig).getPreviewSurface());
            mCameraSource.setConfig((SbvCameraConfig) mSourceConfig);
        }
        try {
            // Only V2 is configured here. A V1 source is configured later in
            // handleConfiguredInternal, once the framework's client config has supplied the vision
            // surface.
            if (mCameraSource instanceof SbvCameraSourceV2) {
                setCameraState(0);
                mCameraSource.configure();
            }
        } catch (IOException e) {
            SbvLog.e(TAG, "configureCamera(), IOException! " + e.getMessage());
            // handleCameraError marks the camera released and picks the recovery path from the
            // current session state.
            handleCameraError();
        }
    }

    /**
     * Static and synchronized, so validation and construction of sessions happen one at a time.
     * validateSessionCreate may throw SbvDeviceNotSupportedException before any session is built.
     */
    public static synchronized SbvCameraSession create(Context context,SbvSessionEventListener sessionEventListener,Handler eventHandler) throws SbvDeviceNotSupportedException {
        validateSessionCreate(context,sessionEventListener);
        return new SbvCameraSession(context,sessionEventListener,eventHandler);
    }

    /**
     * SbvVisionSdkUtils.useCameraV2 chooses the implementation. Only the V2 builder takes the mock
     * flag, frame format, dummy-surface option, camera id and zoom level. Both builders always
     * turn autofocus on.
     */
    private SbvCameraSource createCameraSource(){
        Context context = SbvServiceAdapter.getDefaultAdapter().getContext();
        SbvCameraConfig cameraConfig = (SbvCameraConfig) mSourceConfig;

        if (SbvVisionSdkUtils.useCameraV2()) {
            SbvLog.d(TAG, "starting camera V2...");
            return new SbvCameraSourceV2.Builder(context)
                    .setFacing(cameraConfig.getCameraFacing())
                    .setFlashMode(cameraConfig.getFlashMode())
                    .setRequestedPreviewSize(cameraConfig.getPreviewWidth(), cameraConfig.getPreviewHeight())
                    .setAutoFocusEnabled(true)
                    .setRequestedFps(cameraConfig.getFps())
                    .setPreviewSurface(isNativeRenderingPreview() ? null : cameraConfig.getPreviewSurface())
                    .setMockSetUp(SbvServiceAdapter.getDefaultAdapter().isMockSetUp())
                    .setPreviewFrameFormat(cameraConfig.getInputFrameFormat())
                    .setDummySurfaceWARNeeded(cameraConfig.getDummySurfaceWAREnabled())
                    .setCameraId(cameraConfig.getCameraId())
                    .setZoomLevel(cameraConfig.getZoomLevel())
                    .build();
        } else {
            SbvLog.d(TAG, "starting camera V1...");
            return new SbvCameraSourceV1.Builder(context)
                    .setFacing(cameraConfig.getCameraFacing())
                    .setFlashMode(cameraConfig.getFlashMode())
                    .setRequestedPreviewSize(cameraConfig.getPreviewWidth(), cameraConfig.getPreviewHeight())
                    .setAutoFocusEnabled(true)
                    .setRequestedFps(cameraConfig.getFps())
                    .setPreviewSurface(isNativeRenderingPreview() ? null : cameraConfig.getPreviewSurface())
                    .build();
        }
    }
    /**
     * Sets the private mNativeRenderPreview flag of the current config to true through reflection.
     * A failed lookup or a failed set is only logged, and configuration goes on without the flag.
     */
    private void enableNativeRendering() {
        try {
            if (mNativeRenderPreviewField == null) {
                mNativeRenderPreviewField = SbvCameraConfig.class.getDeclaredField(NATIVE_RENDER_PREVIEW_FIELD);
            }
        } catch (NoSuchFieldException e) {
            SbvLog.e(TAG, "enableNativeRendering()! " + e);
        }

        if (mNativeRenderPreviewField != null) {
            try {
                mNativeRenderPreviewField.setAccessible(true);
                mNativeRenderPreviewField.set(mSourceConfig, true);
            } catch(IllegalAccessException e) {
                SbvLog.e(TAG, "enableNativeRendering()! " + e);
            }
        }
    }
    /**
     * Front-facing (facing 1) captures are turned by an extra 180 degrees and flipped. For
     * example, device orientation 270 gives (270+180)%360 = 90. The picture arrives later on the
     * camera source callback and is passed to the internal callback with the original mode. The
     * return value is always true.
     */
    private boolean handleCameraCapture(final int captureMode) {
        boolean shouldFlip = false;
        int rotationAngle = mDeviceOrientation;

        if (((SbvCameraConfig) mSourceConfig).getCameraFacing() == 1) {
            rotationAngle = (mDeviceOrientation + 180) % 360;
            shouldFlip = true;
        }

        SbvLog.d(TAG, "using camera service for take picture for mode: " + captureMode + " rotationAngle: " +
                rotationAngle + " shouldFlip: " + shouldFlip);
        mCameraSource.takePicture(captureMode, rotationAngle, shouldFlip, new SbvCameraSource.PictureCallback() {
            @Override
            public void onPictureTaken(SbvCaptureResult captureResult) {
                SbvLog.d(TAG, "onPictureTaken():  " + captureResult.toString());
                ((SbvCameraSessionCallbackInternal)mInternalCallback).onScreenCapturedInternal(captureMode, captureResult);
            }
        });

        return true;
    }
    /**
     * For each busy state it either starts winding down the framework right away or leaves a
     * marker, usually pending code -10, for a later callback to act on.
     */
    private void handleCameraErrorInBusyState() {
        switch (getBusyState()) {
            // Busy state 1 is configuring. If the framework is already configured (state 1), it is
            // released now. Otherwise handleConfiguredInternal sees the pending code when the
            // framework's configured callback arrives, and releases it then.
            case 1:
                mPendingErrorCode = -10;
                if (getFrameworkState() == 1) {
                    SbvLog.w(TAG, "pending error set: " + mPendingErrorCode + " - releasing framework...");
                    SbvServiceAdapter.getDefaultAdapter().release(mId);
                } else {
                    SbvLog.w(TAG, "pending error set: " + mPendingErrorCode + " - waiting for framework to configure...");
                }
                break;

            // Busy state 2 is releasing. If the framework has already released (state 3), the
            // release can finish at once because the camera is now also at 3. If it is configured,
            // its release is started here.
            case 2:
                if (getFrameworkState() == 3) {
                    handleReleasedInternal();
                    break;
                }
                mPendingErrorCode = -10;
                if (getFrameworkState() == 1) {
                    SbvLog.w(TAG, "pending error set: " + mPendingErrorCode + " - releasing framework...");
                    setFrameworkState(2);
                    super.releaseInternal();
                } else {
                    SbvLog.w(TAG, "pending error set: " + mPendingErrorCode + " - waiting for framework to release...");
                }
                break;

            // Busy states 3 and 4 cannot be broken into. mIsReleaseRequested makes handleOnStopped
            // continue into a release once the framework reports stopped.
            case 3:
            case 4:
                SbvLog.w(TAG, "pending error set: " + mPendingErrorCode + " -  - waiting for framework to start or stop...");
                mIsReleaseRequested = true;
                mPendingErrorCode = -10;
                break;

            // Busy state 5 means a pause is already under way. With the camera now at 3,
            // handleOnPaused can finish if the framework has paused too.
            case 5:
                handleOnPaused();
                break;

            // Busy state 6 winds the framework down with pause rather than release.
            // handleCameraClosed later completes it through handleOnPaused because the pending
            // code is non-zero.
            case 6:
                mPendingErrorCode = -10;
                if (getFrameworkState() == 1) {
                    SbvLog.w(TAG, "pending error set: " + mPendingErrorCode + " - pausing framework...");
                    setFrameworkState(2);
                    SbvServiceAdapter.getDefaultAdapter().pause(mId);
                } else {
                    SbvLog.w(TAG, "pending error set: " + mPendingErrorCode + " - waiting for framework to resume...");
                }
                break;

            default:
                break;
        }
    }
    /**
     * Both the camera-closed path and the framework-released path call this, and only the call
     * that finds both sides at 3 goes past the checks. The camera check applies only to input
     * availability type 1.
     */
    private void handleReleasedInternal() {
        if (getCameraState() != 3) {
            if (mSourceConfig.getInputAvailabilityType() == 1) {
                SbvLog.w(TAG, "native released, waiting for camera released callback...");
                return;
            }
        }

        if (getFrameworkState() != 3) {
            SbvLog.w(TAG, "camera released, waiting for native released callback...");
            return;
        }

        // The client surface is kept when the busy state is 6; in every other busy state it is
        // released here.
        if (getBusyState() != 6) {
            if (mClientConfig != null && mClientConfig.getSurface() != null) {
                mClientConfig.getSurface().release();
            }
        }

        mPreviewCallback = null;
        releaseBlob();
        super.handleOnReleased();
    }
    /**
     * The pending code is copied first because case 1 clears the field and case 5 resets the
     * session before the copy is reported. waitingThread is notified on every exit path.
     */
    private void handleVisionFrameworkDeath() {
        int pendingErrorCode = mPendingErrorCode;

        switch (getState()) {
            // State 1 only drops the pending code, then falls through to the ignore log.
            case 1:
                mPendingErrorCode = 0;
                break;

            case 2:
                tearDown();
                notifyWaitingThread();
                return;

            case 3:
                handleVisionFrameworkDeathInBusyState();
                notifyWaitingThread();
                return;

            case 4:
                tearDown();
                notifyWaitingThread();
                return;

            // handleError receives the value captured on entry, not whatever mPendingErrorCode
            // holds after the reset.
            case 5:
                // reset to the created state before reporting the pending error
                resetSessionToCreatedState();
                handleError(pendingErrorCode);
                notifyWaitingThread();
                return;

            default:
                break;
        }
        SbvLog.w(TAG, "ignoring framework death callback in state: " + getStateValue());
        notifyWaitingThread();
    }
    /**
     * Busy states 1 to 6 tear the camera down so the release or pause paths can finish. Busy state
     * 8 finishes a destroy directly. Any other busy state is ignored.
     */
    private void handleVisionFrameworkDeathInBusyState() {
        switch (getBusyState()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                tearDown();
                break;

            case 8:
                handleOnDestroyed();
                break;

            default:
                break;
        }
    }
    /**
     * With input type 2 there is no camera, so the camera-closed path runs at once. If the camera
     * is already at 3, the release finishes. Otherwise the source is marked releasing (2) and
     * released, and the release waits for handleCameraClosed. With no source and camera state not
     * 3, nothing happens.
     */
    private void tearDown() {
        if (mSourceConfig.getInputAvailabilityType() == 2) {
            handleCameraClosed();
        } else {
            if (getCameraState() == 3) {
                handleReleasedInternal();
            } else if (mCameraSource != null) {
                setCameraState(2);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }
    /**
     * The camera source takes the picture unless the session is in state 4 or the framework
     * renders the preview. In those two cases the framework does the capture.
     */
    private boolean useCameraCapture(final int captureMode) {
        return (getState() != 4) && !isNativeRenderingPreview();
    }
    /**
     * Validation runs on the caller's thread and can throw. The capture itself runs later on the
     * session handler.
     */
    public void captureScreen(final int captureMode) {
        validateCaptureScreen(captureMode);
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                if (useCameraCapture(captureMode)) {
                    handleCameraCapture(captureMode);
                } else {
                    SbvServiceAdapter.getDefaultAdapter().captureScreen(getId(), captureMode, null);
                }
            }
        });
    }
    /**
     * The permission check is synchronous and reports error -3 without posting anything. The
     * posted runnable runs later, but framework state 0 and super.configure happen straight away
     * on the caller's thread. So framework configuration can start before the camera source
     * exists, and handleConfiguredInternal handles either order.
     */
    public void configure(final SbvCameraConfig config) {
        validateConfigureCall(config);
        if (!SbvCameraUtil.getPermissions(mContext.getApplicationContext())) {
            SbvLog.e(TAG, "failed to configure - Camera permission denied!");
            handleError(-3);
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceConfig = config;
                mDeviceOrientation = config.getDeviceOrientation();
                // The sensor orientation depends on the facing in the new config, so it is worked
                // out again on every configure.
                int sensorOrientation = SbvCameraUtil.getSensorOrientation(mContext, config.getCameraFacing());
                ((SbvCameraConfig)mSourceConfig).setSensorOrientation(sensorOrientation);
                // The reflective flag is set only when the framework renders and the client did
                // not ask to render the preview itself.
                if (isNativeRenderingPreview() && !config.getRenderPreview()) {
                    enableNativeRendering();
                }

                Context context = SbvServiceAdapter.getDefaultAdapter().getContext();
                if (context == null) {
                    SbvLog.e(TAG, "failed to configure - adapter Context is cleared");
                    // The pair (-4, -14) takes the errorDetail -14 branch of handleOnError. The
                    // framework state becomes 3, a pending code is stored and
                    // handleVisionFrameworkDeath runs.
                    handleOnError(-4, -14);
                    return;
                }
                configureCamera();
            }
        });
        setFrameworkState(0);
        super.configure(config);
    }
    /** {@inheritDoc} */
    @Override
    public ISbvBaseSessionCallbackInternal createCallback() {
        return new SbvCameraSessionCallbackInternal(this);
    }
    /**
     * Builds the frame callback only once. Frames that arrive in state 5 are dropped, and all
     * others go to the client listener.
     */
    public void createPreviewCallback() {
        if (mPreviewCallback != null) {
            return;
        }
        mPreviewCallback = new SbvCameraSource.PreviewCallback() {
            @Override
            public void onFrameAvailable(byte[] data) {
                if (getState() == 5) {
                    SbvLog.w(TAG, "ignoring the preview callback in state: " + getStateValue());
                } else {
                    SbvLog.v(TAG, "onFrameAvailable() : " + ((data == null)?"null":data.length));
                    invokePreviewFrameCallback(data);
                }
            }
        };
    }
    /** {@inheritDoc} */
    @Override
    public synchronized void destroy() {
        super.destroy();
    }
    /** {@inheritDoc} */
    @Override
    public int getBusyState() {
        return super.getBusyState();
    }
    /**
     * Reads the pid from the shared adapter, not from this session.
     */
    public int getFrameworkPid() {
        return SbvServiceAdapter.getDefaultAdapter().getFrameworkPid();
    }
    /**{@inheritDoc}*/
    @Override
    public void getMoreResults(final SbvVendor vendor, final int modeId) {
        super.getMoreResults(vendor, modeId);
    }
    /**
     * The result is only readable in state 4, and any other state throws IllegalStateException.
     * The read takes the same lock that handleOnModeResult uses to write the cache.
     */
    public SbvSessionResult getSessionResult() {
        if (getState() != 4) {
            SbvLog.e(TAG, "session result fetch request is called in invalid state");
            throw new IllegalStateException("Session Result is not available ");
        }
        synchronized (this) {
            return mCachedSessionResult;
        }
    }
    /**{@inheritDoc}*/
    @Override
    public int getState() {
        return super.getState();
    }
    /**
     * Marks the camera released (3). When pausing (busy 5), or in busy state 6 with a pending
     * error, the pause is completed. Otherwise the release is completed.
     */
    public void handleCameraClosed() {
        SbvLog.w(TAG, "handleCameraClosed() state: " + getStateValue() +
                ((getState() == 3) ? " (" + getBusyStateValue() + ")" : ""));
        setCameraState(3);

        if (getBusyState() == 5 ||
                (getBusyState() == 6 && mPendingErrorCode != 0)) {
            handleOnPaused();
        } else {
            handleReleasedInternal();
        }
    }
    /**
     * If an error is already pending, the framework is assumed to be winding down, and this is
     * handled as a release completion: handleOnReleased also sets the framework state to 3.
     */
    public void handleCameraError() {
        SbvLog.w(TAG, "handleCameraError() state: " + getStateValue() +
                ((getState() == 3)? " (" + getBusyStateValue() + ")" : ""));
        setCameraState(3);
        if (mPendingErrorCode != 0) {
            SbvLog.w(TAG, "pending error detected: " + mPendingErrorCode + " - ignoring camera error..");
            handleOnReleased();
            return;
        }
        switch (getState()) {
            // State 2 marks the framework as releasing before it asks for a release, with -10 held
            // back until the release completes.
            case 2:
                setFrameworkState(2);
                mPendingErrorCode = -10;
                SbvLog.w(TAG, "pending error set: " + mPendingErrorCode + " - releasing framework...");
                super.release();
                break;

            case 3:
                handleCameraErrorInBusyState();
                break;

            // State 4 asks the base for a release with -10 pending, without changing the framework
            // state first.
            case 4:
                mPendingErrorCode = -10;
                SbvLog.w(TAG, "pending error set: " + mPendingErrorCode + " - releasing framework...");
                super.release();
                break;

            default:
                break;
        }
    }
    /**
     * Also used for input type 2, where there is no real camera to open.
     */
    public void handleCameraOpened() {
        setCameraState(1);
        handleConfiguredInternal();
    }
    /**
     * Does nothing if the camera is already at 3. During a release (busy 2) the source is dropped
     * after stopping, and the framework release is started. This is how the stopPreview posted by
     * release or handleOnStopped continues.
     */
    public void handleCameraPreviewStopped() {
        SbvLog.d(TAG, "handleCameraPreviewStopped() state: " + getStateValue() +
                ((getState() == 3)? " (" + getBusyStateValue() + ")" : ""));
        if (getCameraState() == 3) {
            SbvLog.d(TAG, "camera state is already released");
            return;
        }
        if (mCameraSource != null) {
            setCameraState(2);
            mCameraSource.release();
        }
        if (getBusyState() == 2) {
            mCameraSource = null;
            setFrameworkState(2);
            super.releaseInternal();
        }

    }
    /**
     * Both handleOnConfigured (framework side) and handleCameraOpened (camera side) call this
     * meeting point. The configured callback to the client is sent only when the camera state is 1
     * and the framework state is 1.
     */
    public void handleConfiguredInternal() {
        // the camera is not opened yet: the camera source has to finish its own configuration first
        if ((getCameraState() != 1) && mSourceConfig.getInputAvailabilityType() == 1) {
            // V2 configures itself earlier in configureCamera, so here it only needs the vision
            // surface and then waits for its own opened callback. A pending error instead winds
            // down the framework: pause in busy state 6, release otherwise.
            if (mCameraSource instanceof SbvCameraSourceV2) {
                if (mPendingErrorCode != 0) {
                    setFrameworkState(2);
                    if (getBusyState() == 6) {
                        SbvLog.w(TAG, "handleConfiguredInternal(): pending error detected :" + mPendingErrorCode + " - pausing framework...");
                        SbvServiceAdapter.getDefaultAdapter().pause(mId);
                    } else {
                        SbvLog.w(TAG, "handleConfiguredInternal(): pending error detected :" + mPendingErrorCode + " - releasing framework...");
                        SbvServiceAdapter.getDefaultAdapter().release(mId);
                    }
                    return;
                }

                if (mClientConfig != null) {
                    mCameraSource.setVisionSurface(mClientConfig.getSurface());
                }
                SbvLog.w(TAG, "native configured, waiting for camera configured callback...");
                return;
            } else if (mCameraSource instanceof SbvCameraSourceV1) {
                try {
                    SbvLog.i(TAG, "handleConfiguredInternal()");
                    if (mClientConfig != null) {
                        mCameraSource.setVisionSurface(mClientConfig.getSurface());
                    }
                    setCameraState(0);
                    mCameraSource.configure();
                } catch (IOException ex) {
                    SbvLog.e(TAG, "handleConfiguredInternal()! " + ex);
                    handleCameraError();
                }
                return;
            }
        }

        // The camera is ready but the framework is not. With a pending error the camera is torn
        // down so the release or pause can finish; otherwise it waits for handleOnConfigured.
        if (getFrameworkState() != 1) {
            if (mPendingErrorCode != 0) {
                SbvLog.w(TAG, "handleConfiguredInternal(): pending error detected :" + mPendingErrorCode + " - stopping camera....");
                tearDown();
            } else {
                SbvLog.w(TAG, "camera configured, waiting for native configured callback...");
            }
            return;
        }

        if (mClientConfig != null && mCameraSource != null) {
            mCameraSource.setVisionSurface(mClientConfig.getSurface());
        }
        int busyState = getBusyState();
        SbvLog.i(TAG, "handleConfiguredInternal() state: " + getStateValue() + ((getState() == 3)?" (" + getBusyStateValue() + ")" : ""));

        // Busy state 1 finishes a configure and moves the session to state 2. Busy state 6
        // finishes a resume instead.
        if (busyState == 1) {
            SbvLog.v(TAG, "handleConfiguredInternal<" + getId() +">");
            setState(2);
            super.invokeOnConfiguredCallback();
        } else if (busyState == 6) {
            handleOnResumed();
        }
    }
    /**
     * For each module result of type 21, it reads the depth bytes from the shared memory block
     * described by the result and hands them to getDepthInfo. If no buffer comes back, the depth
     * step is skipped but the mode result is still logged.
     */
    public void handleCustomModeResult(final int modeId, final SbvModeResult modeResult) {
        for (SbvObjectBaseResult moduleResult : modeResult.getModuleResults()) {
            if (moduleResult.getResultType() == 21) {
                SbvDepthInfo depthInfo = ((SbvDepthMapDetectorResult)moduleResult).getDepthInfo();
                ByteBuffer dataBuffer = mBlobReader.getByteBuffer(depthInfo.getBlobInfo());
                if (dataBuffer != null) {
                    getDepthInfo(dataBuffer, depthInfo);
                }
                SbvLog.d(TAG, "onModeResult<" + mId + "> modeId: " + modeId + " modeResult: " + modeResult);
            }
        }
    }
    /** {@inheritDoc} */
    @Override
    public void handleError(int errorCode) {
        switch (errorCode) {
            case -203:
            case -108:
            case -107:
            case -26:
            case -25:
            case -24:
                mSessionRequest = null;
                releaseBlob();
                mCurrentModeId = -1;
                break;

            default:
                break;
        }

        super.handleError(errorCode);
    }
    /** {@inheritDoc} */
    @Override
    public void handleOnConfigured(final SbvClientConfig config) {
        setFrameworkState(1);
        mClientConfig = config;
        handleConfiguredInternal();
    }
    /** {@inheritDoc} */
    @Override
    public void handleOnDestroyed() {
        releaseBlob();
        super.handleOnDestroyed();
    }
    /** {@inheritDoc} */
    @Override
    public void handleOnError(final int errorCode, final int errorDetail) {
        SbvLog.w(TAG, "handleOnError() state: " + getStateValue() + ((getState() == 3)?" (" + getBusyStateValue() + ")" : "") +
                " camera internal state: " + getCameraInternalStateValue() + " " + errorCode + " " + errorDetail);
        if (mPendingErrorCode != 0) {
            SbvLog.w(TAG, "pending error detected: " + mPendingErrorCode + " - ignoring framework error..");
            if (errorCode == -4 || errorCode == -3) {
                int pendingError = mPendingErrorCode;
                setFrameworkState(3);
                resetSessionToCreatedState();
                handleError(pendingError);
                return;
            } else {
                setFrameworkState(2);
                SbvServiceAdapter.getDefaultAdapter().release(mId);
                return;
            }
        }

        // Detail -14 marks the framework as gone. Codes -15 and -60 with this detail go to the
        // base handler instead of the death path.
        if (errorDetail == -14) {
            setFrameworkState(3);
            if ((errorCode != -15) && (errorCode != -60)) {
                mPendingErrorCode = SbvErrorUtil.getExposedErrorCode(-4, errorDetail);
                SbvLog.w(TAG, "set pending error code :" + mPendingErrorCode + " - handling framework death");
                handleVisionFrameworkDeath();
                return;
            }
        } else if (errorCode == -4) {
            setFrameworkState(3);
            if (mSourceConfig.getInputAvailabilityType() == 1) {
                mPendingErrorCode = SbvErrorUtil.getExposedErrorCode(-4, errorDetail);
                SbvLog.w(TAG, "set pending error code :" + mPendingErrorCode + " - stopping camera...");
                tearDown();
                return;
            }
        } else if (errorCode == -13) {
            // Only detail -17 while configuring (state 3, busy 1) releases the framework with a
            // pending code. Other -13 errors go to the base.
            if ((errorDetail == -17) && (getState() == 3) && (getBusyState() == 1)) {
                mPendingErrorCode = SbvErrorUtil.getExposedErrorCode(-4, errorDetail);
                setFrameworkState(2);
                SbvServiceAdapter.getDefaultAdapter().release(mId);
                return;
            }
        }
        else if (errorCode == -5) {
            // A resume failure with camera input stops the camera and keeps the code pending, like
            // the -4 branch.
            setFrameworkState(3);
            if (mSourceConfig.getInputAvailabilityType() == 1) {
                mPendingErrorCode = SbvErrorUtil.getExposedErrorCode(-5, errorDetail);
                SbvLog.w(TAG, "resume failure, set pending error code :" + mPendingErrorCode + " - stopping camera...");
                tearDown();
                return;
            }
        } else if (errorCode == -6) {
            // Code -6 restores the last non-busy state before the base reports the error.
            setState(getCachedNonBusyState());
        }

        super.handleOnError(errorCode, errorDetail);
    }
    /** {@inheritDoc} */
    @Override
    public void handleOnModeResult(final int modeId, final SbvModeResult modeResult) {
        if (modeId == 15) {
            handleCustomModeResult(modeId, modeResult);
        }

        SbvSessionResult sessionResult = new SbvSessionResult(modeId, modeResult);

        synchronized (this) {
            mCachedSessionResult = sessionResult;
        }

        if (mSessionDataListener != null) {
            if (mClientHandler != null) {
                mClientHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSessionDataListener.onResultAvailable(sessionResult);
                    }
                });
            } else {
                mSessionDataListener.onResultAvailable(sessionResult);
            }
        }
    }
    /** {@inheritDoc} */
    @Override
    public void handleOnPaused() {
        if ((getCameraState() != 3) && (mSourceConfig.getInputAvailabilityType() == 1)) {
            SbvLog.w(TAG, "native paused, waiting for camera closed callback...");
            return;
        }

        if (getFrameworkState() != 3) {
            SbvLog.w(TAG, "camera stopped, waiting for native paused callback...");
            return;
        }


        super.handleOnPaused();
    }
    /**
     * Only logs; the rendering status is not used.
     */
    public void handlePreviewRenderingStatusChanged(final boolean isRendering) {
        SbvLog.w(TAG, "handlePreviewRenderingStatusChanged() - not implemented!");
    }
    /** {@inheritDoc} */
    @Override
    public void handleOnPropertySet(final int property, final boolean status) {
        if (property == 11) {
            setProperty(11, Boolean.valueOf(status));
        } else {
            SbvLog.d(TAG, "handleOnPropertySet() key: " + property + " status: " + status + " state: " + getStateValue() +
                    ((getState() == 3)? " (" + getBusyStateValue() + ")" : ""));
            if (mClientHandler != null) {
                mClientHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((SbvCameraSessionEventListener)mSessionEventListener).onPropertySet(property, status);
                    }
                });
            } else {
                ((SbvCameraSessionEventListener)mSessionEventListener).onPropertySet(property, status);
            }
        }
    }
    /** {@inheritDoc} */
    @Override
    public void handleOnReleased() {
        setFrameworkState(3);
        handleReleasedInternal();
    }
    /** {@inheritDoc} */
    @Override
    public void handleOnResumed() {
        registerForAutoFocusChange(true);
        super.handleOnResumed();
    }
    /** {@inheritDoc} */
    @Override
    public void handleOnStarted(final SbvVendor vendor) {
        SbvLog.d(TAG, "handleOnStarted(): modeId: " + mCurrentModeId);
        if (vendor.getSharedMemory() != null) {
            initialiseBlobReader();
            if (!mBlobReader.map(vendor.getSharedMemory())) {
                SbvLog.e(TAG, "failed to map shared memory!");
            }
        }
        registerForAutoFocusChange(true);
        super.handleOnStarted(vendor);
    }
    /** {@inheritDoc} */
    @Override
    public void handleOnStopped(final SbvVendor vendor) {
        releaseBlob();

        if (mIsReleaseRequested && (mCameraSource != null) && mCameraSource.isConfigured()) {
            mIsReleaseRequested = false;
            super.handleOnStopped(vendor);
            setBusyState(2);
            if (mCameraSource != null) {
                mCameraSource.stopPreview();
            }
        } else {
            // Without a configured camera, the framework is only marked as releasing.
            if (mIsReleaseRequested) {
                setFrameworkState(2);
            }

            super.handleOnStopped(vendor);
        }
    }
    /**
     * Initialises the blob reader used to map the shared memory of incoming depth buffers.
     */
    public void initialiseBlobReader() {
        if (mBlobReader == null) {
            mBlobReader = new SbvBlobChannelReader();
        }
    }
    /**
     * Initialises the blob writer whose shared memory is handed to the framework with the start request.
     */
    public void initialiseBlobWriter() {
        if (mSourceConfig.getInputAvailabilityType() == 2) {
            int bufferSize;
            int width = ((SbvCameraConfig)mSourceConfig).getPreviewWidth();
            int height = ((SbvCameraConfig)mSourceConfig).getPreviewHeight();

            if (mCurrentModeId == 16) {
                // The double product is cast to int, so very large preview sizes can go past the
                // int range.
                bufferSize = (int) (width * height * 17.5 + 208.0);
            } else {
                bufferSize = (width * height * 2) + 28;
            }

            mBlobWriter = new SbvBlobChannelWriter(bufferSize);
            mBlobWriter.initialize();
        }
    }
    /**
     * Frames go through the client handler when one is set, otherwise straight on the calling
     * thread. The listener must be an SbvCameraSessionEventListener.
     */
    public void invokePreviewFrameCallback(final byte[] frameBytes) {
        if (mClientHandler != null) {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((SbvCameraSessionEventListener)mSessionEventListener).onFrameAvailable(frameBytes);
                }
            });
        } else {
            ((SbvCameraSessionEventListener)mSessionEventListener).onFrameAvailable(frameBytes);
        }
    }
    /**
     * Check whether preview rendering is handled by the framework, which is the case when camera V2 is not used.
     *
     * @return {@code true} if rendering is done by the framework {@code false} if rendering is handled by Vision SDK
     */
    public boolean isNativeRenderingPreview() {
        // Decided only by the SDK-wide camera version, not by the session config.
        return !SbvVisionSdkUtils.useCameraV2();
    }

    /**{@inheritDoc}*/
    @Override
    public void pause() {
        validatePauseCall();
        setBusyState(5);
        if (mSourceConfig.getInputAvailabilityType() == 1) {
            mSessionHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCameraSource != null) {
                        mCameraSource.stopPreview();
                    }
                }
            });
        }
        setFrameworkState(2);
        super.pauseInternal();
    }
    /**
     * Pause the camera preview rendering on the {@link Surface}.
     */
    public void pausePreviewRendering() {
        SbvLog.d(TAG, "pausePreviewRendering()");

        validateCameraOperation("pausePreview");
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isNativeRenderingPreview()){
                    SbvServiceAdapter.getDefaultAdapter().pausePreviewRendering(getId());
                } else {
                    mCameraSource.togglePreviewRendering(false);
                }
            }
        });
    }
    /** {@inheritDoc} */
    @Override
    public void process(SbvModuleRequest moduleRequest) {
        super.process(moduleRequest);
    }
    /**
     * Register Camera Preview Callback to receive the preview data.
     */
    public void registerPreviewCallback() {
        SbvLog.d(TAG, "registerPreviewCallback");

        validateCameraOperation("registerPreview");
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraSource != null) {
                    createPreviewCallback();
                    mCameraSource.registerPreviewCallback(mPreviewCallback);
                }
            }
        });
    }
    /** {@inheritDoc} */
    @Override
    public synchronized void release() {
        if (!validateReleaseCall()) {
            return;
        }
        if ((getState() != 5) && (mSourceConfig.getInputAvailabilityType() != 2)) {
            if ((getState() == 2) && (mCameraSource != null) && mCameraSource.isConfigured()) {
                setBusyState(2);

                mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraSource != null) {
                            mCameraSource.stopPreview();
                        }
                    }
                });
            } else {
                super.release();
            }
        } else {
            mCameraSource = null;
            super.release();

            // The framework is marked as releasing only when the busy state after the base release
            // is 2.
            if (getBusyState() == 2) {
                setFrameworkState(2);
            }
        }
    }
    /**{@inheritDoc}*/
    @Override
    public void resume(final Surface surface) {
        validateResumeCall();
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                ((SbvCameraConfig)mSourceConfig).setPreviewSurface(surface);
                configureCamera();
            }
        });
        setFrameworkState(0);
        super.resume(surface);
    }
    /**
     * Resume the preview rendering camera preview rendering on the {@link Surface}.
     */
    public void resumePreviewRendering() {
        SbvLog.d(TAG, "resumePreviewRendering()");

        validateCameraOperation("resumePreview");
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isNativeRenderingPreview()) {
                    SbvServiceAdapter.getDefaultAdapter().resumePreviewRendering(getId());
                } else {
                    mCameraSource.togglePreviewRendering(true);
                }
            }
        });
    }
    /** {@inheritDoc} */
    @Override
    public void setTargetSession() {
        mType = 1;
    }
    /**
     * Starts the session with the given request; results are delivered to the listener.
     *
     * @throws IllegalArgumentException - signals that method was executed with invalid argument(s)
     */

    public void start(SbvSessionRequest request, SbvSessionDataListener listener) {
        if (listener == null) {
            SbvLog.e(TAG, "failed to start a session, Invalid listener ");
            throw new IllegalArgumentException("Invalid listener");
        }

        if (request == null) {
            SbvLog.e(TAG, "failed to start - invalid request parameters!");
            throw new IllegalArgumentException("failed to start - invalid request parameters!");
        }

        validateStartCall();

        mSessionDataListener = listener;
        mSessionRequest = request;
        updateModeId();
        initialiseBlobWriter();
        // The request reaches the framework as a JSON string, with the writer's shared memory
        // attached, or null when there is no writer.
        mDefaultVendor.setModeConfiguration(request.toJSON().toString());

        if (mBlobWriter == null) {
            mDefaultVendor.setSharedMemory(null);
        } else {
            mDefaultVendor.setSharedMemory(mBlobWriter.getSharedMemory());
        }

        if (getCameraState() == 3) {
            SbvLog.w(TAG, "failed to start - camera already released!");
            return;
        }

        super.start(mDefaultVendor);
    }
    /**{@inheritDoc}*/
    @Override
    public synchronized void stop() {
        try {
            registerForAutoFocusChange(false);
            super.stop();
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException is deliberately ignored
        }

    }
    /**
     * Toggle the pause state of the preview rendering on a {@link Surface}.
     *
     * @param pause - {@code true} to pause the preview rendering false to resume.
     */
    public void togglePreviewRendering(final boolean pause) {
        if (pause) {
            SbvServiceAdapter.getDefaultAdapter().pausePreviewRendering(mId);
        } else {
            SbvServiceAdapter.getDefaultAdapter().resumePreviewRendering(mId);
        }
    }
    /**
     * Unregister the Preview Callback.
     */
    public void unregisterPreviewCallback() {
        SbvLog.d(TAG, "unregisterPreviewCallback");

        validateCameraOperation("unregisterPreview");
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mPreviewCallback = null;
                if (mCameraSource != null) {
                    mCameraSource.unregisterPreviewCallback();
                }
            }
        });
    }

    /**
     * Examples: no modes with stability detection on gives 13; one mode x gives x; two or more
     * modes give 15; no modes and no stability leaves -1. A null mode list would throw.
     */
    public void updateModeId() {
        mCurrentModeId = -1;
        ArrayList<Integer> modes = mSessionRequest.getModeIdList();
        if (modes.isEmpty() && mSessionRequest.isStabilityDetectionEnabled()) {
            mCurrentModeId = 13;
        } else if (modes.size() == 1) {
            mCurrentModeId = modes.get(0);
        } else if (modes.size() > 1) {
            mCurrentModeId = 15;
        } else {
            SbvLog.w(TAG, "neither any detectors configured nor stability enabled!");
        }
    }
    /**
     * Only capture mode 2 is accepted; any other value throws UnsupportedOperationException before
     * the camera operation check.
     */
    public void validateCaptureScreen(int captureMode) {
        if (captureMode != 2) {
            SbvLog.e(TAG, "capture mode not supported! " + captureMode);
            throw new UnsupportedOperationException("capture mode not supported! " + captureMode);
        }

        validateCameraOperation("captureScreen");
    }
}
