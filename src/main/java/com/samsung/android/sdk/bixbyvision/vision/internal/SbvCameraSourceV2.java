/*
 * Drives one Android camera through the camera2 API as a vision frame source, tracking progress
 * with integer states that each public method checks before acting. configure moves state 6 to 1
 * and opens the camera on a background handler thread, startPreview moves state 2 to 3 and builds
 * a shared-surface capture session, and the session's onConfigured callback sets state 4, which
 * most runtime setters require. Runtime changes are posted to mCameraHandler, and each rebuilds
 * one reused preview request builder that startPreviewSession queues as a repeating request.
 * Client notifications and timeouts are posted to mHandler, which registerCallback supplies. The
 * nested Builder copies its settings into either this class or SbvFileCameraSource.
 */
package com.samsung.android.sdk.bixbyvision.vision.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvCameraUtil;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Work that touches the camera device or session is posted to mCameraHandler so it runs on one
 * thread, while every client callback is posted to mHandler; the fields shared between them are
 * written on the camera thread, except the zoom level and flash mode, which the setters store on
 * the caller's thread before posting.
 */
public class SbvCameraSourceV2 extends SbvBaseCameraSourceV2 {

  /**
   * Zoom levels are integers scaled by this value, so the zoom ratio sent to the camera is level /
   * 1000; a level of 2500 becomes a ratio of 2.5f.
   */
  public static final int CAMERA_ZOOM_LEVEL_1X = 1000;

  /**
   * Callback used to update the status of the camera session
   */
  private final CameraCaptureSession.StateCallback mSessionStateCallback =
      new CameraCaptureSession.StateCallback() {

        /**
         * API called when the camera session is ready
         */
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
          SbvLog.d(TAG, "CameraCaptureSession.onConfigured()");
          // The flags are reset before the state becomes 4 so that a new session starts with the
          // preview marked as running and with no autofocus reporting registered.
          mPreviewStopped = false;
          mPreviousAutoFocusStatus = false;
          mIsAutoFocusChangeRequested = false;
          mCameraSession = session;
          setState(4);
          // release() only sets this flag while in state 1 or 3, and it acts only in state 2 or 4,
          // so a deferred release runs here, right after the state reaches 4.
          if (mIsReleaseRequested) {
            mIsReleaseRequested = false;
            release();
          } else {
            // Posting defers the output update and preview start until this callback has returned,
            // keeping them on the camera thread.
            mCameraHandler.post(new Runnable() {
              @Override
              public void run() {
                if (isVisionSurfaceNeedsToBeAdded()) {
                  // A false result, which also occurs when the vision surface is already in the
                  // output configuration, skips the preview start below.
                  if (!updateOutputConfiguration(true)) {
                    return;
                  }
                }
                startPreviewSession("action_start_preview");
              }
            });
          }
        }

        /**
         * API called when the camera session setup fails
         */
        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
          SbvLog.e(TAG, "onConfigureFailed!");
          // handleError moves to state 6, closes the camera and reports the error to the client.
          handleError();
        }

        /**
         * API called when the camera session is flushed after user stops the preview
         */
        @Override
        public void onReady(@NonNull CameraCaptureSession session) {
          // onReady can fire whenever the session goes idle, so it acts only after stopPreviewSync
          // has set mPreviewStopped.
          if (mPreviewStopped) {
            SbvLog.d(TAG, "onReady() for preview stopped");
            if (mTimeOutRunnable != null) {
              // Cancels the 10 second timeout that stopPreview arms.
              mHandler.removeCallbacks(mTimeOutRunnable);
            }
            if (!mMockSetUp) {
              // Passing false removes the vision surface from the shared output configuration;
              // this is skipped in a mock setup, where startPreviewSession never targets the
              // vision surface.
              boolean updateOutputConfiguration = updateOutputConfiguration(false);
              SbvLog.d(TAG, "onReady() updateOutputConfiguration :" + updateOutputConfiguration);
            }
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                  mCallback.onCameraPreviewStopped();
              }
            });
          }
        }
      };

  /**
   * Runs on the camera thread, posted by configure(). It reads the feature flags and autofocus
   * support for mCameraID and then asks CameraManager to open the device; the result arrives on
   * mStateCallback, which runs on mCameraHandler.
   */
  @SuppressLint("MissingPermission")
  private void openCamera() {
    if (mContext == null) {
      SbvLog.e(TAG, "mContext is null ");
      handleError();
      return;
    }

    // These two flags decide, in startPreview and startPreviewSession, whether extra session keys
    // are set and which active array size backs the crop region.
    mSamsungFeatureSensorCropAvailable = SbvCameraUtil.isAvailableSensorCrop(mContext, mCameraID);
    mSamsungFeatureDynamicFovAvailable = SbvCameraUtil.isAvailableDynamicFov(mContext, mCameraID);

    if (mCameraID == null) {
      SbvLog.e(TAG, "failed to obtain cameraId for lens facing<" + mCameraFacing + ">!");
      handleError();
      return;
    }

    setUpCameraOutputs();

    CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
    if (manager == null) {
      SbvLog.e(TAG, "failed to get camera manager svc!");
      return;
    }

    // Cached for registerForAutoFocusChange, which reports a focused state when autofocus is
    // unsupported.
    mIsAutoFocusSupported = isAutoFocusSupported(mCameraID);

    // Open the camera
    try {
      manager.openCamera(mCameraID, mStateCallback, mCameraHandler);
    } catch (CameraAccessException e) {
      // The exception is only logged, so the 5 second timeout armed by configure() stays posted.
      SbvLog.e(TAG, e + "");
    }
  }

  /**
   * Sends one still-capture request whose only target is the frame callback reader's surface, with
   * results on mCaptureCallback. takePicture calls this only when no preview callback is
   * registered.
   */
  private void startCaptureSession() {
    if (mCameraSession == null) {
      SbvLog.e(TAG, "failed to create picture session - capture session not initlaised!");
      return;
    }
    try {
      final CaptureRequest.Builder captureBuilder = mCameraDevice.createCaptureRequest(
          CameraDevice.TEMPLATE_STILL_CAPTURE); // Creating a request
      captureBuilder.addTarget(mFrameCallbackReader.getSurface());

      // Set AF mode
      if (mAutoFocusEnabled) {
        captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE); // continuous auto focus mode
      }
      captureBuilder.set(CaptureRequest.CONTROL_AE_MODE,
          CaptureRequest.CONTROL_AE_MODE_ON); // continuous auto exposure mode
      // Set flash mode
      if (mFlashMode.equals("off")) {
        captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
      } else {
        captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
      }

      // The extra keys are set inside their own try block, so a device that rejects them still
      // gets the capture without them.
      try {
        if (Build.HARDWARE.contains(QCOM)) {
          captureBuilder.set(SENSOR_SENSOR_FLIP_MODE, 0);
        }
        captureBuilder.set(CONTROL_SHOOTING_MODE, 1);
      } catch (Exception e) {
        SbvLog.e(TAG, "device does not support SENSOR FLIP key " + e);
      }

      mCameraSession.capture(captureBuilder.build(), mCaptureCallback, mCameraHandler);
      SbvLog.d(TAG, "camera capture requested");
    } catch (CameraAccessException | SecurityException e) {
      SbvLog.e(TAG, e.getMessage());
    }
  }

  /**
   * Runs on the camera thread. It returns at once when the preview is already stopped or the state
   * is 6, so repeated stop calls do nothing.
   */
  private void stopPreviewSync() {
    if (mPreviewStopped || getState() == 6) {
      return;
    }
    SbvLog.w(TAG, "stopping camera preview...");

    mCurrentRepeatingRequest = null;
    // Queued repeating requests are dropped so none is submitted after the stop.
    if (null != mPendingRepeatingRequests) {
      mPendingRepeatingRequests.clear();
    }
    if (mPreviewFrameCallbackRunnable != null) {
      mHandler.removeCallbacks(mPreviewFrameCallbackRunnable);
      mPreviewFrameCallbackRunnable = null;
    }

    if (mCameraSession != null) {
      try {
        // Abort any pending captures
        mCameraSession.abortCaptures();

        // Stop an on-going repeating capture session
        mCameraSession.stopRepeating();
        SbvLog.i(TAG, "preview stopped successfully");
      } catch (CameraAccessException | IllegalStateException | SecurityException e) {
        SbvLog.e(TAG, "failed to stop preview! " + e);
      }
      // These flags are set even when aborting failed, but only when a session exists;
      // mPreviewStopped is what lets onReady report the stop.
      mPreviewStopped = true;
      mIsFrameAvailable = false;
      mIsPreviewStarted = false;
    }
  }

  /**
   * With true the vision surface is added to the shared output configuration, and with false it is
   * removed; the session is updated only when the surface was found or added. Traces: add when
   * absent gives add, update, true; add when present gives false with no update; remove when
   * present gives remove, update, true; remove when absent gives false.
   */
  private boolean updateOutputConfiguration(boolean isSurfaceVisionCameraInActive) {
    SbvLog.i(TAG, "updateOutputConfiguration(" + isSurfaceVisionCameraInActive + ")");
    try {
      if (mOutputConfig == null || mVisionSurface == null) {
        return false;
      }
      boolean visionSurfaceFound = false;
      // The loop walks a copy of the surface list, so removeSurface on the live configuration does
      // not disturb the iteration.
      for (Iterator<? extends Surface> iterator =
          new ArrayList<Surface>(mOutputConfig.getSurfaces()).iterator();
          iterator.hasNext(); ) {
        Surface surface = iterator.next();
        if (!surface.isValid()) {
          mOutputConfig.removeSurface(surface);
          SbvLog.w(TAG, "removed invalid surface " + surface + " !");
          // In add mode, an invalid surface is treated as fatal; in remove mode it is only
          // dropped.
          if (isSurfaceVisionCameraInActive) {
            SbvLog.e(TAG, "failed to configure camera - invalid preview surface" + surface + " !");
            handleError();
            return false;
          }
        } else if (surface.equals(mVisionSurface)) {
          visionSurfaceFound = true;
          SbvLog.i(TAG, "updateOutputConfiguration(" + isSurfaceVisionCameraInActive
              + ") vision surface already available");
        }
      }
      if (isSurfaceVisionCameraInActive) {
        if (visionSurfaceFound) {
          SbvLog.i(TAG, "updateOutputConfiguration(" + isSurfaceVisionCameraInActive
              + ") vision surface already available returning false");
          return false;
        } else {
          mOutputConfig.addSurface(mVisionSurface);
          visionSurfaceFound = true;
        }
      } else if (visionSurfaceFound) {
        mOutputConfig.removeSurface(mVisionSurface);
      } else {
        SbvLog.w(TAG, "failed to update the output configuration - vision surface not available!");
      }
      if (visionSurfaceFound) {
        mCameraSession.updateOutputConfiguration(mOutputConfig);
        SbvLog.i(TAG, "output configuration updated - vision surface " + (
            isSurfaceVisionCameraInActive ? "added" : "removed"));
      }
      return visionSurfaceFound;
    } catch (CameraAccessException | IllegalArgumentException | IllegalStateException
        | SecurityException e) {
      SbvLog.e(TAG, "updateOutputConfiguration(): " + e);
      // Only a failed add escalates to handleError; a failed removal just returns false.
      if (isSurfaceVisionCameraInActive) {
        handleError();
      }
    }
    return false;
  }

  @Override
  public SbvCameraSource configure() {
    if (getState() != 6) {
      SbvLog.e(TAG, "failed to configure camera - invalid state! " + getState());
      return this;
    }
    setState(1);
    //register the timeout callback
    if (mTimeOutRunnable == null) {
      mTimeOutRunnable = new CameraTimeOut(this);
    }
    //Post the timeout callback
    mHandler.postDelayed(mTimeOutRunnable, 5000L);
    startBackgroundThread();
    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        openCamera();
      }
    });
    return this;
  }

  @Override
  public void dumpCameraThread() {
    if (mCameraHandler == null) {
      return;
    }
    // Diagnostic only: when the camera thread is, for example, BLOCKED or WAITING rather than
    // RUNNABLE, its stack is written to the log.
    Thread.State threadState = mCameraHandler.getLooper().getThread().getState();
    if (threadState != Thread.State.RUNNABLE) {
      SbvLog.w(TAG, "camera handler thread state: " + threadState);
      StackTraceElement[] traceElements = mCameraHandler.getLooper().getThread().getStackTrace();
      if (traceElements != null) {
        for (StackTraceElement element : traceElements) {
          SbvLog.w(TAG, " " + element);
        }
      }
    }
  }

  @Override
  public void handleError() {
    // Already in state 6, so the error has been handled and nothing is repeated.
    if (getState() == 6) {
      return;
    }

    if (mTimeOutRunnable != null) {
      mHandler.removeCallbacks(mTimeOutRunnable);
    }

    // The previous state must be read before setState(6) overwrites it.
    int prevState = getState();
    setState(6);
    // State 5 means release() already posted closeCamera, so the client is told the camera closed
    // instead of getting an error, and the camera is not closed a second time.
    if (prevState == 5) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
            mCallback.onCameraClosed();
        }
      });
    } else {
      closeCamera();
      //Notify the registered callback
      mHandler.post(new Runnable() {
        @Override
        public void run() {
            mCallback.onCameraError();
        }
      });
    }
    // The background thread is stopped last, after closeCamera has run on it synchronously.
    stopBackgroundThread();
  }

  @Override
  public void handleStopZoom() {

    // Undoes setZoomLevel's temporary settings: the transient action goes back to 0, and
    // continuous autofocus and auto exposure are restored. The request is then resubmitted
    // directly, not through the pending queue.
    if (getState() != 4) {
      SbvLog.e(TAG, "failed to handle stop Zoom - invalid state! " + getState());
      return;
    }
    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        mPreviewRequestBuilder.set(CONTROL_TRANSIENT_ACTION, 0);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        SbvLog.i(TAG, "handleStopZoom ...");

        try {
          mCameraSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mPreviewSessionCallback, mCameraHandler);
        } catch (CameraAccessException | SecurityException | IllegalStateException e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public SbvCameraSource registerCallback(CameraSourceCallback cb, Handler handler) {
    // configure, release, stopPreview and handleError all post to mHandler, so this must run
    // before them or those calls throw NullPointerException.
    mCallback = cb;
    mHandler = handler;
    return this;
  }

  @Override
  public void registerForAutoFocusChange(final boolean enable) {
    if (getState() != 4) {
      SbvLog.w(TAG, "ignoring registerForAutoFocusChange request - camera not configured yet!");
      return;
    }


    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        // Enabling reports property 11 right away, with the last autofocus status or with true
        // when autofocus is unsupported; disabling reports nothing.
        mIsAutoFocusChangeRequested = enable;
        if (mIsAutoFocusChangeRequested) {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              if (mIsAutoFocusSupported) {
                mCallback.onCameraPropertySet(11,
                          mPreviousAutoFocusStatus);
              } else {
                // Without auto focus support, report the camera as focused.
                mCallback.onCameraPropertySet(11, true);
              }
            }
          });
        }
      }
    });
  }

  @Override
  public void registerPreviewCallback(final SbvCameraSource.PreviewCallback cb) {
    if (getState() != 4) {
      SbvLog.w(TAG, "failed to register for preview frames - invalid state! " + getState());
      return;
    }
    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        // Setting the callback and rebuilding the preview adds the frame callback reader's surface
        // as a request target.
        mPreviewCallback = cb;
        startPreviewSession("action_preview_callback");
      }
    });
  }

  @Override
  public void release() {
    // In states 1 and 3 the session is still being set up, so the release is deferred and run by
    // onConfigured.
    if (getState() == 1 || getState() == 3) {
      mIsReleaseRequested = true;
      SbvLog.w(TAG, "camera release request set; waiting for state transition..." + getState());
      return;
    }
    if (getState() == 5 || getState() == 6) {
      SbvLog.w(TAG, "ignoring the release request - already in " + getState() + " state!");
      return;
    }

    if (getState() != 2 && getState() != 4) {
      SbvLog.w(TAG, "failed to release - invalid state! " + getState());
      return;
    }

    SbvLog.w(TAG, "releasing camera()");
    // State 5 marks the release as in progress, so handleError reports a close rather than an
    // error. The 10 second timeout covers a close that never finishes.
    setState(5);
    if (mTimeOutRunnable == null) {
      mTimeOutRunnable = new CameraTimeOut(this);
    } else {
      mHandler.removeCallbacks(mTimeOutRunnable);
    }
    mHandler.postDelayed(mTimeOutRunnable, 10000L);
    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        closeCamera();
      }
    });
  }

  @Override
  public void setConfig(SbvCameraConfig cameraConfig) {
    // Settings can change only in state 6 and take effect on the next configure(). Facing 1 maps
    // to the front lens and any other value to the back lens.
    if (getState() != 6) {
      SbvLog.e(TAG, "failed to update camera config in state: " + getState());
      return;
    }
    mCameraFacing = cameraConfig.getCameraFacing() == 1
        ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
    mCameraID = String.valueOf(cameraConfig.getCameraId());
    mLastZoomLevel = cameraConfig.getZoomLevel();
    mPreviewSize = new Size(cameraConfig.getPreviewWidth(), cameraConfig.getPreviewHeight());
    mFps = cameraConfig.getFps();
    mFlashMode = cameraConfig.getFlashMode();
    mDummySurfaceWARNeeded = cameraConfig.getDummySurfaceWAREnabled();
    SbvLog.d(TAG, "camera config updated : render preview " + mRenderPreview
        + " preview surface: " + mPreviewSurface);
  }

  @Override
  public void setFlashMode(final Boolean isFlashOn) {
    if (getState() != 4) {
      SbvLog.w(TAG, "failed to set flash - invalid state! " + getState());
      return;
    }

    // mFlashMode is kept in step so that later preview rebuilds and still captures use the same
    // flash state. A null isFlashOn throws NullPointerException on unboxing.
    if (isFlashOn) {
      mFlashMode = "on";
    } else {
      mFlashMode = "off";
    }

    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        try {
          if (isFlashOn) {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                CaptureRequest.FLASH_MODE_TORCH);
          } else {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                CaptureRequest.FLASH_MODE_OFF);
          }

          // The repeating request is replaced directly, bypassing the pending-request queue that
          // startPreviewSession uses.
          mCameraSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mPreviewSessionCallback,
              mCameraHandler);
        } catch (CameraAccessException | SecurityException | IllegalStateException e) {
          SbvLog.e(TAG, e.getMessage());
        }
      }
    });
  }

  @Override
  public void setFps(final int fps) {
    if (getState() != 4) {
      SbvLog.e(TAG, "Failed to set fps dynamically - invalid state! " + getState() + " Fps: " + fps);
      // Outside state 4 the request is refused, and property 9 is reported as not set.
      mHandler.post(new Runnable() {
        @Override
        public void run() {
            mCallback.onCameraPropertySet(9, false);
        }
      });
      return;
    }

    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        // startPreviewSession turns mFps into the target AE frame-rate range.
        mFps = fps;
        startPreviewSession("action_frame_rate");
      }
    });
  }

  @Override
  @SuppressLint("NewApi")
  public void setVisionSurface(final Surface visionSurface) {
    // This method has no state check: the surface is always stored on the camera thread, and
    // outside state 4 onConfigured picks it up later. Passing the surface that is already set does
    // nothing.
    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        if (visionSurface != null && mVisionSurface != null && (visionSurface.equals(mVisionSurface))) {
          return;
        }
        mVisionSurface = visionSurface;
        if (getState() == 4) {
          if (isVisionSurfaceNeedsToBeAdded()) {
            if (updateOutputConfiguration(true)) {
              // The action name tells startPreviewSession whether this is the first repeating
              // request or an update to a running preview.
              startPreviewSession(
                  mIsPreviewStarted ? "action_update_vision_surface"
                      : "action_start_preview");
            }
          }
        } else {
          SbvLog.w(TAG, "set vision surface - waiting for camera to configure...");
        }
      }
    });
  }

  @Override
  public void setZoomLevel(final Integer zoomLevel) {
    if (getState() != 4) {
        SbvLog.w(TAG, "failed to set Zoom - invalid state! " + getState());
        return;
    }
    if (!SbvCameraUtil.isZoomSupported()) {
        SbvLog.e(TAG, "setZoomLevel Zoom not supported: ");
        return;
    }
    // A repeated level is skipped. A null zoomLevel throws NullPointerException here.
    if (mLastZoomLevel == zoomLevel.intValue()) {
        return;
    }

    // The active array size is filled in only by startPreviewSession, so zooming works only after
    // a preview request has been built.
    if (mSamsungSensorInfoActiveArraySize == null) {
        SbvLog.e(TAG, "SamsungSensorInfoActiveArraySize is null. Zoom not supported.");
        return;
    }
    // The level is stored on the caller's thread, so every later preview rebuild reapplies it.
    mLastZoomLevel = zoomLevel;

    mCameraHandler.post(new Runnable() {
        @Override
        public void run() {
            try {
                Rect cropRegion = SbvCameraUtil.getScalerCropRegion(zoomLevel, mSamsungSensorInfoActiveArraySize, 0);
                mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
                // The zoom ratio is level / 1000; a level of 1500 gives 1.5f.
                mPreviewRequestBuilder.set(SCALER_ZOOM_RATIO, (float) zoomLevel / CAMERA_ZOOM_LEVEL_1X);
                // Autofocus stays off and the transient action stays at 1 until handleStopZoom
                // restores them.
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
                mPreviewRequestBuilder.set(CONTROL_TRANSIENT_ACTION, 1);

                mCameraSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mPreviewSessionCallback, mCameraHandler);
            } catch (CameraAccessException | SecurityException | IllegalStateException e) {
                SbvLog.e(TAG, e.getMessage());
            }
        }
    });
  }

  @Override
  @SuppressLint("NewApi")
  public void startPreview() {
    // The state must be 2 here; it is set to 3 before any session work, so a release arriving
    // meanwhile is deferred.
    if (getState() != 2) {
      SbvLog.w(TAG, "ignoring configure request - camera not opened yet!");
      return;
    }
    setState(3);

    try {
      setSamsungCameraParameters();

      mOutputConfigurationList = new ArrayList<>();
      // The four-argument OutputConfiguration constructor is looked up by reflection; if it is
      // missing, the NoSuchMethodException caught below leads to handleError.
      final Constructor<OutputConfiguration> constructor =
          OutputConfiguration.class.getConstructor(int.class, Surface.class, int.class, int.class);

      // Output configuration of the frame callback reader, shared with other surfaces
      mOutputConfig = constructor
          .newInstance(OutputConfiguration.SURFACE_GROUP_ID_NONE, mFrameCallbackReader.getSurface(),
              OutputConfiguration.ROTATION_0, OutputConfiguration.MIRROR_MODE_NONE);
      // Surface sharing lets the preview and vision surfaces join the frame reader's output later
      // through updateOutputConfiguration without recreating the session.
      mOutputConfig.enableSurfaceSharing();

      if (mPreviewSurface != null) {
        if (!mPreviewSurface.isValid()) {
          SbvLog.e(TAG,
              "failed to configure camera - invalid preview surface" + mPreviewSurface + " !");
          handleError();
          return;
        }
        // Add the callback reader and the preview surfaces
        if (mPreviewFrameFormat == mFrameCallbackReader.getImageFormat()) {
          SbvLog.d(TAG,
              "adding the preview surface " + mPreviewSurface + " into existing o/p config...");
          mOutputConfig.addSurface(mPreviewSurface);
        } else {
          OutputConfiguration previewOutputConfig = constructor
              .newInstance(OutputConfiguration.SURFACE_GROUP_ID_NONE, mPreviewSurface,
                  OutputConfiguration.ROTATION_0, OutputConfiguration.MIRROR_MODE_NONE);
          mOutputConfigurationList.add(previewOutputConfig);
        }
      }

      if (isDummySurfaceWARNeeded()) {
        if (!mDummySurface.isValid()) {
          SbvLog.e(TAG,
              "failed to configure camera - invalid dummy surface" + mDummySurface + " !");
          handleError();
          return;
        }

        SbvLog.d(TAG, "dummy surface added in case of beauty");
        OutputConfiguration previewOutputConfig = constructor
          .newInstance(OutputConfiguration.SURFACE_GROUP_ID_NONE, mDummySurface,
            OutputConfiguration.ROTATION_0, OutputConfiguration.MIRROR_MODE_AUTO);
        mOutputConfigurationList.add(previewOutputConfig);
      }

      // The shared configuration is added to the list last, after the optional preview and dummy
      // configurations.
      mOutputConfigurationList.add(mOutputConfig);
      final SessionConfiguration sessionConfig =
          new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, mOutputConfigurationList,
              new Executor() {
                @Override
                public void execute(Runnable command) {
                  // Session callbacks run on the camera thread; if the handler is already gone,
                  // the command is dropped.
                  if (mCameraHandler != null) {
                    mCameraHandler.post(command);
                  }
                }
              }, mSessionStateCallback);

      // This builder only supplies the session parameters; the preview requests themselves come
      // from startPreviewSession.
      CaptureRequest.Builder tempBuilder =
          mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

      try {
        if (Build.HARDWARE.contains(QCOM)) {
          tempBuilder.set(SENSOR_SENSOR_FLIP_MODE, 0);
        }
        tempBuilder.set(CONTROL_SHOOTING_MODE, 1);
      } catch (Exception e) {
        SbvLog.e(TAG, "device does not support SENSOR FLIP key " + e);
      }

      if (mSamsungFeatureSensorCropAvailable) {
        tempBuilder.set(SENSOR_STREAM_TYPE, 0);
      }

      sessionConfig.setSessionParameters(tempBuilder.build());
      // The outcome arrives on mSessionStateCallback, as onConfigured or onConfigureFailed.
      mCameraDevice.createCaptureSession(sessionConfig);
    } catch (NoSuchMethodException | InstantiationException | InvocationTargetException | IllegalAccessException | CameraAccessException e) {
      SbvLog.e(TAG, "failed to create capture session: " + e);
      handleError();
    }
  }

  /** Builds the preview repeating request for the given action and queues it.
   * @param action
   */
  public void startPreviewSession(final String action) {
    if (mCameraSession == null) {
      SbvLog.e(TAG, "failed to create preview session - capture session not initialised!");
      return;
    }

    CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
    if (manager == null) {
      SbvLog.e(TAG, "failed to get camera manager svc!");
      return;
    }
    boolean isValidSurface = false;
    try {
      if (mPreviewRequestBuilder == null) {
        mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        // Set AF mode
        if (mAutoFocusEnabled) {
          mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
              CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE); // continuous auto focus mode
        }
      }
      // When no supported range matches, a fixed range is used; for example, mFps 30.0f gives [30,
      // 30].
      Range<Integer> targetFpsRange = getSupportedFpsRange((int) mFps);
      if (targetFpsRange == null) {
        targetFpsRange = new Range<Integer>((int) mFps, (int) mFps);
      }
      mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(targetFpsRange.getLower(), targetFpsRange.getUpper()));
      // Add vision surface to the capture request's targets
      if (mVisionSurface != null && !mMockSetUp) {
        mPreviewRequestBuilder.addTarget(mVisionSurface);
        isValidSurface = true;
      }
      // Add preview surface to the capture request's target
      if (mPreviewSurface != null) {
        if (mRenderPreview) {
          mPreviewRequestBuilder.addTarget(mPreviewSurface);
          isValidSurface = true;
        } else {
          mPreviewRequestBuilder.removeTarget(mPreviewSurface);
        }
      }
      if (mPreviewCallback != null) {
        // The availability flag is reset whenever frames are requested again, so only frames from
        // this request count.
        mIsFrameAvailable = false;
        mPreviewRequestBuilder.addTarget(mFrameCallbackReader.getSurface());
        isValidSurface = true;
      } else {
        mPreviewRequestBuilder.removeTarget(mFrameCallbackReader.getSurface());
      }
      // Set AE mode
      mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
          CaptureRequest.CONTROL_AE_MODE_ON); // continuous auto exposure mode

      // Set flash mode
      if (mFlashMode.equals("off")) {
        mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
      } else {
        mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
      }
      try {
        if (Build.HARDWARE.contains(QCOM)) {
          mPreviewRequestBuilder.set(SENSOR_SENSOR_FLIP_MODE, 0);
        }
        mPreviewRequestBuilder.set(CONTROL_SHOOTING_MODE, 1);
      } catch (Exception e) {
        SbvLog.e(TAG, "device does not support SENSOR FLIP key " + e);
      }

      CameraCharacteristics characteristics = manager.getCameraCharacteristics(mCameraID);

      // if sensor crop or DynamicFov is available, use the full active array size.
      if (mSamsungFeatureSensorCropAvailable || mSamsungFeatureDynamicFovAvailable) {
        mSamsungSensorInfoActiveArraySize = characteristics.get(SENSOR_INFO_FULL_ACTIVE_ARRAY_SIZE);
        mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, mSamsungSensorInfoActiveArraySize);
        if (mSamsungFeatureSensorCropAvailable) {
          mPreviewRequestBuilder.set(SENSOR_STREAM_TYPE, 0);
        }

        SbvLog.d(TAG, "set repeating request for '" + action + "': fps range [" + targetFpsRange.getLower() + ", " + targetFpsRange.getUpper() +
            "]  samsungSensorInfoActiveArraySize : "+mSamsungSensorInfoActiveArraySize + " SensorCropAvailable : "+mSamsungFeatureSensorCropAvailable
            + " DynamicFovAvailable : " + mSamsungFeatureDynamicFovAvailable);

      } else {
        mSamsungSensorInfoActiveArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        SbvLog.d(TAG, "set repeating request for '" + action + "': fps range [" + targetFpsRange.getLower() + ", " + targetFpsRange.getUpper() + "] ");
      }

      // When zoom is supported, the crop region set above is replaced by one derived from the last
      // zoom level; the default level 1000 gives a ratio of 1.0.
      if(SbvCameraUtil.isZoomSupported()) {
        Rect cropRegion = SbvCameraUtil.getScalerCropRegion(mLastZoomLevel, mSamsungSensorInfoActiveArraySize, 0);
        mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        mPreviewRequestBuilder.set(SCALER_ZOOM_RATIO, (float) mLastZoomLevel /  CAMERA_ZOOM_LEVEL_1X);
      }

      if (isValidSurface) {
        CaptureRequest request = mPreviewRequestBuilder.build();
        if (action.equals("action_start_preview")
                || action.equals("action_preview_render")
                || action.equals("action_preview_callback")
                || action.equals("action_frame_rate")
                || action.equals("action_update_vision_surface")
                || action.equals("action_toggle_ltt")) {
          // Each queued request carries its own timeout runnable and its action name;
          // setPendingRepeatingRequest takes requests from this queue.
          RepeatingRequestTimeOut timeOutRunnable = new RepeatingRequestTimeOut(this);
          RepeatingRequest req = new RepeatingRequest(request, timeOutRunnable, action);
          if (null == mPendingRepeatingRequests) {
            mPendingRepeatingRequests = new ConcurrentLinkedQueue<>();
          }
          mPendingRepeatingRequests.add(req);
          setPendingRepeatingRequest();
        } else {
          SbvLog.e(TAG, "repeating request triggered for invalid action! - " + action);
        }
      } else {
        // Nothing is submitted until a vision, preview or callback surface becomes a target.
        SbvLog.w(TAG, "preview not started - waiting for target surface..");
      }
    } catch (CameraAccessException e) {
      SbvLog.e(TAG, e.getMessage());
    }
  }

  @Override
  public void stopPreview() {
    // stopPreview has no state check. It arms a 10 second timeout that onReady cancels once the
    // stop has taken effect.
    if (mTimeOutRunnable == null) {
      mTimeOutRunnable = new CameraTimeOut(this);
    } else {
      mHandler.removeCallbacks(mTimeOutRunnable);
    }
    mHandler.postDelayed(mTimeOutRunnable, 10000L);
    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
          stopPreviewSync();
      }
    });
  }

  @Override
  public void takePicture(final int captureMode, final int rotationAngle,
      final boolean shouldFlip, final SbvCameraSource.PictureCallback cb) {
    if (getState() != 4) {
      SbvLog.w(TAG, "failed to capture - invalid state! " + getState());
      return;
    }

    // The capture session is started here only when no preview callback is registered.
    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        // Only one picture request can be in flight; a non-null mPictureCallback rejects later
        // calls until it is cleared.
        if (mPictureCallback == null) {

          mPictureCallback = cb;
          mCaptureMode = captureMode;
          mRotationAngle = rotationAngle;
          mShouldFlip = shouldFlip;
          // With a preview callback registered, no separate capture is sent here; the request's
          // parameters are only stored.
          if (mPictureCallback != null && mPreviewCallback == null) {
            startCaptureSession();
          }
        } else {
          SbvLog.e(TAG, "failed to capture screen - another request already in progress!");
        }
      }
    });
  }

  @Override
  public void toggleLTT(final boolean status, final int fps,
      final SbvCameraSource.PreviewCallback callback) {
    if (getState() != 4) {
      SbvLog.e(TAG, "failed to toggle live text translation - invalid state! " + getState());
      return;
    }

    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        // Enabling turns preview rendering off and routes frames to the given callback; disabling
        // turns rendering back on and clears the callback. Both cases rebuild the preview with the
        // new fps.
        mFps = fps;
        mRenderPreview = !status;
        if (status) {
          mPreviewCallback = callback;
        } else {
          mPreviewCallback = null;
        }
        startPreviewSession("action_toggle_ltt");
      }
    });
  }

  @Override
  public void togglePreviewRendering(final boolean status) {
    if (getState() != 4) {
      SbvLog.w(TAG, "failed to toggle preview rendering - invalid state! " + getState());
      return;
    }

    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        // startPreviewSession adds or removes the preview surface as a target according to this
        // flag.
        mRenderPreview = status;
        startPreviewSession("action_preview_render");
      }
    });
  }

  @Override
  public void unregisterPreviewCallback() {
    if (getState() != 4) {
      SbvLog.w(TAG, "failed to unregister for preview frames - invalid state! " + getState());
      return;
    }
    mCameraHandler.post(new Runnable() {
      @Override
      public void run() {
        // Clearing the callback and rebuilding removes the frame callback reader's surface from
        // the request's targets.
        mPreviewCallback = null;
        startPreviewSession("action_preview_callback");
      }
    });
  }

  /**
   * Defaults: front lens, camera id "0", 30 fps, 1920x1080 preview, flash "off" and zoom level
   * 1000, which is 1x.
   */
  public static class Builder {

    private final Context mContext;
    private int mCameraFacing = CameraCharacteristics.LENS_FACING_FRONT;
    private String mCameraId = "0";
    private float mFps = 30.0F;
    private int mPreviewWidth = 1920;
    private int mPreviewHeight = 1080;
    private boolean mAutoFocusEnabled;
    private String mFlashMode = "off";
    private Surface mPreviewSurface;
    private boolean mMockSetUp;
    private int mPreviewFrameFormat;
    private boolean mDummySurfaceWARNeeded;
    private int mZoomLevel = CAMERA_ZOOM_LEVEL_1X;

    public Builder(Context context) {
        mContext = context;
    }

    public SbvCameraSource build() {
      // When SbvFileCameraSource.shouldUse returns true for the context, the file-based subclass
      // is returned in place of a live camera source.
      SbvCameraSourceV2 cameraSource = SbvFileCameraSource.shouldUse(mContext) ? new SbvFileCameraSource() : new SbvCameraSourceV2();
      cameraSource.mContext = mContext;
      cameraSource.mCameraFacing = mCameraFacing;
      cameraSource.mFps = mFps;
      cameraSource.mPreviewSize = new Size(mPreviewWidth, mPreviewHeight);
      cameraSource.mAutoFocusEnabled = mAutoFocusEnabled;
      cameraSource.mFlashMode = mFlashMode;
      cameraSource.mPreviewSurface = mPreviewSurface;
      // Rendering starts enabled only when a preview surface was given.
      cameraSource.mRenderPreview = mPreviewSurface != null;
      cameraSource.mMockSetUp = mMockSetUp;
      cameraSource.mPreviewFrameFormat = mPreviewFrameFormat;
      cameraSource.mDummySurfaceWARNeeded = mDummySurfaceWARNeeded;
      cameraSource.mCameraID = mCameraId;
      cameraSource.mLastZoomLevel = mZoomLevel;
      return cameraSource;
    }

    public Builder setAutoFocusEnabled(boolean enabled) {
      mAutoFocusEnabled = enabled;
      return this;
    }

    public Builder setCameraId(int cameraId) {
      mCameraId = String.valueOf(cameraId);
      return this;
    }

    public Builder setDummySurfaceWARNeeded(boolean enabled) {
      mDummySurfaceWARNeeded = enabled;
      return this;
    }

    public Builder setFacing(int facing) {
      // Only 0 and 1 are accepted; 1 maps to the front lens and 0 to the back lens.
      if ((facing != 0) && (facing != 1)) {
        throw new IllegalArgumentException("Invalid camera: " + facing);
      }

      mCameraFacing =
          (facing == 1) ? CameraCharacteristics.LENS_FACING_FRONT
              : CameraCharacteristics.LENS_FACING_BACK;
      return this;
    }

    public Builder setFlashMode(String flashMode) {
      // Any string is accepted; only "off" turns the flash off later, and every other value
      // selects torch mode.
      mFlashMode = flashMode;
      return this;
    }

    public Builder setMockSetUp(boolean mockSetUp) {
      mMockSetUp = mockSetUp;
      return this;
    }

    public Builder setPreviewFrameFormat(int previewFrameFormat) {
      mPreviewFrameFormat = previewFrameFormat;
      return this;
    }

    public Builder setPreviewSurface(Surface previewSurface) {
      mPreviewSurface = previewSurface;
      return this;
    }

    public Builder setRequestedFps(float fps) {
      // Zero and negative rates are rejected.
      if (fps <= 0) {
        throw new IllegalArgumentException("Invalid fps: " + fps);
      }
      mFps = fps;
      return this;
    }

    public Builder setRequestedPreviewSize(int width, int height) {
      // Each dimension must lie between 1 and 1,000,000 inclusive.
      if ((width <= 0) || (width > 1000000) || (height <= 0) || (height > 1000000)) {
        throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
      }
      mPreviewWidth = width;
      mPreviewHeight = height;
      return this;
    }

    public Builder setZoomLevel(int zoomLevel){
      // The level is not checked here; it is divided by 1000 when applied, so 1000 means 1x.
      mZoomLevel = zoomLevel;
      return this;
    }
  }
}
