/*
 * Shows a camera preview in a SurfaceView and runs a vision session on its frames, built from a
 * default camera config and a session request that holds several detectors. onCreateView builds
 * the config, the request and a fresh combined session, then registers this fragment as the
 * surface callback. surfaceChanged starts the camera, and surfaceDestroyed replaces the session so
 * the next surface can start it again. Later calls either rebuild the camera when the preview size
 * or FPS changes, or push orientation, crop, flash and zoom values to the live session as
 * properties. Callbacks and configuration changes share state under mSync.
 */
package com.samsung.android.sdk.bixbyvision.arstyler;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CameraConfigFactory;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.CaptureOptions;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.ICaptureUpdateListener;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.IPreviewFrameListener;
import com.samsung.android.sdk.bixbyvision.exception.SbvDetectorNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.SbvProperty;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionRequest;
import com.samsung.android.sdk.bixbyvision.vision.SbvVendor;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionDataListener;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionRequest;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvBaseDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvCarDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvFoodDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvGenericDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvPosterDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvScanCodeDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvTextDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvWineDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvFoodDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvGenericDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvWineDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvVisionSdkUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fragment for camera preview
 */

public class ExtLensFragment extends ARFragment implements SurfaceHolder.Callback {

    private static final String TAG = "ExtLensFragment";

    /**
     * Lock held by changeCameraConfig, changeEngine, getEngineConfiguration, onCreateView,
     * surfaceChanged and surfaceDestroyed, so a surface callback and a configuration change cannot
     * interleave their session calls.
     */
    private final Object mSync = new Object();
    /**
     * Guards reCreateCamera against running again while a rebuild is in progress; the lock is
     * reentrant, so mSync alone would not stop this.
     */
    private final AtomicBoolean mIsReCreatingCamera = new AtomicBoolean(false);

    /**
     * Current camera config; changeCameraConfig replaces it before comparing it with the snapshot
     * that saveCurrentCameraConfig keeps in the fields below.
     */
    protected SbvCameraConfig mSbvCameraConfig;
    protected SbvSessionRequest mSbvSessionRequest;

    /**
     * Last area given to setDetectionArea; onCreateView sends it again to each new session.
     */
    protected Rect mColorDetectionArea;

    /**
     * Listener from toggleLTT, kept so it can be reapplied after the session is recreated or the
     * view is rebuilt.
     */
    private IPreviewFrameListener mRequestedPreviewFrameListener = null;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mHolder;
    /**
     * Snapshot of the size and FPS last applied, taken by saveCurrentCameraConfig;
     * isNeedCameraRecreate compares new configs against these.
     */
    private int mPreviewWidth, mPreviewHeight, mFps;

    /**
     * Rate passed along with the preview-frame listener: 15 while a listener is set, otherwise the
     * config's FPS.
     */
    private int mFrameRate = 30;

    /**
     * -1 until the first snapshot, so the first orientation comparison in changeCameraConfig never
     * matches by chance.
     */
    private int mCurrentDeviceOrientation = -1;

    /**
     * Updated only in changeCameraConfig; -1 differs from every display rotation value, so the
     * first check there always sends the rotation.
     */
    private int mCurrentScreenOrientation = -1;
    private int mCurrentZoomLevel = 1000; // zoom factor multiplied by 1000
    /**
     * Cached on the first getter call; null means not yet read from the camera.
     */
    private Float mMaxZoomLevel = null;
    private Float mMinZoomLevel = null;

    /**
     * True between surfaceChanged and surfaceDestroyed; changeEngine pushes a request to the
     * session only while this is set.
     */
    private boolean mSurfaceReady = false;
    private boolean mIsFlashOn = false;
    private boolean isReleasedCombinedSessionByManual = false; // set when the session was released manually, so it is resumed later.

    /**
     * Uses policy 1, adds the default detectors, then sets a default crop. The crop must come
     * after the detectors, because setRequestDefaultCroppingInfo looks through the detector list
     * for the colour type.
     */
    @Override
    public SbvVisionSessionRequest createDefaultVisionRequest() {
        Log.i(TAG, "createDefaultVisionRequest");
        SbvVisionSessionRequest request = new SbvVisionSessionRequest();
        request.setPolicy(1);
        updateDefaultVisionRequest(request);
        setRequestDefaultCroppingInfo(request);
        return request;
    }

    /**
     * Each add helper creates a detector by its numeric type through the request, casts it to the
     * matching class and adds it; updateDefaultVisionRequest catches
     * SbvDetectorNotSupportedException around each helper.
     */
    private void addCarDetection(SbvSessionRequest request) {
        request.add((SbvCarDetector) request.createDetector(10));
    }

    private void addFoodDetection(SbvSessionRequest request) {
        SbvBaseDetector foodDetector = (SbvFoodDetector) request.createDetector(8);
        SbvFoodDetectorConfig foodConfig = (SbvFoodDetectorConfig) foodDetector.getConfig();
        // Limits the food detector to one region of interest; the generic and wine helpers set the
        // same limit.
        foodConfig.setMaxRoiCount(1);
        request.add(foodDetector);
    }

    private void addGenericDetection(SbvSessionRequest request) {
        // Stability detection is switched on for the whole request, not only for this detector.
        request.setStabilityDetectionEnabled(true);

        SbvGenericDetector genericDetector = (SbvGenericDetector) request.createDetector(2);
        SbvGenericDetectorConfig genericConfig = (SbvGenericDetectorConfig) genericDetector.getConfig();
        genericConfig.setMaxRoiCount(1);
        request.add(genericDetector);
    }

    private void addPosterDetection(SbvSessionRequest request) {
        request.add((SbvPosterDetector) request.createDetector(11));
    }

    private void addScancodeDetection(SbvSessionRequest request) {
        SbvScanCodeDetector scanCode = (SbvScanCodeDetector) request.createDetector(5);
        // Restricts this detector to the Barcode scan-code type.
        scanCode.setScanCodeType(SbvScanCodeDetector.ScanCodeType.Barcode);
        request.add(scanCode);
    }

    private void addTextDetection(SbvSessionRequest request) {
        request.add((SbvTextDetector) request.createDetector(3));
    }

    private void addWineDetection(SbvSessionRequest request) {
        SbvBaseDetector wineDetector = (SbvWineDetector) request.createDetector(9);
        SbvWineDetectorConfig wineConfig = (SbvWineDetectorConfig) wineDetector.getConfig();
        wineConfig.setMaxRoiCount(1);
        request.add(wineDetector);
    }

    /**
     * Returns 15 FPS when the model name contains any of the three listed prefixes, and 30
     * otherwise; the result becomes the FPS of the default camera config.
     */
    private int getRecommendedCameraFPS() {
        String modelName = Build.MODEL;
        Log.i(TAG, "device name is [" + modelName + "]");
        if (modelName.contains("SM-A3") || modelName.contains("SM-A4") || modelName.contains("SM-A5")) {
            return 15;
        } else {
            return 30;
        }
    }

    /**
     * Reads the display rotation from the window manager. Without an attached activity it returns
     * 0, which is indistinguishable from an unrotated display.
     */
    private int getScreenOrientation() {
        if (getActivity() != null) {
            return ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();
        } else {
            return 0;
        }
    }

    /**
     * Requires mSbvCameraConfig to be set, and mSurfaceView too when mHolder is null. Registers
     * this fragment for surface callbacks, so surfaceChanged will start the camera, fixes the
     * buffer to the preview size and stores the surface in the config.
     */
    private void initPreview() {
        Log.i(TAG, "initPreview " + mSbvCameraConfig.getPreviewWidth() + "x" + mSbvCameraConfig.getPreviewHeight());
        if (mHolder == null)
            mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);

        mHolder.setFixedSize(mSbvCameraConfig.getPreviewWidth(), mSbvCameraConfig.getPreviewHeight());
        mSbvCameraConfig.setPreviewSurface(mHolder.getSurface());
    }

    private void reCreateCamera(String where) {
        // A second caller returns at once while a rebuild is already running.
        if (!mIsReCreatingCamera.compareAndSet(false, true)) {
            Log.i(TAG, "reCreateCamera[" + where + "] - in process already");
            return;
        }
        try {
            Log.i(TAG, "reCreateCamera[" + where + "] - run");
            // Drops the holder so that initPreview fetches it again from the SurfaceView and
            // registers the callback on it.
            if (mHolder != null) {
                mHolder.removeCallback(this);
                mHolder = null;
            }

            // The old session is released and replaced. The new instance needs the AR event
            // listener again, or events would stop arriving.
            if (mCombinedSession != null) {
                mCombinedSession.release();
                mCombinedSession = createCombinedSession(getContext());
                mCombinedSession.setAREventListener(mAREventListener);
            }
            initPreview();
        } finally {
            // Runs in finally so that an exception during the rebuild still allows later rebuilds.
            mIsReCreatingCamera.set(false);
        }
    }

    /**
     * Records the config values that later comparisons use: size and FPS for rebuilding, and
     * device orientation for property updates.
     */
    private void saveCurrentCameraConfig() {
        mPreviewWidth = mSbvCameraConfig.getPreviewWidth();
        mPreviewHeight = mSbvCameraConfig.getPreviewHeight();
        mFps = mSbvCameraConfig.getFps();
        mCurrentDeviceOrientation = mSbvCameraConfig.getDeviceOrientation();
    }

    /**
     * Clears the manual-release flag and snapshots the config. On the older camera path it sets
     * the screen rotation, and it rebuilds the preview if the surface is missing or invalid. It
     * then applies zoom and calls configureCamera, configureEngine and start in that order.
     */
    private void startCamera() {
        Log.d(TAG, "startCamera");

        isReleasedCombinedSessionByManual = false;
        saveCurrentCameraConfig();
        // v2 does not require to change screen orientation
        if (!SbvVisionSdkUtils.useCameraV2())
            mSbvCameraConfig.setScreenOrientation(getScreenOrientation());

        if (!validatePreviewSurface()) {
            initPreview();
        }

        // Reapplies the last zoom from setZoomLevel so a restart keeps it; the default 1000 means
        // a factor of 1.
        mSbvCameraConfig.setZoomLevel(mCurrentZoomLevel);
        mCombinedSession.configureCamera(mSbvCameraConfig);
        mCombinedSession.configureEngine(mSbvSessionRequest);
        mCombinedSession.start();
    }

    /**
     * False for a null surface as well as an invalid one, so startCamera then rebuilds the
     * preview.
     */
    private boolean validatePreviewSurface() {
        if (null == mSbvCameraConfig.getPreviewSurface())
            return false;
        return mSbvCameraConfig.getPreviewSurface().isValid();
    }

    /**
     * if modeType is REQUEST_TYPE_COLOR_DETECTION (14),
     * the default cropping area is a square whose side is 16% of the longer preview side,
     * centered at (previewHeight / 2, previewWidth / 2).
     *
     * @param modeType detector request type.
     * @return Rect: default cropping information
     */
    public Rect calRequestDefaultCroppingInfo(int modeType) {
        // The default rect covers the whole preview with width and height swapped: right is the
        // preview height and bottom is the preview width.
        Rect rect = new Rect(0, 0, mSbvCameraConfig.getPreviewHeight(), mSbvCameraConfig.getPreviewWidth());
        if (14 == modeType) { // if mode type is Color detector
            int previewHeight = mSbvCameraConfig.getPreviewHeight();
            int previewWidth = mSbvCameraConfig.getPreviewWidth();
            int longSide = previewWidth < previewHeight ? previewHeight : previewWidth;

            // For width 1920 and height 1080, the long side is 1920 and the size is (int) 307.2 =
            // 307. Left is 540 - 153 = 387 and top is 960 - 153 = 807, giving the rect (387, 807,
            // 694, 1114).
            int colorDetectorSize = (int) (longSide * 0.16);
            int startLeft = previewHeight / 2;
            int startTop = previewWidth / 2;
            startLeft = startLeft - (colorDetectorSize / 2);
            startTop = startTop - (colorDetectorSize / 2);

            rect.left = startLeft;
            rect.right = startLeft + colorDetectorSize;
            rect.top = startTop;
            rect.bottom = startTop + colorDetectorSize;
        }
        return rect;
    }

    /**
     * Clamps to the camera's zoom range, then scales by 1000. With a maximum of 8, 10 gives 8000;
     * 2.5 gives 2500; 0.5 with the minimum of 1 gives 1000. Each getter call may read the camera
     * once.
     */
    public int calZoomLevel(float zoomLevel) {
        if (getMaxZoomLevel() < zoomLevel) {
            zoomLevel = getMaxZoomLevel();
        } else if (getMinZoomLevel() > zoomLevel) {
            zoomLevel = getMinZoomLevel();
        }

        return (int) (zoomLevel * 1000);
    }

    /**
     * Passes straight to the session and needs mCombinedSession to be non-null.
     */
    @Override
    public void capturePreview(CaptureOptions.Size size, CaptureOptions.Type format, CaptureOptions.Format colorFormat, ICaptureUpdateListener cb) {
        Log.i(TAG, "capturePreview");
        mCombinedSession.capturePreview(size, format, colorFormat, cb);
    }

    @Override
    public void changeCameraConfig(SbvCameraConfig sbvCameraConfig) {
        // The new config is stored first but compared with the previous snapshot. A size or FPS
        // change rebuilds the camera; otherwise only an orientation change is pushed as
        // properties.
        synchronized (mSync) {
            mSbvCameraConfig = sbvCameraConfig;
            if (isNeedCameraRecreate(sbvCameraConfig)) {
                Log.i(TAG, "changeCameraConfig - need recreate camera");
                if (mHolder != null)
                    mHolder.removeCallback(this);
                // hide and show the SurfaceView again
                if (mSurfaceView != null) {
                    mSurfaceView.setVisibility(View.INVISIBLE);
                    mSurfaceView.setVisibility(View.VISIBLE);
                }

                // Rebuilding replaces the session, so the stored preview-frame listener is handed
                // to the new one with the current mFrameRate.
                reCreateCamera("changeCameraConfig");
                if (mRequestedPreviewFrameListener != null) {
                    ((ExtCombinedSession) mCombinedSession).toggleLTT(mRequestedPreviewFrameListener, mFrameRate);
                }
            } else {
                // Sends the new device orientation and a recomputed crop in one property list, so
                // the crop matches the orientation.
                if (mCurrentDeviceOrientation != mSbvCameraConfig.getDeviceOrientation()) {
                    Log.i(TAG, "changeCameraConfig - changed device orientation[" + mCurrentDeviceOrientation + "]->" +
                            "[" + mSbvCameraConfig.getDeviceOrientation() + "]");
                    ArrayList<SbvProperty> propList = new ArrayList<>();
                    propList.add(new SbvProperty(2, mSbvCameraConfig.getDeviceOrientation()));
                    propList.add(createCroppingInfoProperty());

                    if (!SbvVisionSdkUtils.useCameraV2()) {
                        int sbvOrientation = getScreenOrientation();
                        // The screen rotation property is added only when the rotation differs
                        // from the last one sent.
                        if (mCurrentScreenOrientation != sbvOrientation) {
                            mCurrentScreenOrientation = sbvOrientation;
                            mSbvCameraConfig.setScreenOrientation(sbvOrientation);
                            propList.add(new SbvProperty(10, sbvOrientation));
                        }
                    }
                    mCombinedSession.setProperty(propList);
                } else {
                    Log.w(TAG, "changeCameraConfig - do not anything");
                }
            }
            // A new snapshot is taken on every path. Flash is reapplied from mIsFlashOn so a
            // rebuilt session keeps the flash state.
            saveCurrentCameraConfig();
            mCombinedSession.setProperty(4, mIsFlashOn);
        }
    }

    /**
     * Always stores the request. It reaches the session here only while the surface is ready;
     * otherwise startCamera passes it to configureEngine on the next surfaceChanged. A request
     * with no crop also gets orientation and a computed crop.
     */
    public void changeEngine(SbvSessionRequest newConfig) {
        synchronized (mSync) {
            Log.i(TAG, "changeEngine");
            mSbvSessionRequest = newConfig;
            if (mSurfaceReady) {
                mCombinedSession.changeEngine(newConfig);
                mCombinedSession.start();
                if (mSbvSessionRequest.getCroppingInfo() == null) {
                    ArrayList<SbvProperty> propList = new ArrayList<>();
                    propList.add(new SbvProperty(2, mSbvCameraConfig.getDeviceOrientation()));
                    propList.add(createCroppingInfoProperty());
                    mCombinedSession.setProperty(propList);
                }
            }
        }
    }

    @Override
    public CombinedSession createCombinedSession(Context context) {
        return new ExtCombinedSession(context);
    }

    /**
     * Non-colour requests take the crop from the camera config. Colour requests take it from the
     * default colour rect, and this also writes that crop into mSbvSessionRequest as a side
     * effect.
     */
    public SbvProperty createCroppingInfoProperty() {
        SbvProperty sbvProp;

        if (!isColorDetection(mSbvSessionRequest))
            sbvProp = new SbvProperty(5,
                    CameraConfigFactory.getCropInfo(mSbvCameraConfig));
        else {
            sbvProp = new SbvProperty(5,
                    CameraConfigFactory.getCropInfo(mSbvCameraConfig.getDeviceOrientation(),
                            calRequestDefaultCroppingInfo(14)));
            mSbvSessionRequest.setCroppingInfo(
                    CameraConfigFactory.getCropInfo(mSbvCameraConfig.getDeviceOrientation(),
                            calRequestDefaultCroppingInfo(14)));
        }

        return sbvProp;
    }

    @Override
    public SbvCameraConfig createDefaultCameraConfig() {
        Log.i(TAG, "createDefaultCameraConfig");
        SbvCameraConfig sbvCameraConfig = new SbvCameraConfig();
        CameraConfigFactory.updateCameraConfig(getContext(), sbvCameraConfig, CameraConfigFactory.Type.Rear, mHolder.getSurface());

        sbvCameraConfig.setFps(getRecommendedCameraFPS());
        Log.i(TAG, "Set FPS[" + sbvCameraConfig.getFps() + "]");

        return sbvCameraConfig;
    }

    /**
     * Read under mSync so it never returns a request while changeEngine is replacing it.
     */
    public SbvSessionRequest getEngineConfiguration() {
        synchronized (mSync) {
            return mSbvSessionRequest;
        }
    }

    /**
     * Reads the session's flash property rather than mIsFlashOn, and returns false when there is
     * no session or the property is null.
     */
    public boolean getFlashMode() {
        if (mCombinedSession != null) {
            Object ret = mCombinedSession.getProperty(4);
            if (ret == null)
                return false;

            return (boolean) ret;
        }
        return false;
    }

    /**
     * Read once from the rear camera and cached for the fragment's lifetime.
     */
    public float getMaxZoomLevel() {
        if (mMaxZoomLevel == null) {
            mMaxZoomLevel = CameraConfigFactory.getMaxDigitalZoom(getContext(), CameraConfigFactory.Type.Rear);
        }
        return mMaxZoomLevel;
    }

    public float getMinZoomLevel() {
        if (mMinZoomLevel == null) {
            mMinZoomLevel = CameraConfigFactory.getMinDigitalZoom(getContext(), CameraConfigFactory.Type.Rear);

            // Raises any minimum below 1 to 1, so calZoomLevel never produces a value under 1000;
            // for example, 0.5 becomes 1.
            if (mMinZoomLevel < 1) {
                mMinZoomLevel = 1f;
            }
        }
        return mMinZoomLevel;
    }

    /**
     * True as soon as any detector has type 14; false for an empty detector list.
     */
    public boolean isColorDetection(SbvSessionRequest sbvSessionRequest) {
        for (SbvBaseDetector baseDetector : sbvSessionRequest.getSessionRequestParams()) {
            if (baseDetector.getType() == 14) {
                Log.i(TAG, "SbvBaseDetector : REQUEST_TYPE_COLOR_DETECTION");
                return true;
            }
        }
        return false;
    }

    /**
     * Only FPS and preview size force a rebuild; orientation changes are handled through
     * properties instead.
     */
    public Boolean isNeedCameraRecreate(SbvCameraConfig newConfig) {
        return mFps != newConfig.getFps()
                || mPreviewWidth != newConfig.getPreviewWidth()
                || mPreviewHeight != newConfig.getPreviewHeight();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        synchronized (mSync) {
            Log.i(TAG, "onCreateView");
            View view = layoutInflater.inflate(R.layout.ar_fragment_layout, viewGroup, false);

            isReleasedCombinedSessionByManual = false;
            mSurfaceView = (SurfaceView) view.findViewById(R.id.ar_preview);
            mSurfaceView.setZOrderOnTop(false);

            // Unregisters from a previous view's holder so only the current surface drives the
            // camera.
            if (mHolder != null)
                mHolder.removeCallback(this);
            mHolder = mSurfaceView.getHolder();

            mSbvCameraConfig = createDefaultCameraConfig();
            mSbvSessionRequest = createDefaultVisionRequest();
            if (mCombinedSession != null)
                mCombinedSession.release();
            mCombinedSession = createCombinedSession(getContext());
            mCombinedSession.setAREventListener(mAREventListener);
            if (mColorDetectionArea != null) {
                setDetectionArea(mColorDetectionArea);
            }

            initPreview();
            // A preview-frame listener asked for before the view existed is applied to the new
            // session.
            if (mRequestedPreviewFrameListener != null) {
                toggleLTT(mRequestedPreviewFrameListener);
            }

            return view;
        }
    }

    /**
     * Unregisters the surface callback and releases the session. The flag is cleared so nothing
     * tries to restart.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        isReleasedCombinedSessionByManual = false;

        mSurfaceView = null;
        if (mHolder != null) {
            mHolder.removeCallback(this);
            mHolder = null;
        }

        if (mCombinedSession != null) {
            mCombinedSession.release();
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        if (this.isReleasedCombinedSessionByManual) { // resume only isReleasedCombinedSessionByManual is true.
            // When the flag is false, the camera is started from surfaceChanged instead.
            startCamera();
        }
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    /**
     * Sets the flag before releasing, so the next onResume reconfigures and starts the same
     * session through startCamera.
     */
    public void releaseCamera() {
        Log.i(TAG, "releaseCamera");
        isReleasedCombinedSessionByManual = true;
        mCombinedSession.release();
        mCombinedSession.waitReleaseLock();
    }

    /**
     * Does nothing without a session; otherwise sets property 7 to true.
     */
    public void rescan() {
        if (mCombinedSession != null) {
            mCombinedSession.setProperty(7, true);
        }
    }

    /**
     * The area is stored even without a session, so onCreateView can apply it later. The device
     * orientation is sent with the crop so both stay consistent.
     */
    public void setDetectionArea(Rect area) {
        Log.i(TAG, "setDetectionArea " + area);
        mColorDetectionArea = area;
        if (mCombinedSession != null) {
            ArrayList<SbvProperty> propList = new ArrayList<>();
            propList.add(new SbvProperty(2, mSbvCameraConfig.getDeviceOrientation()));
            propList.add(new SbvProperty(5,
                    CameraConfigFactory.getCropInfo(mSbvCameraConfig.getDeviceOrientation(),
                            area)));
            mCombinedSession.setProperty(propList);
        }
    }

    /**
     * Stored so that changeCameraConfig can reapply it after a rebuild; needs a live session.
     */
    public void setFlashMode(boolean isOn) {
        Log.i(TAG, "setFlashMode - " + isOn);
        mIsFlashOn = isOn;
        mCombinedSession.setProperty(4, isOn);
    }

    /**
     * An existing crop is kept. Only requests containing a colour detector get the default square
     * crop.
     */
    public void setRequestDefaultCroppingInfo(SbvSessionRequest sbvSessionRequest) {
        if (sbvSessionRequest.getCroppingInfo() != null)
            return;

        // If Mode type is color detection, set default cropping information
        if (isColorDetection(sbvSessionRequest)) {
            sbvSessionRequest.setCroppingInfo(CameraConfigFactory.getCropInfo(mSbvCameraConfig.getDeviceOrientation(),
                    calRequestDefaultCroppingInfo(14)));
        }
    }

    /**
     * Sets the data listener on the current session, then builds a fresh default request for the
     * vendor. changeEngine applies it at once or defers it until the surface is ready.
     */
    public void setVendor(SbvVendor sbvVendor, SbvVisionSessionDataListener dataListener) {
        Log.i(TAG, "setVendor() - " + sbvVendor.getPackage());
        ((ExtCombinedSession) mCombinedSession).setDataListener(dataListener);
        SbvVisionSessionRequest request = createDefaultVisionRequest();
        request.setVendor(sbvVendor);

        changeEngine(request);
    }

    /**
     * The clamped value is also kept for startCamera. With isStop the value goes to property 13,
     * otherwise to property 12. For example, 3.0 sends 3000.
     */
    public void setZoomLevel(float zoomLevel, boolean isStop) {
        Log.i(TAG, "setZoomLevel ++ " + zoomLevel + " isStop - " + isStop);

        mCurrentZoomLevel = calZoomLevel(zoomLevel);

        if (isStop) {
            mCombinedSession.setProperty(13, mCurrentZoomLevel);
        } else { // isn't stopped
            mCombinedSession.setProperty(12, mCurrentZoomLevel);
        }
    }

    /**
     * Starts the camera only for the holder this fragment owns. It marks the surface ready in
     * every case, after the start.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        synchronized (mSync) {
            Log.i(TAG, "surfaceChanged f[" + format + "] w[" + width + "] h[" + height + "]");
            if (mHolder != null && mHolder.equals(surfaceHolder)) {
                startCamera();
            }

            mSurfaceReady = true;
        }
    }

    /**
     * Adopts whichever holder is reported, so the matching checks in surfaceChanged and
     * surfaceDestroyed compare against it.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mHolder != null)
            Log.i(TAG, "surfaceCreated " + mHolder.equals(surfaceHolder));
        else
            Log.i(TAG, "surfaceCreated mHolder is null");

        mHolder = surfaceHolder;
    }

    /**
     * For the owned holder, it rebuilds the session and preview so the next surfaceChanged can
     * start it. The listener is reapplied afterwards, because the rebuild replaced the session.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        synchronized (mSync) {
            if (mHolder != null && mHolder.equals(surfaceHolder)) {
                Log.i(TAG, "surfaceDestroyed");
                isReleasedCombinedSessionByManual = false;
                reCreateCamera("surfaceDestroyed");
            } else {
                Log.w(TAG, "surfaceDestroyed different holder");
            }
            mSurfaceReady = false;
            if (mRequestedPreviewFrameListener != null) { // support the LTT start
                ((ExtCombinedSession) mCombinedSession).toggleLTT(mRequestedPreviewFrameListener, mFrameRate);
            }
        }
    }

    /**
     * Stores the listener before the session check, so a request made before the view exists is
     * not lost. A null listener restores the config FPS.
     */
    public void toggleLTT(IPreviewFrameListener previewFrameListener) {
        mRequestedPreviewFrameListener = previewFrameListener;
        // Stored even without a session, so onCreateView can apply it later.
        if (mCombinedSession == null) {
            return;
        }
        if (this.mRequestedPreviewFrameListener != null) {
            this.mFrameRate = 15;
        } else {
            this.mFrameRate = mSbvCameraConfig.getFps();
        }

        ((ExtCombinedSession) mCombinedSession).toggleLTT(mRequestedPreviewFrameListener, mFrameRate);
    }

    /**
     * Each detector is added in its own try block, so one unsupported type is logged and the
     * remaining ones are still added, in this order.
     */
    public void updateDefaultVisionRequest(SbvSessionRequest newConfig) {
        Log.i(TAG, "updateDefaultVisionRequest");
        try {
            addGenericDetection(newConfig);
        } catch (SbvDetectorNotSupportedException detectorNotSupportException) {
            Log.e(TAG, "Detection type is not supported" + detectorNotSupportException);
        }
        try {
            addWineDetection(newConfig);
        } catch (SbvDetectorNotSupportedException detectorNotSupportException) {
            Log.e(TAG, "Detection type is not supported" + detectorNotSupportException);
        }
        try {
            addFoodDetection(newConfig);
        } catch (SbvDetectorNotSupportedException detectorNotSupportException) {
            Log.e(TAG, "Detection type is not supported" + detectorNotSupportException);
        }
        try {
            addTextDetection(newConfig);
        } catch (SbvDetectorNotSupportedException detectorNotSupportException) {
            Log.e(TAG, "Detection type is not supported" + detectorNotSupportException);
        }
        try {
            addCarDetection(newConfig);
        } catch (SbvDetectorNotSupportedException detectorNotSupportException) {
            Log.e(TAG, "Detection type is not supported" + detectorNotSupportException);
        }
        try {
            addPosterDetection(newConfig);
        } catch (SbvDetectorNotSupportedException detectorNotSupportException) {
            Log.e(TAG, "Detection type is not supported" + detectorNotSupportException);
        }
        try {
            addScancodeDetection(newConfig);
        } catch (SbvDetectorNotSupportedException detectorNotSupportException) {
            Log.e(TAG, "Detection type is not supported" + detectorNotSupportException);
        }
    }

}
