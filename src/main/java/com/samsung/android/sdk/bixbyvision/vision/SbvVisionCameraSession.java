package com.samsung.android.sdk.bixbyvision.vision;

import android.content.Context;
import android.os.Handler;

import androidx.activity.StringLogHelpers;

import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvVisionCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvBaseDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvFaceDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvObjectBaseResult;
import com.samsung.android.sdk.bixbyvision.vision.ext.SbvExtProperty;
import com.samsung.android.sdk.bixbyvision.vision.ext.data.SbvFaceAlignmentInfo;
import com.samsung.android.sdk.bixbyvision.vision.ext.detector.result.SbvFaceAlignmentDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvBlobChannelWriter;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The camera session for {@code Enhanced Vision} mode operations.
 * <p>
 * Session instance is created with an instance of {@link SbvVisionCameraSessionEventListener} Callback Event
 * Listener implementation as parameter, using
 * {@link SbvVisionCameraSession#create(Context, SbvVisionCameraSessionEventListener, Handler)}.
 * <p>
 * The session is started with {@link #start(SbvVisionSessionRequest, SbvVisionSessionDataListener)}.
 * If the request carries no vendor or the default vendor, the session starts with the default vendor.
 * Otherwise the vendor's mode must be one of the modes returned by {@link #getSupportedVendorModes()}.
 */
public final class SbvVisionCameraSession extends SbvCameraSession
{
    /**
     * <p> Capture mode of makeup processed preview frame as JPEG
     */
    public static final int CAPTURE_MODE_PREVIEW_SIZE_NON_AR_JPEG = 51;

    /**
     * Capture mode of makeup processed preview frame as ARGB
     */
    public static final int CAPTURE_MODE_PREVIEW_SIZE_NON_AR_ARGB = 52;

    private static final String TAG = SbvVisionCameraSession.class.getSimpleName();

    /**
     * latest set face beauty Property Runnable
     */
    private Runnable mBeautyFaceRunnable;

    /**
     * latest set makeup Property Runnable
     */
    private Runnable mBeautyMakeUpRunnable;

    /**
     * Kept private so sessions are built only through create, after its checks pass.
     */
    private SbvVisionCameraSession(Context context, SbvSessionEventListener sessionEventListener, final Handler handlerExternal) {
        super(context, sessionEventListener, handlerExternal);
    }

    /**
     * <p>
     * Returns created EV session object
     *
     * @param context Application context
     * @throws SbvDeviceNotSupportedException if the session cannot be created on the current device.
     */
    public static synchronized SbvVisionCameraSession create(Context context, SbvVisionCameraSessionEventListener sessionEventListener, Handler handlerExternal) throws SbvDeviceNotSupportedException {
        // Context and listener are checked before any object is built, so a failing check never
        // constructs a session.
        SbvBaseSession.validateSessionCreate(context, sessionEventListener);

        return new SbvVisionCameraSession(context, sessionEventListener, handlerExternal);
    }

    /**
     * Queues one makeup or face beauty property on the session handler and always returns true.
     * The property is validated on the caller's thread first, so a bad value throws before
     * anything is queued.
     */
    private boolean setMakeUpProperty(final SbvExtProperty property) {
        final ArrayList<SbvProperty> properties = new ArrayList<>(1);

        properties.add(property);

        validateProperties(properties);

        // Runs later on the session handler. With a blob writer, the JSON string is written as a
        // single blob in the default charset, and the property's value is replaced by the blob
        // info, so the property object passed in is changed. Without a writer the JSON string is
        // sent as it is.
        Runnable setMakeUpRunnable = new Runnable() {
            @Override
            public void run() {
                String jsonString = (String) property.getValue();
                if (mBlobWriter != null) {
                    byte[] jsonBytes = jsonString.getBytes(Charset.defaultCharset());
                    ArrayList<byte[]> blobs = new ArrayList<>();
                    blobs.add(jsonBytes);
                    mBlobWriter.writeBlobs(blobs);
                    property.setValue(mBlobWriter.getBlobInfo());
                }

                setPropertyInternal(properties);
            }
        };

        // key 3 is the makeup property, any other key here is face beauty
        if (property.getKey() == 3) {
            // The latest runnable per key is kept so that setProperty can remove it from the
            // handler if a newer value arrives before it runs.
            mBeautyMakeUpRunnable = setMakeUpRunnable;
        } else {
            mBeautyFaceRunnable = setMakeUpRunnable;
        }

        mSessionHandler.post(setMakeUpRunnable);

        return true;
    }

    /**
     * Mode 15 results also pass face alignment info to the blob reader. Every result is then
     * cached and handed to the data listener.
     */
    @Override
    public void handleOnModeResult(final int modeID, final SbvModeResult modeResult) {
        if (modeID == 15) {
            handleCustomModeResult(modeID, modeResult);

            // pass every face alignment result on to the blob reader
            for (SbvObjectBaseResult result : modeResult.getModuleResults()) {
                // The casts rely on type 17 results being SbvFaceAlignmentDetectorResult and on
                // the blob reader being a SbvVisionBlobChannelReader.
                if (result.getResultType() == 17) {
                    SbvFaceAlignmentDetectorResult alignDetectorResult = (SbvFaceAlignmentDetectorResult) result;
                    SbvFaceAlignmentInfo sbvFaceAlignmentinfo = alignDetectorResult.getInfo();
                    ((SbvVisionBlobChannelReader) mBlobReader).readFaceAlignmentInfo(sbvFaceAlignmentinfo);

                    SbvLog.d(TAG, "onModeResult<" + mId + "> modeId: " + modeID + " modeResult: " + modeResult);
                }
            }

        }
        final SbvVisionSessionResult result = new SbvVisionSessionResult(modeID, modeResult);
        // Cached under the session lock even when no listener is set.
        synchronized (this) {
            mCachedSessionResult = result;
        }
        // Delivered on the client handler when one was given, otherwise on the calling thread. The
        // else belongs to the inner if.
        if (mSessionDataListener != null)
            if (mClientHandler != null) {
                mClientHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSessionDataListener.onResultAvailable(result);
                    }
                });
            } else {
                mSessionDataListener.onResultAvailable(result);
            }
    }

    @Override
    public void handleOnModeResult(final int modelId, final SbvVendor vendor, final SbvModeResult modeResult) {
        // The vendor gets the session context before the listener sees the result, whether or not
        // a listener is set. The cast relies on start accepting only SbvVisionSessionDataListener.
        vendor.setContext(mContext);
        if (mSessionDataListener != null)
            if (mClientHandler != null) {
                mClientHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((SbvVisionSessionDataListener) mSessionDataListener).onVendorResult(modelId, modeResult);
                    }
                });
            } else {
                ((SbvVisionSessionDataListener) mSessionDataListener).onVendorResult(modelId, modeResult);
            }
    }

    /**
     * <p>
     * Validation API for checking the mode for which capture is requested.
     * The non-AR capture modes are only supported in makeup mode.<br>
     *
     * @param modeVal selected mode value
     * @throws UnsupportedOperationException if the mode is not a supported capture mode, or if
     *                                       {@link #CAPTURE_MODE_PREVIEW_SIZE_NON_AR_JPEG} or
     *                                       {@link #CAPTURE_MODE_PREVIEW_SIZE_NON_AR_ARGB} is requested outside makeup mode.
     */
    @Override
    public void validateCaptureScreen(int modeVal) {
        // Accepted modes are 1, 2, 5, 6 and the two non-AR modes 51 and 52. Anything else throws
        // here, before the makeup-mode and camera checks run.
        if (!(modeVal == 2 ||
                modeVal == 6 ||
                modeVal == 1 ||
                modeVal == 5 ||
                modeVal == CAPTURE_MODE_PREVIEW_SIZE_NON_AR_JPEG ||
                modeVal == CAPTURE_MODE_PREVIEW_SIZE_NON_AR_ARGB)) {
            SbvLog.e(TAG, "capture mode not supported! " + modeVal);
            throw new UnsupportedOperationException(StringLogHelpers.joinInt(modeVal, "capture mode not supported! "));
        }

        // Modes 51 and 52 need mCurrentModeId 100, the makeup mode. For example, mode 52 with mode
        // id 101 throws.
        if ((modeVal == CAPTURE_MODE_PREVIEW_SIZE_NON_AR_ARGB || modeVal == CAPTURE_MODE_PREVIEW_SIZE_NON_AR_JPEG)
                && mCurrentModeId != 100) {
            SbvLog.e(TAG, "non AR capture mode not supported in non makeup modes! " + modeVal);
            throw new UnsupportedOperationException(StringLogHelpers.joinInt(modeVal, "non AR capture mode not supported in non makeup modes! "));
        }
        // The general camera-operation check runs last, so capture-mode errors are reported first.
        super.validateCameraOperation("captureScreen");
    }

    /**
     * <p> Notifies the listener whether the preview is rendered natively
     */
    @Override
    public void handlePreviewRenderingStatusChanged(final boolean isRendering) {
        SbvLog.w(TAG, "handlePreviewRenderingStatusChanged()");
        if (mClientHandler != null) {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((SbvVisionCameraSessionEventListener) mSessionEventListener).onPreviewRenderingStatusChanged(isRendering);
                }
            });

        } else {
            ((SbvVisionCameraSessionEventListener) mSessionEventListener).onPreviewRenderingStatusChanged(isRendering);
        }
    }

    /**
     * Returns the vendor modes which can be started with this session.
     */
    public ArrayList<Integer> getSupportedVendorModes() {
        // A new list is built on each call, so callers may change it. Keep it equal to
        // validModeId, which start uses to reject vendor modes.
        ArrayList<Integer> supportedVendorModes = new ArrayList<>();
        supportedVendorModes.add(1);
        supportedVendorModes.add(2);
        supportedVendorModes.add(5);
        supportedVendorModes.add(6);
        return supportedVendorModes;
    }

    /**
     * <p> API to get the list of processing vendors available with the platform.
     *
     * @param category of the vendor module.
     * @return {@link SbvVendorInfo} instance for vendors of the given category.
     */
    public SbvVendorInfo getVendorsByCategory(int category) {
        return super.getVendorsByCategory(category, true);
    }

    /**
     * API to get the list of processing vendors available with the platform.
     * <p><br>Same as {@link #getVendorsByCategory(int)}</br>
     * <b>Note :</b> Result of vendor list will be provided asynchronously using {@link SbvVisionSessionEventListener#onVendorListAvailable(int, List, List)}
     *
     * @param category corresponding to required mode vendor list.
     */
    public void getVendorsByCategoryAsync(int category) {
        super.getVendorsByCategory(category, false);
    }

    /**
     * <p> Callback event to notify of any error with the underlying Framework.
     * <p> For the listed error codes the vendor of the session request is cleared before the error is passed on.
     */
    @Override
    public void handleError(final int err) {
        // The listed codes fall through to clear the request's vendor, so a later start with that
        // request uses the default vendor. Other codes keep the vendor. It is cleared before the
        // base handler runs.
        switch (err) {
            case -203:
            case -1:
            case -108:
            case -107:
            case -26:
            case -25:
            case -24:
                if (mSessionRequest != null) {
                    ((SbvVisionSessionRequest) mSessionRequest).setVendor(null);
                }
        }
        super.handleError(err);
    }

    /**
     * <p> Callback event for provided vendor notification on stop of session.
     */
    @Override
    public void handleOnStopped(SbvVendor vendor) {
        if (mSessionRequest != null) {
            ((SbvVisionSessionRequest) mSessionRequest).setVendor(null);
        }
        // Dropping the stored runnables means the next setProperty has no earlier runnable to
        // remove.
        mBeautyMakeUpRunnable = null;
        mBeautyFaceRunnable = null;
        super.handleOnStopped(vendor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleVendorResult(final int category, final List<SbvVendor> vendors, final List<SbvStubVendor> stubVendors) {
        super.handleVendorResult(category, vendors, stubVendors);
        // The listener is told only when notifyWaitingThread returns false.
        if (!notifyWaitingThread()) {
            if (mClientHandler != null) {
                mClientHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((SbvVisionCameraSessionEventListener) mSessionEventListener).onVendorListAvailable(category, vendors, stubVendors);
                    }
                });
            } else {
                ((SbvVisionCameraSessionEventListener) mSessionEventListener).onVendorListAvailable(category, vendors, stubVendors);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialiseBlobReader() {
        // Mode 17 keeps an existing reader and creates a SbvVisionBlobChannelReader only if none
        // exists. Other modes use the base reader.
        if (mCurrentModeId == 17) {
            if (mBlobReader == null)
                mBlobReader = new SbvVisionBlobChannelReader();
        } else {
            super.initialiseBlobReader();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialiseBlobWriter() {
        if (mCurrentModeId == 100) {
            // Makeup mode gets a new writer of 3 * 1024 * 1024 = 3,145,728 bytes on every call,
            // replacing any earlier one. The makeup JSON blobs are written through it.
            mBlobWriter = new SbvBlobChannelWriter(3 * 1024 * 1024);
            mBlobWriter.initialize();
        } else {
            super.initialiseBlobWriter();
        }
    }

    /**
     * Method to check whether client has enabled the Native rendering of preview
     *
     * @return true if rendering enabled, otherwise false.
     */
    @Override
    public boolean isNativeRenderingPreview() {
        // A vision camera config with native rendering set wins. Otherwise the base decides.
        if (mSourceConfig instanceof SbvVisionCameraConfig &&
                ((SbvVisionCameraConfig) mSourceConfig).getNativeRenderPreview())
            return true;
        return super.isNativeRenderingPreview();
    }

    /**
     * <p> API to alter currently set property of active session.
     * <p> Makeup and face beauty properties are applied by this session, the remaining properties
     * are passed on to the base session.
     *
     * @param properties list of properties to set of type {@link SbvProperty}
     * @throws IllegalArgumentException if mesh rendering is set while face status is disabled, or if
     *                                  makeup properties are set outside makeup mode.
     * @throws IllegalStateException    if makeup properties are set while the session is not live.
     */

    @Override
    public void setProperty(ArrayList<SbvProperty> properties) {
        // Runs before anything is queued. It also rejects mesh rendering outside makeup mode.
        validateSetProperty(properties);

        // Makeup and face beauty entries are removed from the caller's list as they are queued, so
        // the list is changed in place and only the remaining entries reach the base. If a later
        // entry throws, earlier ones are already queued and removed.
        for (Iterator<SbvProperty> iterator = properties.iterator(); iterator.hasNext(); ) {
            SbvProperty property = iterator.next();
            switch (property.getKey()) {
                // makeup
                case 3:
                    validateSetMakeUpParam();
                    // Removing the pending runnable for the same key keeps only the newest value.
                    // One that has already run stays applied.
                    if (mBeautyMakeUpRunnable != null) {
                        mSessionHandler.removeCallbacks(mBeautyMakeUpRunnable);
                    }
                    setMakeUpProperty((SbvExtProperty) property);
                    iterator.remove();
                    break;

                // face beauty
                case 8:
                    validateSetMakeUpParam();
                    if (mBeautyFaceRunnable != null) {
                        mSessionHandler.removeCallbacks(mBeautyFaceRunnable);
                    }
                    setMakeUpProperty((SbvExtProperty) property);
                    iterator.remove();
                    break;

                // mesh rendering
                case 51:
                    // Every face detector (type 4) must have face status enabled. The property
                    // itself stays in the list and goes to the base.
                    List<SbvBaseDetector> detectors = mSessionRequest.getSessionRequestParams();
                    for (SbvBaseDetector detector : detectors) {
                        if (detector.getType() == 4) {
                            SbvFaceDetectorConfig faceDetectorConfig = (SbvFaceDetectorConfig) detector.getConfig();
                            if (faceDetectorConfig.getFaceStatusEnabled() == false) {
                                SbvLog.e(TAG, "failed to set property - invalid property(face status is disabled)<" +
                                        property.toString() +
                                        "> selected!");
                                throw new IllegalArgumentException("failed to set property- invalid property(face status is disabled)<" +
                                        property.toString() +
                                        "> selected!");
                            }
                        }
                    }

            }


        }
        // Skipped when every entry was handled here.
        if (!properties.isEmpty())
            super.setProperty(properties);

    }

    /**
     * <p> API used to request the EV session to perform enhanced vision operations for the
     * configured vendor.
     * <p>Without a vendor, or with the default vendor, the session is started with the default vendor.
     *
     * @param request  parameters for detectors session
     * @param listener for data result.
     * @throws IllegalArgumentException if request or listener is null, or if the vendor mode is not supported.
     */
    public void start(SbvVisionSessionRequest request, SbvVisionSessionDataListener listener) {
        // Request and listener are checked before validateStartCall.
        if (request == null) {
            throw StringLogHelpers.logErrorAndMakeException(TAG,
                    "failed to start - invalid request parameters!",
                    "failed to start - invalid request parameters!");
        }
        if (listener == null) {
            throw StringLogHelpers.logErrorAndMakeException(TAG,
                    "failed to start a session, Invalid listener ",
                    "Invalid listener");
        }

        validateStartCall();

        // The source config's cropping is used only when the request has none.
        if (request.getCroppingInfo() == null && mSourceConfig.getCroppingInfo() != null) {
            request.setCroppingInfo(mSourceConfig.getCroppingInfo());
        }

        // without a custom vendor the session is started with the default vendor
        if (request.getVendor() == null || request.getVendor().equals(mDefaultVendor)) {

            // Filling in the default vendor means the request never goes on with a null vendor.
            request.setVendor(mDefaultVendor);
            super.start(request, listener);
            return;
        }

        // Stored before the mode check, so they stay set if the check throws.
        this.mSessionDataListener = listener;
        this.mSessionRequest = request;
        SbvVendor selectedVendor = request.getVendor();
        if (!validModeId(selectedVendor.getModeId())) {
            SbvLog.e(TAG, "failed to start a session, Invalid vendor mode ");
            throw new IllegalArgumentException("Invalid vendor mode : " + selectedVendor.getModeId());
        } else {
            // The vendor mode is added as a detector before toJSON, so the mode configuration
            // includes it.
            request.addDetector(selectedVendor.getModeId());
        }

        JSONObject modeConfiguration = request.toJSON();
        if (modeConfiguration != null) {
            selectedVendor.setModeConfiguration(modeConfiguration.toString());
        }
        // camera already released
        if (getCameraState() == 3) {
            SbvLog.w(TAG, "failed to start - camera already released!");
            return;
        }
        start(selectedVendor);
    }

    /**
     * @param isEnable           true when Live Translation feature to be enabled otherwise false
     * @param num_wanted_surface value passed to the camera source together with the toggle
     */
    public void toggleLTT(boolean isEnable, int num_wanted_surface) {

        // Checked on the caller's thread. The toggle itself runs on the session handler.
        validateCameraOperation("toggleLTT");

        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {

                // The preview callback is created before the camera source receives it. Disabling
                // passes the current callback unchanged.
                if (isEnable) {
                    createPreviewCallback();
                }
                if (mCameraSource != null) {
                    mCameraSource.toggleLTT(isEnable, num_wanted_surface, mPreviewCallback);

                // Native preview rendering follows the toggle, and only when a camera source
                // exists.
                if (isNativeRenderingPreview())
                    togglePreviewRendering(isEnable);
                }
            }
        });
    }

    @Override
    public void updateModeId() {
        // -1 marks that no vision mode applies, which leaves the choice to the base. This assumes
        // the request has a vendor.
        mCurrentModeId = -1;
        SbvVisionSessionRequest request = (SbvVisionSessionRequest) mSessionRequest;
        if (request.getVendor().getModeId() == 15) {
            // For vendor mode 15, makeup rendering wins over policy type 1.
            if (request.isMakeUpRenderingEnabled()) {
                mCurrentModeId = 100;
            } else if (request.getPolicyType() == 1) {
                mCurrentModeId = 101;
            }
        }

        if (mCurrentModeId == -1) {
            super.updateModeId();
        }
    }

    @Override
    public void validateSetProperty(ArrayList<SbvProperty> properties) {

        super.validateSetProperty(properties);

        for (SbvProperty property : properties) {

            switch (property.getKey()) {
                // mesh rendering
                case 51:
                    // Mesh rendering is allowed only in makeup mode. setProperty separately
                    // requires face status to be enabled.
                    if (mCurrentModeId != 100) {
                        SbvLog.e(TAG, "failed to set property - invalid property" +
                                "(mesh rendering not available in non makeup modes)<" + property.toString() +
                                "> selected!");
                        throw new IllegalArgumentException("failed to set property- invalid property" +
                                "(mesh rendering not available in non makeup modes)<" + property.toString() +
                                "> selected!");
                    }
            }
        }
    }

    /**
     * Same set as getSupportedVendorModes.
     */
    private boolean validModeId(int modeId) {
        return modeId == 1 ||
                modeId == 6 ||
                modeId == 5 ||
                modeId == 2;
    }

    private void validateSetMakeUpParam() {
        // State is checked before mode, so a session that is not live gets IllegalStateException
        // even when it is also in the wrong mode.
        if (getState() != 4) {
            SbvLog.e(TAG, "set makeup property called in invalid state: " + getStateValue());
            throw new IllegalStateException("set property called in invalid state: " + getStateValue());
        } else if (mCurrentModeId != 100) {
            SbvLog.e(TAG, "set makeup properties called in wrong mode : " + mCurrentModeId);
            throw new IllegalArgumentException("set makeup properties called in wrong mode!");
        }
    }

    /**
     * <p>Requests screen capture from currently active image Stream</p>
     *
     * @param captureMode to resolve the type of active image stream to be captured
     */
    @Override
    public void captureScreen(final int captureMode) {
        super.captureScreen(captureMode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFrameworkPid() {
        return super.getFrameworkPid();
    }
}
