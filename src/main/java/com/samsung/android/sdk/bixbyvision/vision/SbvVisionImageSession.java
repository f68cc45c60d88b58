package com.samsung.android.sdk.bixbyvision.vision;

import android.content.Context;
import android.os.Handler;

import androidx.activity.StringLogHelpers;

import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Image session for enhanced vision operations with vendor modes.
 *
 * @see SbvVisionSessionRequest for creating session request and the required parameters.
 */
public final class SbvVisionImageSession extends SbvImageSession {

    private static final String TAG = SbvVisionImageSession.class.getSimpleName();

    private SbvVisionImageSession(Context context, SbvSessionEventListener sessionEventListener, final Handler handlerExternal)
    {
        super(context, sessionEventListener, handlerExternal);
    }

    public static synchronized SbvVisionImageSession create(Context context, SbvVisionSessionEventListener sessionEventListener, Handler externalHandler) throws SbvDeviceNotSupportedException
    {
        // Context and listener are checked before any session object is built.
        SbvBaseSession.validateSessionCreate(context, sessionEventListener);

        return new SbvVisionImageSession(context, sessionEventListener, externalHandler);
    }


    /**
     * Same set as getSupportedVendorModes. start rejects any other vendor mode.
     */
    private boolean validModeId(int modeId)
    {
        return modeId == 1 ||
                modeId == 6 ||
                modeId == 5 ||
                modeId == 2;
    }

    /**
     * Returns the vendor modes which can be started with this session.
     */
    public ArrayList<Integer> getSupportedVendorModes() {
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
     * <p> API used to request the {@link SbvVisionImageSession} to perform enhanced vision operations for the
     * configured vendor.
     * <p> Without a vendor, or with the default vendor, the session is started with the default vendor.
     *
     * @param request       parameters for session
     * @param listener for receiving detection result.
     * @throws IllegalArgumentException if request or listener is null.
     * @throws IllegalArgumentException if the vendor mode is not supported.
     */
    public void start(SbvVisionSessionRequest request, SbvVisionSessionDataListener listener)
    {
        // Null checks run before validateStartCall.
        if (request == null)
        {
            throw StringLogHelpers.logErrorAndMakeException(TAG,
                    "failed to start - invalid request parameters!",
                    "failed to start - invalid request parameters!");
        }
        if (listener == null)
        {
            throw StringLogHelpers.logErrorAndMakeException(TAG,
                    "failed to start a session, Invalid listener ",
                    "Invalid listener");
        }

        validateStartCall();

        if (request.getCroppingInfo() == null && mSourceConfig.getCroppingInfo() != null)
        {
            request.setCroppingInfo(mSourceConfig.getCroppingInfo());
        }

        // without a custom vendor the session is started with the default vendor

        if (request.getVendor() == null || request.getVendor().equals(mDefaultVendor))
        {
            // The default path hands the request to the base with the vendor filled in, so the
            // vendor is never null afterwards.
            request.setVendor(mDefaultVendor);
            super.start(request, listener);
            return;
        }

        // Stored before the mode check, so they stay set if the check throws.
        this.mSessionDataListener = listener;
        this.mSessionRequest  = request;
        SbvVendor selectedVendor = request.getVendor();
        if (!validModeId(selectedVendor.getModeId()))
        {
            SbvLog.e(TAG, "Failed to start a session, Invalid vendor mode ");
            throw new IllegalArgumentException("Invalid vendor mode : " + selectedVendor.getModeId());
        } else {
            // Added before toJSON so that the mode configuration includes the detector.
            request.addDetector(selectedVendor.getModeId());
        }

        JSONObject modeConfiguration = request.toJSON();
        if (modeConfiguration != null)
        {
            selectedVendor.setModeConfiguration(modeConfiguration.toString());
        }
        start(selectedVendor);
    }

    /**
     * Process provided image request for the selected mode.
     * <p><b>Note:</b> When the result is available it is passed to
     * {@link SbvSessionDataListener#onResultAvailable(SbvSessionResult)}.
     *
     * @param request image to be processed
     */
    @Override
    public void process(SbvModuleRequest request) {
        super.process(request);
    }

    @Override
    public void updateModeId() {
        SbvVisionSessionRequest request = (SbvVisionSessionRequest) mSessionRequest;
        // Only vendor mode 15 with policy type 1 maps to 101. Everything else is left to the base.
        // This assumes the request has a vendor.
        if (request.getVendor().getModeId() == 15 && request.getPolicyType() == 1) {
            mCurrentModeId = 101;
        } else {
            super.updateModeId();
        }
    }
    /**
     * <p> Callback event to notify of any error with the underlying Framework.
     * <p> For the listed error codes the vendor of the session request is cleared before the error is passed on.
     */
    @Override
    public void handleError(final int err)
    {
        // The listed codes fall through to clear the vendor before the base handles the error, so
        // a later start with the same request uses the default vendor.
        switch (err)
        {
            case -203:
            case -1:
            case -108:
            case -107:
            case -26:
            case -25:
            case -24:
                if (mSessionRequest != null) {
                    ((SbvVisionSessionRequest)mSessionRequest).setVendor(null);
                }
        }
        super.handleError(err);
    }

    /**
     * <p> Callback event for provided vendor notification on stop of session.
     */
    @Override
    public void handleOnStopped(SbvVendor vendor)
    {
        if (mSessionRequest != null) {
            ((SbvVisionSessionRequest)mSessionRequest).setVendor(null);
        }
        super.handleOnStopped(vendor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleVendorResult(final int category, final List<SbvVendor> vendors, final List<SbvStubVendor> stubVendors)
    {
        super.handleVendorResult(category, vendors, stubVendors);
        // The listener is told only when notifyWaitingThread returns false.
        if (!notifyWaitingThread()) {
            if (mClientHandler != null) {
                mClientHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((SbvVisionSessionEventListener)mSessionEventListener).onVendorListAvailable(category, vendors, stubVendors);
                    }
                });
            } else {
                ((SbvVisionSessionEventListener)mSessionEventListener).onVendorListAvailable(category, vendors, stubVendors);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleOnModeResult(final int modeID, final SbvModeResult modeResult)
    {
        final SbvVisionSessionResult result = new SbvVisionSessionResult(modeID, modeResult);
        synchronized (this)
        {
            // Cached even when no listener is set. Delivery happens on the client handler if one
            // was given, otherwise on the calling thread.
            mCachedSessionResult = result;
        }
        if(mSessionDataListener != null)
        if(mClientHandler != null)
        {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSessionDataListener.onResultAvailable(result);
                }
            });
        }
        else
            {
            mSessionDataListener.onResultAvailable(result);
        }
    }
}
