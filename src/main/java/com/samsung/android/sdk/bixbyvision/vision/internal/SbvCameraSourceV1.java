/*
 * Runs a camera preview and still capture on the legacy android.hardware.Camera API and reports
 * progress through a callback posted to a registered Handler. The Builder or setConfig collects
 * the settings, and configure arms a 5 second timeout, caches the supported preview sizes of both
 * cameras, opens the camera and applies parameters through configureCamera. It then starts the
 * preview into a holder that wraps the vision surface. The first preview frame cancels the timeout
 * and reports the camera as opened, and later frames go to the registered PreviewCallback.
 * takePicture hands back a rotated JPEG, and release is put off while a capture is pending.
 * registerCallback must run before configure, because every path posts to mHandler and calls
 * mCallback.
 */
package com.samsung.android.sdk.bixbyvision.vision.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.IBinder;
import android.util.Size;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvCameraUtil;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvImageUtil;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Impl. of CameraSource based on {@link android.hardware.Camera} APIs(deprecated).
 */
@SuppressWarnings("deprecation")
public class SbvCameraSourceV1 extends SbvCameraSource {
    private static final String TAG = "SbvCameraSourceV1";

    /**
     * Cached sizes are stored as "WxH" strings, the form android.util.Size.toString produces, and
     * are split back into exactly two integer tokens.
     */
    private static final String SIZE_DELIMITER = "x";
    private static final int SIZE_ARRAY_INDEX_WIDTH = 0;
    private static final int SIZE_ARRAY_INDEX_HEIGHT = 1;
    private static final int SIZE_ARRAY_LENGTH = 2;

    /**
     * Filled by configureCamera from the default display and read later by setAutoFocus to map
     * touch points, so it stays zero until a configure succeeds.
     */
    private final Point mDisplaySize = new Point();

    private Camera mCamera;
    /**
     * The parameters last applied with setParameters. setFlashMode, setFocusMode, toggleLTT and
     * the JPEG callback read or change this copy rather than fetching new ones.
     */
    private Camera.Parameters mParameters;
    private int mDisplayRotation;
    private SurfaceHolder mPreviewSurfaceHolder;
    /**
     * A per-process cache of preview sizes keyed by camera id, shared by all instances and created
     * lazily on the first cacheAndGetSupportedSizes call.
     */
    private static Map<Integer, List<Size>> sSupportedPreviewSizes;

    /**
     * Any error the camera service reports runs the same teardown as a failed configure.
     */
    private final Camera.ErrorCallback mCameraErrorCallback = new Camera.ErrorCallback() {
        @Override
        public void onError(int error, Camera camera) {
            SbvLog.e(TAG, "onError() : " + error);
            handleError();
        }
    };

    /**
     * mPreviousAutoFocusStatus holds the negation of the last handled start flag, so an event is
     * handled only when it flips that value. From the initial false, start=true is ignored, then
     * start=false sets it to true (settled), and a later start=true sets it back to false. A
     * change is reported as property 11 only while a listener is registered.
     */
    private final Camera.AutoFocusMoveCallback mAutoFocusMoveCallback = new Camera.AutoFocusMoveCallback() {
        @Override
        public void onAutoFocusMoving(boolean start, Camera camera) {
            // When autofocus starts, start = true, when ends start = false;
            if (mPreviousAutoFocusStatus == start) {
                SbvLog.v(TAG, "onAutoFocus() - currAFStatus  " + !start + "  mPreviousAutoFocusStatus  " + mPreviousAutoFocusStatus + "  mIsAutoFocusChangeRequested  " + mIsAutoFocusChangeRequested);
                mPreviousAutoFocusStatus = !start;
                if (mIsAutoFocusChangeRequested) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onCameraPropertySet(11, mPreviousAutoFocusStatus);
                        }
                    });
                }
            }
        }
    };

    /**
     * Runs for every preview frame. The first frame after configure or stopPreview marks the
     * camera usable, cancels the open timeout and posts onCameraOpened. Any frame runnable still
     * queued is removed before the new one is posted, so a slow handler gets only the latest
     * frame. The byte array is captured directly in the runnable.
     */
    private final Camera.PreviewCallback mCameraPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] bytes, Camera camera) {
            if (!mIsFrameAvailable) {
                SbvLog.d(TAG, "onPreviewFrameAvailable() len: " + bytes.length);
                mIsFrameAvailable = true;
                mHandler.removeCallbacks(mTimeOutRunnable);
                // With no frame consumer, the camera callback is needed only to detect the first
                // frame. registerPreviewCallback installs it again later.
                if (mPreviewCallback == null && mCamera != null) {
                    /*
                       Remove the camera preview callback if we are only requesting to open the camera.
                      */
                    mCamera.setPreviewCallback(null);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onCameraOpened();
                    }
                });
            }
            if (mPreviewFrameCallbackRunnable != null) {
                mHandler.removeCallbacks(mPreviewFrameCallbackRunnable);
            }
            if (mPreviewCallback != null) {
                final SbvCameraSource.PreviewCallback callback = mPreviewCallback;
                mPreviewFrameCallbackRunnable = new Runnable() {
                    @Override
                    public void run() {
                        callback.onFrameAvailable(bytes);
                    }
                };
                mHandler.post(mPreviewFrameCallbackRunnable);
            }
        }
    };

    /**
     * Reads the EXIF tags only to log them. When a picture callback is waiting, it rotates or
     * flips the JPEG using the configured picture size, delivers it, and clears the callback so a
     * deferred release can go ahead. An IOException from ExifInterface skips delivery, but the
     * preview is still restarted below.
     */
    private final Camera.PictureCallback mCameraJpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] jbytes, Camera camera) {
            SbvLog.d(TAG, "captured jpeg: " + jbytes.length);
            InputStream inputStream = new ByteArrayInputStream(jbytes);
            try {
                ExifInterface exif = new ExifInterface(inputStream);
                int iso = exif.getAttributeInt(ExifInterface.TAG_ISO_SPEED_RATINGS, 0);
                String exposure = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                SbvLog.i(TAG, "EXIF: "
                        + " iso: " + iso
                        + "; exp_time: " + exposure
                        + "; orientation: " + orientation);
                if (mPictureCallback != null) {
                    int imageWidth = mParameters.getPictureSize().width;
                    int imageHeight = mParameters.getPictureSize().height;
                    jbytes = SbvImageUtil.getRotatedFrame(jbytes, imageWidth, imageHeight, mShouldFlip, mRotationAngle);
                    SbvCaptureResult result = new SbvCaptureResult();
                    result.setJpeg(jbytes);
                    mPictureCallback.onPictureTaken(result);
                    mPictureCallback = null;
                }
            } catch (IOException e) {
                SbvLog.e(TAG, "exception in creating exif i/f: " + e);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException ie) {
                    SbvLog.e(TAG, "exception while lcosing stream: " + ie);
                }
            }
            // takePicture stops the preview on this API, so it is restarted here whether or not
            // the capture was delivered, unless a release was requested while it was pending.
            if (mIsReleaseRequested) {
                release();
            } else if (mCamera != null) {
                mCamera.startPreview();
            }
        }
    };


    /**
     * Frame rates are compared in the API's thousandths of a frame per second. Each supported
     * range is scored by the distance of both its ends from the target. For a target of 30, this
     * gives 30000: [15000,30000] scores 15000 and [30000,30000] scores 0, so the fixed range wins.
     * Ties keep the earlier range, and an empty list returns null.
     */
    private static int[] chooseOptimalFpsRange(Camera camera, float desiredFps) {
        int desiredFpsMilli = (int) (desiredFps * 1000f);
        int[] fpsRange = null;
        int bestDiff = Integer.MAX_VALUE;
        Camera.Parameters p = camera.getParameters();
        List<int[]> parameters = p.getSupportedPreviewFpsRange();
        for (int[] s : parameters) {
            int minfps = s[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            int maxfps = s[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            int diff = Math.abs(desiredFpsMilli - minfps) + Math.abs(desiredFpsMilli - maxfps);
            if (diff < bestDiff) {
                bestDiff = diff;
                fpsRange = s;
            }
        }
        return fpsRange;
    }

    /**
     * Applies the preview size, the frame-rate range, the NV21 format, the orientation, focus,
     * flash and error callback to an open camera. It returns false, and may already have run
     * handleError, when the state is not 3 or no frame-rate range exists. mParameters is updated
     * only after setParameters succeeds.
     */
    private boolean configureCamera() {
        int currentState = getState();
        if (currentState != 3) {
            SbvLog.e(TAG, "failed to configure camera - invalid state! " + getState());
            return false;
        }
        Camera.Parameters p = mCamera.getParameters();
        int[] fpsRange = chooseOptimalFpsRange(mCamera, mFps);
        if (fpsRange == null) {
            SbvLog.e(TAG, "failed to find optimal camera fpsRange: " + fpsRange);
            handleError();
            return false;
        }
        p.setPreviewSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        p.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        p.setPreviewFormat(ImageFormat.NV21);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        display.getSize(mDisplaySize);
        // An unexpected rotation value is logged and handled as 0 degrees.
        mDisplayRotation = display.getRotation();
        int degrees = 0;
        switch (mDisplayRotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: SbvLog.e(TAG, "Bad rotation value: " + mDisplayRotation);
        }
        /***************************************************************************************
         * Here we are trying to configure the correct orientation from the available parameters.
         ***************************************************************************************/
        int cameraId = getCameraId(mCameraFacing);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int previewDegree;
        int captureDegree;

        // For the front camera the JPEG angle adds the display rotation to the sensor angle, and
        // the preview angle is its mirror. For example, sensor 270 with display 90 gives capture 0
        // and preview 0. For the back camera both angles are the sensor angle minus the display
        // rotation, so sensor 90 with display 0 gives 90.
        if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            captureDegree = (cameraInfo.orientation + degrees) % 360;  // degree for capturing jpeg
            previewDegree = (360 - captureDegree) % 360;  // compensate the mirror
        } else {  // back-facing
            previewDegree = (cameraInfo.orientation - degrees + 360) % 360;
            captureDegree = previewDegree;  // degree for capturing jpeg
        }

        mCamera.setDisplayOrientation(previewDegree); // rotating the preview
        p.setRotation(captureDegree); // rotating the captured jpeg
        /***************************************************************************************/

        if (mAutoFocusEnabled) {
            List<String> focusModes = p.getSupportedFocusModes();
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if(focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        // Only the exact string "on" turns on the torch. Any other value switches the flash off.
        if (mFlashMode.equals("on")) {
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        p.set("phase-af", "on");
        mCamera.setParameters(p);
        mParameters = p;
        mCamera.setErrorCallback(mCameraErrorCallback);
        return true;
    }

    /**
     * Returns the first camera index whose facing equals the argument, or -1 when no camera
     * matches. The argument is compared with CameraInfo.facing, so it is a facing value and not an
     * index.
     */
    private static int getCameraId(int cameraFacing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == cameraFacing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns -1 when no version has ever been stored, which cacheAndGetSupportedSizes treats as a
     * mismatch.
     */
    private static int getPreferenceVersion(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("VisionSDK", Context.MODE_PRIVATE);
        return sharedPref.getInt("pref_version_code", -1 /* default version */);
    }

    /**
     * Returns null only when the key is absent, and the caller then queries the camera. Malformed
     * entries are skipped with a warning, and a non-numeric token throws NumberFormatException.
     * The list follows the set's iteration order, not the order the camera reported.
     */
    private static List<Size> getSupportedSizeFromPrefs(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("VisionSDK", Context.MODE_PRIVATE);
        Set<String> sets = sharedPref.getStringSet(key, null);
        if (sets != null) {
            List<Size> sizes = new ArrayList<>(sets.size());
            for (String val: sets) {
                String[] tokens = val.split(SIZE_DELIMITER);
                if(tokens.length == SIZE_ARRAY_LENGTH) {
                    sizes.add(new Size(Integer.valueOf(tokens[SIZE_ARRAY_INDEX_WIDTH]), Integer.valueOf(tokens[SIZE_ARRAY_INDEX_HEIGHT])));
                } else {
                    SbvLog.w(TAG, "malformed size(" + val + ") found in cache!");
                }
            }
            return sizes;
        } else {
            return null;
        }
    }

    /**
     * Removes every key in the file, including the version code, and writes asynchronously through
     * apply.
     */
    private static void clearPreferences(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("VisionSDK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.apply();
    }
    /**
     * The version code 2 is written with the sizes, so the next version check in
     * cacheAndGetSupportedSizes passes and the entry is kept.
     */
    private static void storeSupportedSizeToPrefs(Context context, String key, Set<String> values) {
        SharedPreferences sharedPref = context.getSharedPreferences("VisionSDK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet(key, values);
        editor.putInt("pref_version_code", 2);
        editor.apply();
    }

    /**
     * Looks up the sizes in three layers: the static map, then SharedPreferences, then the camera
     * itself. Each layer fills the ones above it. An id of 0 uses the rear key and any other id
     * uses the front key. A stored version other than 2 wipes all preferences before they are
     * read.
     */
    private static List<Size> cacheAndGetSupportedSizes(Context context, int cameraId, Camera camera) {
        List<Size> sizes;
        if (sSupportedPreviewSizes == null) {
            sSupportedPreviewSizes = new HashMap<>();
        } else {
            sizes = sSupportedPreviewSizes.get(cameraId);
            if (sizes != null) {
                return sizes;
            }
        }
        String rearCameraPref = "supported_preview_sizes_rear_v1";
        String frontCameraPref = "supported_preview_sizes_front_v1";
        String prefTag =  cameraId == 0 ? rearCameraPref : frontCameraPref;
        int prefVersionCode = getPreferenceVersion(context);
        if (prefVersionCode != 2) {
            SbvLog.d(TAG, "shared pref version code " + prefVersionCode + " current version 2 cameraID " + cameraId);
            clearPreferences(context);
        }
        sizes = getSupportedSizeFromPrefs(context, prefTag);
        if (sizes != null) {
            SbvLog.d(TAG, "fetched the supported preview sizes for CameraID: " + cameraId +
                    "from persistent storage. vals: " + sizes);
            sSupportedPreviewSizes.put(cameraId, sizes);
            return sizes;
        }
        sizes = new ArrayList<>();
        boolean releaseCam = false;
        Camera cam = null;
        // Without a caller-supplied camera, one is opened just for the query and released
        // afterwards. A camera passed in by the caller is left open.
        if (camera == null) {
            cam = openCamera(cameraId);
            releaseCam = true;
        } else {
            cam = camera;
        }
        // If no camera could be opened, an empty list is returned and nothing is cached, so the
        // next call tries again.
        if (cam != null) {
            Set<String> saveItem = new HashSet<>();
            Camera.Parameters p = cam.getParameters();
            List<Camera.Size> psizes = p.getSupportedPreviewSizes();
            for (Camera.Size s : psizes) {
                Size temp = new Size(s.width, s.height);
                sizes.add(temp);
                saveItem.add(temp.toString());
            }
            if (releaseCam) {
                cam.release();
            }
            storeSupportedSizeToPrefs(context, prefTag, saveItem);
            sSupportedPreviewSizes.put(cameraId, sizes);
            SbvLog.i(TAG, "cached persistently the supported preview sizes for CameraID: " + cameraId +
                    " vals: " + sizes);
        }
        return sizes;
    }

    /**
     * JPEG requests return an empty list without checking permission or opening a camera. For
     * other formats, a missing camera permission throws SecurityException. The other camera's
     * sizes are cached first, where 1 maps to 0 and any other id maps to 1, and then the requested
     * camera's list is returned.
     */
    public static List<Size> getSupportedSizes(Context context, int cameraId, int imageFormat) {
        if (imageFormat == ImageFormat.JPEG) {
            List<Size> ret = new ArrayList<>();
            return ret;
        }
        if (!SbvCameraUtil.getPermissions(context.getApplicationContext())) {
            SbvLog.e(TAG, "getSupportedSizes - Camera permission denied !!!");
            throw new SecurityException("Camera permission denied !!!");
        }
        int checkCameraId = (cameraId == 1) ? 0 : 1;
        cacheAndGetSupportedSizes(context, checkCameraId, null);
        return cacheAndGetSupportedSizes(context, cameraId, null);
    }

    /**
     * Returns null when no camera has the given facing. Camera.open itself throws RuntimeException
     * when the camera cannot be opened, and configure catches that.
     */
    private static Camera openCamera(int cameraFacing) {
        int id = getCameraId(cameraFacing);
        if (id == -1) {
            SbvLog.e(TAG, "failed to get camera id: " + id);
            return null;
        }
        Camera cam = Camera.open(id);
        return cam;
    }

    /**
     * Uses the same list for the focus and metering areas, each only where the device supports at
     * least one. It forces FOCUS_MODE_AUTO so that a following autoFocus call uses the areas. A
     * null list sets both back to the camera's defaults.
     */
    private void setArea(Camera camera, List<Camera.Area> focusArea) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(focusArea);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(focusArea);
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.setParameters(parameters);
        mParameters = parameters;
    }

    /**
     * Builder class to set/modify the default behaviour of a CameraSource
     */
    public static class Builder {
        /**
         * Defaults are facing 0, 30 fps, 1920x1080, auto focus off and flash "off".
         */
        private final Context mContext;
        private int mCameraFacing = 0;
        private float mFps = 30.0F;
        private int mPreviewWidth = 1920;
        private int mPreviewHeight = 1080;
        private boolean mAutoFocusEnabled;
        private String mFlashMode = "off";
        private Surface mPreviewSurface;

        /**
         * The token argument is not stored.
         */
        public Builder(Context context, IBinder token) {
            mContext = context;
        }

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * @param f fps value
         * @return builder instance
         */
        public Builder setRequestedFps(float f) {
            if (f <= 0f) {
                throw new IllegalArgumentException("Invalid fps: " + f);
            }
            mFps = f;
            return this;
        }

        /**
         * Set camera preview resolution
         * @param w width: min value can be even 1 and maximum value can be anything <= 1,000,000
         * @param h height: min value can be even 1 and maximum value can be anything <= 1,000,000
         * @return builder instance
         * @attention Developer should ensure correctness of the parameters
         */
        public Builder setRequestedPreviewSize(int w, int h) {
            if ((w <= 0 || w > 1000000) || (h <= 0 || h > 1000000)) {
                throw new IllegalArgumentException("Invalid preview size: " + w +
                        "x" + h);
            }
            mPreviewWidth = w;
            mPreviewHeight = h;
            return this;
        }

        /**
         *
         * @param facing camera type
         * @return builder instance
         */
        public Builder setFacing(int facing) {
            if ((facing != 0) && (facing != 1)) {
                throw new IllegalArgumentException("Invalid camera: " + facing);
            }
            mCameraFacing = facing;
            return this;
        }

        /**
         *
         * @param mode flash mode
         * @return builder instance
         */
        public Builder setFlashMode(String mode) {
            mFlashMode = mode;
            return this;
        }

        /**
         *
         * @param enabled auto focus enable
         * @return builder instance
         */
        public Builder setAutoFocusEnabled(boolean enabled) {
            mAutoFocusEnabled = enabled;
            return this;
        }

        /**
         *
         * @param surface a view where the camera preview is shown to user
         * @return builder instance
         */
        public Builder setPreviewSurface(Surface surface) {
            mPreviewSurface = surface;
            return this;
        }

        /**
         * Create a new CameraSource instance
         * @return CameraSource instance
         */
        public SbvCameraSource build() {
            // Copies the settings into a new source. Preview rendering is enabled only when a
            // surface was given. The sensor orientation is read only when a camera with the
            // requested facing exists.
            SbvCameraSourceV1 cameraSource = new SbvCameraSourceV1();
            cameraSource.mContext = mContext;
            cameraSource.mCameraFacing = mCameraFacing;
            cameraSource.mFps = mFps;
            cameraSource.mPreviewSize = new Size(mPreviewWidth, mPreviewHeight);
            cameraSource.mAutoFocusEnabled = mAutoFocusEnabled;
            cameraSource.mFlashMode = mFlashMode;
            cameraSource.mPreviewSurface = mPreviewSurface;
            cameraSource.mRenderPreview = mPreviewSurface != null;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // The camera index is looked up from the facing value to read the sensor
            // orientation.
            int cameraId = getCameraId(mCameraFacing);
            if (cameraId != -1) {
                Camera.getCameraInfo(cameraId, cameraInfo);
                cameraSource.mCameraOrientation = cameraInfo.orientation;
            }
            return cameraSource;
        }
    }

    @Override
    public SbvCameraSource configure() {
        SbvLog.v(TAG, "Camera V1 configure");
        setState(1);
        if (mTimeOutRunnable == null) {
            mTimeOutRunnable = new SbvCameraSource.CameraTimeOut(this);
        }
        // The timeout runnable is cancelled by the first preview frame, by handleError or by
        // release.
        mHandler.postDelayed(mTimeOutRunnable, 5000L);
        mPreviewStopped = false;
        mPreviousAutoFocusStatus = false;
        mIsAutoFocusChangeRequested = false;
        try {
            // The other camera's sizes are cached before this one is opened. The current
            // camera is passed in so it is not opened twice.
            int otherCameraId = mCameraFacing == 1 ? 0 : 1;
            cacheAndGetSupportedSizes(mContext, otherCameraId, null);
            mCamera = openCamera(mCameraFacing);
            if (mCamera == null) {
                handleError();
                return null;
            }
            setState(2);

            cacheAndGetSupportedSizes(mContext, mCameraFacing, mCamera);
            setState(3);
            boolean configured = configureCamera();
            if (!configured) {
                handleError();
                return null;
            }
        } catch (RuntimeException e) {
            SbvLog.e(TAG, "openCamera error : " + e.getMessage());
            handleError();
            return null;
        }

        // The holder wraps mVisionSurface, so setVisionSurface must be called before configure.
        mPreviewSurfaceHolder = new SbvCameraHolder(mVisionSurface);
        // Installed even without a frame consumer, because the first frame is the signal that the
        // camera opened.
        mCamera.setPreviewCallback(mCameraPreviewCallback);
        try {
            mCamera.setPreviewDisplay(mPreviewSurfaceHolder);
            mCamera.startPreview();
            setState(4);

            // Auto focus counts as supported unless the applied focus mode is fixed. The move
            // callback is installed only when auto focus was requested as well.
            boolean focusFixed = Camera.Parameters.FOCUS_MODE_FIXED.equals(mParameters.getFocusMode());
            mIsAutoFocusSupported = !focusFixed;
            /*
              Configure Autofocus callback.
            */
            if (mAutoFocusEnabled && !focusFixed) {
                mCamera.setAutoFocusMoveCallback(mAutoFocusMoveCallback);
            }
        } catch (IOException e) {
            SbvLog.e(TAG, "configure(holder) " + e);
        } catch (RuntimeException e){
            SbvLog.e(TAG, "camera failed " + e.getMessage());
        }
        return this;
    }

    @Override
    public void setVisionSurface(Surface surface) {
        mVisionSurface = surface;
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    public int getCameraOrientation() {
        return mCameraOrientation;
    }

    public Size getPreviewSize() {
        return mPreviewSize;
    }

    @Override
    public void handleError() {
        if (getState() == 6) {
            return;
        }
        int iState = getState();
        setState(5);
        if (mTimeOutRunnable != null) {
            mHandler.removeCallbacks(mTimeOutRunnable);
        }

        if (mCamera != null) {
            if (iState == 4) {
                stopPreview();
                mCamera.setPreviewCallback(null);
                try {
                    mCamera.setPreviewDisplay(null);
                } catch (Exception exp) {
                    SbvLog.e(TAG, "Failed to clear camera preview: " + exp);
                }
            }
            if (iState == 4 || iState == 3 || iState == 2) {
                mCamera.release();
                mCamera = null;
            }
        }
        setState(6);
        mIsReleaseRequested = false;
        mCallback.onCameraError();

    }

    @Override
    public void handleStopZoom() {
        //Null Implementation. Does not support Zoom Feature
        SbvLog.e(TAG, "Zoom is not supported in camera source v1.");
    }

    @Override
    public SbvCameraSource registerCallback(CameraSourceCallback cb, Handler handler) {
        mCallback = cb;
        mHandler = handler;
        return this;
    }

    @Override
    public void registerForAutoFocusChange(boolean register) {
        if (getState() != 4) {
            SbvLog.w(TAG, "ignoring registerForAutoFocusChange request - camera not configured yet!");
            return;
        }
        mIsAutoFocusChangeRequested = register;
        if (mIsAutoFocusChangeRequested) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsAutoFocusSupported) {
                        mCallback.onCameraPropertySet(11, mPreviousAutoFocusStatus);
                    } else {
                        mCallback.onCameraPropertySet(11, true);
                    }
                }
            });
        }
    }
    @Override
    public void registerPreviewCallback(PreviewCallback cb) {
        if (mCamera == null) {
            return;
        }        
        mPreviewCallback = cb;
        SbvLog.d(TAG, "registerPreviewCallback()");
        mCamera.setPreviewCallback(mCameraPreviewCallback);
    }

    @Override
    public void release() {
        if (mCamera != null) {
            setState(5);
            if (mPictureCallback != null) {
                mIsReleaseRequested = true;
                SbvLog.w(TAG, "found pending picture request - camera will be closed post capture...");
                return;
            }
            if (mTimeOutRunnable != null) {
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
            stopPreview();
            mCamera.setPreviewCallback(null);
            try {
                mCamera.setPreviewDisplay(null);
            } catch (Exception exp) {
                SbvLog.e(TAG, "Failed to clear camera preview: " + exp);
            }
            mCamera.release();
            setState(6);
            mIsReleaseRequested = false;
            mCamera = null;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onCameraClosed();
                }
            });
        }
    }

    public void releaseCamera() {
        release();
    }

    /**
     * Negative coordinates clear the focus and metering areas. Otherwise the touch point is mapped
     * into the API's -1000..1000 space and a 128-unit square whose bottom-right corner is the
     * mapped point is used. For example, in portrait on a 1080x1920 display, touching (540,960)
     * gives rotatedX 960 and rotatedY 540, which map to (0,0), so the area is (-128,-128,0,0).
     */
    public void setAutoFocus(int x, int y) {
        SbvLog.v(TAG, "setAutoFocus : " + x + "," + y);
        if (mCamera == null) {
            return;
        }
        if (x >= 0 && y >= 0) {
            // Touch to Focus : Align touch coords to normalized form
            int rotatedX = y;
            int rotatedY = mDisplaySize.x - x;
            int width = mDisplaySize.x;
            int height = mDisplaySize.y;
            /**
             * When Surface orientation is in Landscape mode, swap the width and height to keep
             * actual device orientation. These parameters are not swapped.
             */
            if (mDisplayRotation == Surface.ROTATION_90 || mDisplayRotation == Surface.ROTATION_270) {
                rotatedX = x;
                rotatedY = y;
                width = mDisplaySize.y;
                height = mDisplaySize.x;
            }
            int halfX = width >> 1;
            int halfY = height >> 1;
            int left_f = (int) (1000f / halfY * (rotatedX - halfY));
            int top_f = (int) (1000f / halfX * (rotatedY - halfX));
            left_f = left_f - 128;
            top_f = top_f - 128;
            // Each corner is clamped separately, so near an edge the square shrinks instead of
            // moving.
            if (left_f < -1000f) {
                left_f = -1000;
            }
            if (top_f < -1000) {
                top_f = -1000;
            }
            int right_f = left_f + 128;
            int bottom_f = top_f + 128;
            if (right_f > 1000f) {
                right_f = 1000;
            }
            if (bottom_f > 1000) {
                bottom_f = 1000;
            }
            Rect focusArea = new Rect(left_f, top_f, right_f, bottom_f);
            List<Camera.Area> focusAreaList = new ArrayList<Camera.Area>();
            focusAreaList.add(new Camera.Area(focusArea, 1000));
            setArea(mCamera, focusAreaList);
            mCamera.autoFocus(null);
            /*
              Add MoveCallback at time of AutoFocus setting.
             */
            mCamera.setAutoFocusMoveCallback(mAutoFocusMoveCallback);
        } else {
            setArea(mCamera, null);
        }
    }

    @Override
    public void setConfig(SbvCameraConfig config) {
        mCameraFacing = config.getCameraFacing();
        mPreviewSize = new Size(config.getPreviewWidth(), config.getPreviewHeight());
        mFlashMode = config.getFlashMode();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = getCameraId(mCameraFacing);
        if (cameraId != -1) {
            Camera.getCameraInfo(cameraId, cameraInfo);
            mCameraOrientation = cameraInfo.orientation;
        }
        mIsReleaseRequested = false;
        SbvLog.d(TAG, "camera config updated");
    }

    @Override
    public void setFlashMode(Boolean enabled) {
        if (mCamera != null) {
            if (enabled) {
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mFlashMode = "on";
            } else {
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mFlashMode = "off";
            }
            mCamera.setParameters(mParameters);
        }
    }

    public void setFocusMode(String mode) {
        // The mode string is passed to the camera unchecked and applied only while a camera is
        // open.
        if (mCamera != null) {
            mParameters.setFocusMode(mode);
            mCamera.setParameters(mParameters);
        }
    }

    @Override
    public void setFps(int fps) {
		//Null Implementation.  Does not support Fps configuration
    }

    @Override
    public void setZoomLevel(Integer zoomValue) {
        //Null Implementation. Does not support Zoom Feature
        SbvLog.e(TAG, "Zoom is not supported in camera source v1.");
    }

    @Override
    public void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            if (mPreviewSurfaceHolder != null) {
                mCamera.setPreviewDisplay(mPreviewSurfaceHolder);
            }

            mCamera.startPreview();
            mPreviewStopped = false;
        } catch (IOException e) {
            SbvLog.e(TAG, "Failed to start preview: " + e);
        }
    }

    @Override
    public void stopPreview() {
        // Repeated calls are ignored until configure or startPreview resets the flag. Any queued frame delivery is
        // dropped so no frame arrives after the stop.
        if (mPreviewStopped) {
            return;
        }
        mIsFrameAvailable = false;
        if (mPreviewFrameCallbackRunnable != null) {
            mHandler.removeCallbacks(mPreviewFrameCallbackRunnable);
            mPreviewFrameCallbackRunnable = null;
        }
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        mPreviewStopped = true;
        // Posted after the flag is set, so the listener learns of the stop on the handler thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCameraPreviewStopped();
            }
        });
    }

    @Override
    public void takePicture(int format, int rotationAngle, boolean shouldFlip, PictureCallback cb) {
        if (mCamera == null) {
            return;
        }
        mPictureCallback = cb;
        mShouldFlip = shouldFlip;
        mRotationAngle = rotationAngle;
        mCamera.takePicture(null, null, mCameraJpegCallback);
    }

    @Override
    public void toggleLTT(boolean enabled, int fps, PreviewCallback cb) {
        if (mCamera != null) {
            float desiredFps = fps;
            try {
                int[] fpsRange = chooseOptimalFpsRange(mCamera, desiredFps);
                if (fpsRange == null) {
                    SbvLog.e(TAG, "failed to find optimal camera fpsRange: " + fpsRange);
                    handleError();
                    return;
                }
                mParameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                mCamera.setParameters(mParameters);
            } catch (RuntimeException e){
                SbvLog.e(TAG, "camera toggleLTT failed " + e.getMessage());
				return;
            }
        }
        if (enabled) {
            registerPreviewCallback(cb);
        } else {
            unregisterPreviewCallback();
        }
    }

    @Override
    public void togglePreviewRendering(boolean render) {
		// NullImplementation
    }

    /**
     * Removes the currently installed preview callback/frame
     */
    @Override
    public void unregisterPreviewCallback() {
        if (mCamera != null) {
            SbvLog.w(TAG, "unregisterPreviewCallback()");
            mCamera.setPreviewCallback(null);
            mPreviewCallback = null;
        }
    }
}
