package com.samsung.android.sdk.bixbyvision.vision;

import android.content.Context;
import android.content.Intent;
import android.media.Image;
import android.os.Handler;
import android.view.Surface;

import androidx.core.content.FileProvider;

import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvImageConfig;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.io.File;
import java.util.ArrayList;

/**
 * This class represents the inference pipeline that constitutes of input, and mode/module(s)
 * and subsequently updates the listener during the session. The session accepts a valid SbvImageConfig
 * during configuration and a valid SbvSessionRequest for start call.
 */
public class SbvImageSession extends SbvBaseSession {
    private static final String TAG = "SbvImageSession";
    /**
     * Constructor of SbvImageSession, see also
     * {@link SbvImageSession#create(Context, SbvSessionEventListener, Handler)}
     *
     * @param handler        to receive the callbacks on user defined thread.
     * @param eventListener  defines event listener implementation to observe the vision session events
     * @param context        application context
     */
    public SbvImageSession(Context context, SbvSessionEventListener eventListener, Handler handler) {
        // Prefer create(), which validates the context and listener before construction; this
        // constructor does no checks of its own.
        super(context, eventListener, handler);
    }

    /**
     * Creates and return SbvImageSession
     * {@link com.samsung.android.sdk.bixbyvision.vision.SbvImageSession}.
     *
     * @param context            Application context
     * @param eventListener      listener to observe the vision session
     * @param handler A Handler to receive callbacks on user defined thread.
     * @return {@link com.samsung.android.sdk.bixbyvision.vision.SbvImageSession}
     * @throws SbvDeviceNotSupportedException if user devices doesn't supports the session type
     */
    public static synchronized SbvImageSession create(Context context,
                                                      SbvSessionEventListener eventListener, Handler handler)
            throws SbvDeviceNotSupportedException {
        // Validation runs before an instance exists, so an unsupported device or bad arguments
        // never yield a half-built session.
        validateSessionCreate(context, eventListener);
        return new SbvImageSession(context, eventListener, handler);
    }

    /**
     * Invalid callback for SbvImageSession
     * @return null
     */
    @Override
    public ISbvBaseSessionCallbackInternal createCallback() {
        // This session type has no internal callback object; null is returned on purpose.
        return null;
    }

    /**
     * Validates the image input of the configuration and passes it on to the session.
     * This should be called after the constructor and before start.
     *
     * @param config is input type
     * @see SbvImageConfig
     */
    public void configure(SbvImageConfig config) {

        // A null config is rejected before any field of it is read.
        if (config == null) {
            throw new IllegalArgumentException("Invalid input to configure a session");
        }

        // Input checks apply only when the availability type is 1. Any other availability type, or
        // an input type other than 1, 2 or 3, goes to super.configure unchecked.
        if (config.getInputAvailabilityType() == 1) {


            if (config.getInputType() == 1) {

                // A recycled Bitmap cannot be read, so it is refused just like a null one.
                if (config.getRawBitmap() == null ||
                        config.getRawBitmap().isRecycled()) {
                    SbvLog.e(TAG, "failed to configure - invalid Bitmap given!" +
                            config.getRawBitmap());
                    throw new IllegalArgumentException("failed to configure - invalid Bitmap given!");
                }
            } else if (config.getInputType() == 2) {

                if (config.getFilePath() == null) {
                    SbvLog.e(TAG, "failed to configure - invalid filePath given!");
                    throw new IllegalArgumentException("failed to configure - invalid filePath given!");
                }

                // The path must exist now. A file that is deleted later is not detected here.
                File file = new File(config.getFilePath());
                if (!file.exists()) {
                    SbvLog.e(TAG, "failed to configure - invalid filePath given!config.getFilePath()");
                    throw new IllegalArgumentException("failed to configure - invalid filePath given!");
                }
                // The path is turned into a content URI under the authority "<app
                // package>.visionsdk.provider". That authority must match a FileProvider declared
                // by the app, and the file must lie in one of its configured paths, or
                // getUriForFile throws IllegalArgumentException. The URI is stored back into the
                // config, so the caller's config object is modified.
                config.setFileURI(FileProvider.getUriForFile((mContext),
                        mContext.getPackageName() + ".visionsdk.provider", file));
                // Read access is granted to the framework package so it can open the URI. The same
                // grant is made for type 3 URIs supplied by the caller.
                mContext.grantUriPermission("com.samsung.android.bixbyvision.framework",
                        config.getFileURI(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (config.getInputType() == 3) {
                if (config.getFileURI() == null) {
                    SbvLog.e(TAG, "failed to configure - invalid uri given!");
                    throw new IllegalArgumentException("failed to configure - invalid uri given!");
                }
                mContext.grantUriPermission("com.samsung.android.bixbyvision.framework",
                        config.getFileURI(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        super.configure(config);
    }

    /**
     * Provide current busy state of SbvImageSession.
     *
     * @return Current SbvImageSession busy state.
     */
    @Override
    public int getBusyState() {
        return super.getBusyState();
    }

    /**
     * Requests more results from the given vendor.
     * @param vendor SbvVendor
     * @param resultSize number of results requested
     */
    @Override
    public void getMoreResults(SbvVendor vendor, int resultSize) {
        super.getMoreResults(vendor, resultSize);
    }

    /**
     * This method return the SessionResult object which contains all the
     * results and imageAnalysis. SessionResult can be requested using this method only, if
     * getState() returns 4.
     * @return SbvSessionResult.
     */
    public SbvSessionResult getSessionResult() {

        // The state check runs outside the lock. The cached result itself is read under the same
        // monitor that handleOnModeResult writes it with.
        if (getState() != 4) {
            SbvLog.e(TAG, "session result fetch request is called in invalid state");
            throw new IllegalStateException("Session Result is not available ");
        } else {
            synchronized (this) {
                return mCachedSessionResult;
            }
        }
    }

    /**
     * Provide current state of SbvImageSession.
     *
     * @return current SbvImageSession state.
     */
    @Override
    public int getState() {
        return super.getState();
    }

    /**
     * Image session error handler handle the error that occurred.
     * @param error occurred to handle.
     */
    @Override
    public void handleError(int error) {
        // Codes -24 to -26 fall through into the -203/-107/-108 group; both groups clear the same
        // two fields. super.handleError always runs afterwards. After these codes mSessionRequest
        // is null, so updateModeId must not run until start sets it again.
        switch (error) {
            case -26:
            case -25:
            case -24:
                mSessionRequest = null;
                mCurrentModeId = -1;
            case -203:
            case -108:
            case -107:
                mSessionRequest = null;
                mCurrentModeId = -1;
                break;
            default:
                break;
        }
        super.handleError(error);
    }

    /**
     * Caches the mode result and delivers it to the data listener.
     * @param error error code passed on with the result
     * @param modeResult SbvModeResult
     */
    @Override
    public void handleOnModeResult(int error, final SbvModeResult modeResult) {
        // The result is cached before it is dispatched. A listener that calls getSessionResult
        // from its callback therefore sees this result.
        final SbvSessionResult result = new SbvSessionResult(error, modeResult);
        synchronized (this) {
            mCachedSessionResult = result;
        }
        // With a client Handler the callback is posted to that thread; without one it runs on the
        // calling thread. In the posted case mSessionDataListener is read when the Runnable runs,
        // not when it is posted.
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

    /**
     * Handle SbvVendor start callback.
     * @param vendor SbvVendor
     */
    @Override
    public void handleOnStarted(SbvVendor vendor) {
        // The mode id is updated before delegating, so super.handleOnStarted and the log below see
        // the id for the current request. This needs mSessionRequest to be non-null.
        updateModeId();
        SbvLog.d(TAG, "onStarted(): modeId: " + mCurrentModeId);
        super.handleOnStarted(vendor);
    }

    /**
     * Pauses the session.
     */
    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Api not supported.
     * @param image Not supported.
     */
    public void process(Image image) {
        // Image input is not accepted here; the call only logs a warning and does nothing else.
        SbvLog.w(TAG, "Not supported ");
    }

    /**
     * This method free up the allocation created for session and associated resources.
     * Once released no operations can be performed on this session.
     */
    @Override
    public synchronized void release() {
        super.release();
    }

    /**
     * Resumes the session with the given surface.
     * @param surface Surface
     */
    @Override
    public void resume(Surface surface) {
        super.resume(surface);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public void setProperty(final ArrayList<SbvProperty> properties) {
        // The whole list is validated before any of it reaches super, so a rejected list applies
        // nothing.
        validateSetProperty(properties);
        super.setProperty(properties);
    }
    /**
     * Set the session type.
     */
    @Override
    public void setTargetSession() {
        mType = 2;
    }

    /**
     * Starts the session.
     * @param sessionRequest the request to start a session with mode and input info.
     * @param sessionDataListener defined class implementing SbvSessionDataListener object.
     */
    public void start(SbvSessionRequest sessionRequest, SbvSessionDataListener sessionDataListener) {

        // The listener is checked before validateStartCall, so a null listener fails first. A null
        // sessionRequest fails at toJSON below, after both fields have already been assigned.
        if (sessionDataListener == null) {
            SbvLog.e(TAG, "failed to start a session, Invalid listener ");
            throw new IllegalArgumentException("Invalid listener");
        }
        validateStartCall();

        mSessionDataListener = sessionDataListener;
        mSessionRequest = sessionRequest;
        // The request is serialised to JSON and handed to the default vendor as its mode
        // configuration before the session starts.
        mDefaultVendor.setModeConfiguration(sessionRequest.toJSON().toString());
        super.start(mDefaultVendor);
    }

    /**
     * Stops the running session.
     */
    @Override
    public synchronized void stop() {
        try {
            // Only an IllegalArgumentException from super.stop is swallowed; any other exception
            // still reaches the caller.
            super.stop();
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    /**
     * An empty list gives -1, a single id is used as it is, and two or more ids give 15. For
     * example, [3] gives 3 and [3, 5] gives 15. mSessionRequest must be non-null.
     */
    public void updateModeId() {
        ArrayList<Integer> modeIds = mSessionRequest.getModeIdList();
        if (modeIds.isEmpty()) {
            mCurrentModeId = -1;
        } else if (modeIds.size() == 1) {
            mCurrentModeId = modeIds.get(0);
        } else {
            mCurrentModeId = 15;
        }
    }

    /**
     * A null or empty list is rejected. Every entry must have key 31; one other key rejects the
     * whole list, and a null entry throws NullPointerException.
     */
    public void validateSetProperty(ArrayList<SbvProperty> properties) {
        if (properties == null) {
            SbvLog.e(TAG, "failed to set property - invalid params!");
            throw new IllegalArgumentException("failed to set property - invalid params!");
        } else {
            if (properties.isEmpty()) {
                SbvLog.e(TAG, "failed to set property - invalid params!");
                throw new IllegalArgumentException("failed to set property - invalid params!");
            } else {
                for (SbvProperty property : properties) {
                    if (property.getKey() != 31) {
                        SbvLog.e(TAG, "failed to set property - invalid property<" +
                                property.getKey() + ", " + property.getValue() + "> selected!");
                        throw new IllegalArgumentException("failed to set property- invalid property<" +
                                property.getKey() + ", " + property.getValue() + "> selected!");
                    }
                }
            }
        }
    }
}
