/*
 * Drives a vision session through a numbered state machine (created 1, configured 2, running 4,
 * paused 5, destroyed 6) on top of the shared SbvServiceAdapter. Public calls such as configure,
 * start, pause, stop, release and destroy follow one pattern. They validate the current state,
 * mark a busy state, and post the adapter call to mSessionHandler. The adapter reports back
 * through BaseSessionCallbackInternalImpl, which reposts each event to the same handler. The
 * matching handle* method then sets the new state and notifies the client listener. process routes
 * frames either through a shared-memory blob writer or through file and bitmap requests, depending
 * on mType.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import androidx.activity.StringLogHelpers;
import androidx.core.content.FileProvider;

import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvImageConfig;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvSourceConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvObjectBaseResult;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract Base Session
 */

public abstract class SbvBaseSession extends SbvSession {

    private void handleFrameworkDeath() {
    }

    
    /**
     * The session id is created asynchronously on mSessionHandler, so mId stays unset until that
     * runnable runs. Adapter calls posted later to the same handler queue up behind it.
     * createCallback is a hook for subclasses; when it returns null, the default weak-reference
     * callback is used.
     */
    public SbvBaseSession(Context context, SbvSessionEventListener listener, Handler clientHandler) {
        super(context, listener, clientHandler);
        mInternalCallback = createCallback();

        if (null == mInternalCallback) {
            mInternalCallback = new BaseSessionCallbackInternalImpl(this);
        }

        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    mId = SbvServiceAdapter.getDefaultAdapter().createSession(mContext.getApplicationContext(), SbvBaseSession.this);
                } else {
                    SbvLog.e(TAG, "failed to create a session - invalid mContext");
                }
            }
        });
    }

    /**
     * Receives adapter events and forwards each one to the matching handle* method on the session
     * handler thread, so state changes run serialized there. The session is held weakly, so this
     * object does not keep the session alive; events arriving after it is collected are dropped
     * silently.
     */
    public static class BaseSessionCallbackInternalImpl implements ISbvBaseSessionCallbackInternal {
        /**
         * Cleared once the session is garbage collected; every callback checks it for null before
         * use.
         */
        private final WeakReference<SbvBaseSession> wSessionRef;

        public BaseSessionCallbackInternalImpl(SbvBaseSession session) {
            wSessionRef = new WeakReference<>(session);
        }

        @Override
        public void onConfiguredInternal(final SbvClientConfig config) {
            final SbvBaseSession session = wSessionRef.get();
            if (session != null) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleOnConfigured(config);
                    }
                });
            }
        }

        @Override
        public void onPausedInternal() {
            final SbvBaseSession session = wSessionRef.get();
            if (session != null) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleOnPaused();
                    }
                });
            }
        }

        @Override
        public void onResumedInternal() {
            final SbvBaseSession session = wSessionRef.get();
            if (session != null) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleOnResumed();
                    }
                });
            }
        }

        @Override
        public void onStartedInternal(final SbvVendor vendor) {
            final SbvBaseSession session = wSessionRef.get();
            if (session != null) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleOnStarted(vendor);
                    }
                });
            }
        }

        @Override
        public void onStoppedInternal(final SbvVendor vendor) {
            final SbvBaseSession session = wSessionRef.get();
            if (session != null) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleOnStopped(vendor);
                    }
                });
            }
        }

        @Override
        public void onReleasedInternal() {
            final SbvBaseSession session = wSessionRef.get();
            if (session != null) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleOnReleased();
                    }
                });
            }
        }

        @Override
        public void onDestroyedInternal() {
            final SbvBaseSession session = wSessionRef.get();
            if (session != null) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleOnDestroyed();
                    }
                });
            }
        }

        @Override
        public void onPropertySetInternal(final int key, final boolean status) {
            final SbvBaseSession session = wSessionRef.get();
            if (session != null) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleOnPropertySet(key, status);
                    }
                });
            }
        }

        @Override
        public void onErrorInternal(final int operationCode, final int errorCode) {
            final SbvBaseSession session = wSessionRef.get();
            if (session != null) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleOnError(operationCode, errorCode);
                    }
                });
            }
        }

        @Override
        public void onVendorResultByCategoryInternal(final int categoryType, final List<SbvVendor> vendors, final List<SbvStubVendor> stubVendors) {
            final SbvBaseSession session = wSessionRef.get();
            if (session != null) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleVendorResult(categoryType, vendors, stubVendors);
                    }
                });
            }
        }

        /**
         * In mode 15, one module result of type 21 or 17 makes the whole result run synchronously
         * on the caller's thread. Every other result is logged and posted.
         */
        @Override
        public void onModeResultInternal(final int modeId, final SbvModeResult modeResult) {
            final SbvBaseSession session = wSessionRef.get();
            if (null != session) {
                // Result types 21 and 17 in mode 15 are neither logged nor posted to the session handler.
                boolean isIrOcr = false;
                // Only mode 15 is scanned. The loop stops at the first matching module result, so
                // later results are not inspected.
                if (modeId == 15) {
                    for (SbvObjectBaseResult aMgr : modeResult.getModuleResults()) {
                        if (aMgr.getResultType() == 21
                                || aMgr.getResultType() == 17) {
                            isIrOcr = true;
                            break;
                        }
                    }
                }

                if (!isIrOcr) {
                    SbvLog.d(TAG, "onModeResult<" + session.getId() + ">" + " modeId: " + modeId + " modeResult: " + modeResult);
                }

                if (isIrOcr) {
                    // Call in same thread
                    session.handleOnModeResult(modeId, modeResult);
                } else {
                    session.mSessionHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            session.handleOnModeResult(modeId, modeResult);
                        }
                    });
                }
            }
        }

        @Override
        public void onModeResultInternal(final int modeId, final SbvVendor vendor, final SbvModeResult modeResult) {
            final SbvBaseSession session = wSessionRef.get();
            if (null != session) {
                session.mSessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        session.handleOnModeResult(modeId, vendor, modeResult);
                    }
                });
            }
        }
    }

    /**
     * Camera-mode processing copies the frame into shared memory, attaches the blob info to the
     * request, and calls the adapter directly on the caller's thread. Image mode posts its adapter
     * call to mSessionHandler instead.
     */
    private void processDynamicCamera(SbvModuleRequest moduleRequest) {

        // A missing image is an error thrown to the caller, but a missing blob writer is only
        // logged and the request is dropped.
        if (moduleRequest.getImage() == null) {
            throw StringLogHelpers.logErrorAndMakeException(TAG, "failed to process - invalid image given!",
                    "failed to process - invalid image given!");
        }

        if (mBlobWriter == null) {
            SbvLog.e(TAG, "failed to process - blobWriter is not initialized!");
            return;
        }

        ArrayList<byte[]> byteBufferContentList = new ArrayList<>();
        // The previous mFrameBuffer is passed in and the returned array is kept for the next
        // frame. handleOnStopped clears it to null.
        mFrameBuffer = SbvUtils.copyBufferTo(moduleRequest.getImage(), mFrameBuffer);
        byteBufferContentList.add(mFrameBuffer);

        // Type 20 writes the frame plus five float arrays in a fixed order: camera pose, point
        // cloud, view matrix, projection matrix, intrinsics. Type 10 writes the frame alone. Any
        // other type is logged and dropped before the adapter is reached.
        if (moduleRequest.getType() == 20) {
            ArrayList<float[]> metaData = new ArrayList<float[]>();
            metaData.add(moduleRequest.getCameraPose());
            metaData.add(moduleRequest.getPointCloud());
            metaData.add(moduleRequest.getViewMatrix());
            metaData.add(moduleRequest.getProjectionMatrix());
            metaData.add(moduleRequest.getIntrinsicParams());
            if (!mBlobWriter.writeBlobs(byteBufferContentList, metaData)) {
                SbvLog.e(TAG, "failed to write content on to shared memory for request type : " + moduleRequest.getType());
                return;
            }
        } else if (moduleRequest.getType() == 10) {
            if (!mBlobWriter.writeBlobs(byteBufferContentList)) {
                SbvLog.e(TAG, "failed to write content on to shared memory for request type : " + moduleRequest.getType());
                return;
            }
        } else {
            SbvLog.e(TAG, "failed to process, invalid request type : " + moduleRequest.getType());
            return;
        }

        // Runs only after a successful write, so the blob info always describes the data just
        // written.
        moduleRequest.setBlobInfo(mBlobWriter.getBlobInfo());
        SbvServiceAdapter.getDefaultAdapter().process(getId(), moduleRequest);
    }

    /**
     * The cast assumes the configured source config is an SbvImageConfig; any other config type
     * throws ClassCastException. Input types other than 1, 2 or 3 skip all checks and go straight
     * to the adapter.
     */
    private void processDynamicImage(final SbvModuleRequest moduleRequest) {
        if (((SbvImageConfig) mSourceConfig).getInputType() == 1) {
            if (moduleRequest.getRawBitmap() == null || moduleRequest.getRawBitmap().isRecycled()) {
                SbvLog.e(TAG, "failed to process - invalid Bitmap given!" + moduleRequest.getRawBitmap());
                throw new IllegalArgumentException("failed to process - invalid Bitmap given!");
            }

        } else if ((((SbvImageConfig) mSourceConfig).getInputType() == 2)
                || (((SbvImageConfig) mSourceConfig).getInputType() == 3)) {
            Uri fileUri;

            // A file path wins over a URI when both are set. The input type stored in the shared
            // mSourceConfig is rewritten to 2 or 3 per request, so it reflects the most recent
            // request.
            if (moduleRequest.getFilePath() != null) {
                //use filePath URI
                File file = new File(moduleRequest.getFilePath());
                if (!file.exists()) {
                    throw StringLogHelpers.logErrorAndMakeException(TAG, "failed to process - invalid filePath given!" +
                            moduleRequest.getFilePath(), "failed to process - invalid filePath given!");
                }
                ((SbvImageConfig) mSourceConfig).setInputType(2);
                // The authority is the app package name plus ".visionsdk.provider", which must
                // match a FileProvider declared by the host app. getUriForFile throws
                // IllegalArgumentException if the file is outside the provider's configured paths.
                fileUri = FileProvider.getUriForFile(mContext,
                        mContext.getPackageName() + ".visionsdk.provider", file);
                moduleRequest.setFileURI(fileUri);

            } else if (moduleRequest.getFileURI() != null) {
                //use fileURI
                ((SbvImageConfig) mSourceConfig).setInputType(3);
                fileUri = moduleRequest.getFileURI();

            } else {
                throw StringLogHelpers.logErrorAndMakeException(TAG, "failed to process - invalid filePath/fileUri given!",
                        "failed to process - invalid filePath/fileUri given!");
            }
            // Read permission on the URI is granted before the adapter call is posted, so the
            // receiving package can open the file when it handles the request.
            mContext.grantUriPermission("com.samsung.android.bixbyvision.framework", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                SbvServiceAdapter.getDefaultAdapter().process(getId(), moduleRequest);
            }
        });
    }

    /**
     * Static pre-check run before a session is built. It throws for a null context or listener,
     * then lets the compatibility check raise SbvDeviceNotSupportedException on unsupported
     * devices.
     */
    public static void validateSessionCreate(Context context, SbvSessionEventListener listener) throws SbvDeviceNotSupportedException {

        if (context == null) {
            throw StringLogHelpers.logErrorAndMakeException(TAG, "failed to create a session - invalid context", "Invalid context to create session");
        }

        if (listener == null) {
            throw StringLogHelpers.logErrorAndMakeException(TAG, "failed to create a session - invalid listener", "Invalid listener");
        }

        Sbv.getInstance().checkCompatibilityInternal(context);
    }

    /**
     * mSourceConfig is assigned on the session handler, not here. It becomes visible to
     * processDynamicImage only after this runnable runs, right before the adapter configure call.
     */
    public void configure(final SbvSourceConfig config) {

        validateConfigureCall(config);

        setBusyState(1);

        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceConfig = config;
                SbvServiceAdapter.getDefaultAdapter().configure(mId, config);
            }
        });
    }

    /**
     * Allowed only from state 1, so a configured or running session must be released first. When
     * the adapter no longer knows this id, handleOnDestroyed runs immediately on the caller's
     * thread instead of waiting for a callback.
     */
    public synchronized void destroy() {

        if (!validateDestroyCall()) {
            return;
        }

        setBusyState(8);

        SbvLog.w(TAG, "destroying(): '" + mName + "' <" + mId + "> ");

        if(SbvServiceAdapter.getDefaultAdapter().getSession(getId()) == null) {
            SbvLog.e(TAG, "Destroy() session null: ");
            handleOnDestroyed();
        } else {
            mSessionHandler.post(new Runnable() {
                @Override
                public void run() {
                    SbvServiceAdapter.getDefaultAdapter().destroySession(getId());
                }
            });
        }
    }

    /**
     * Permitted from state 2 or 4. The adapter call is posted by pauseInternal, which skips
     * validation and busy marking.
     */
    public void pause() {

        validatePauseCall();

        setBusyState(5);

        pauseInternal();
    }

    public void pauseInternal() {
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                SbvServiceAdapter.getDefaultAdapter().pause(mId);
            }
        });
    }

    /**
     * Permitted only from state 5. handleOnResumed later restores the state cached before the busy
     * state.
     */
    public void resume(final Surface previewSurface) {

        validateResumeCall();

        setBusyState(6);

        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                SbvServiceAdapter.getDefaultAdapter().resume(getId(), previewSurface);
            }
        });
    }

    /**
     * Start processing with the selected vendor
     *
     * @param selectedVendor
     */
    public void start(final SbvVendor selectedVendor) {

        // The null vendor check comes before the state check, so a null vendor throws this error
        // whatever the state.
        if (selectedVendor == null) {
            throw StringLogHelpers.logErrorAndMakeException(TAG, "failed to start - invalid vendor selected!",
                    "failed to start - invalid vendor selected!");
        }

        validateStartCall();

        setBusyState(3);

        startInternal(selectedVendor);
    }

    /**
     * Posts the adapter start without validation or busy marking; start performs both before
     * calling it.
     */
    public void startInternal(final SbvVendor selectedVendor) {

        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                SbvServiceAdapter.getDefaultAdapter().start(mId, selectedVendor);
            }
        });
    }

    /**
     * Requires state 4, which handleOnStarted sets. mType 2 selects the file or bitmap path and
     * mType 1 the shared-memory camera path. Any other value is only logged, so the request is
     * silently ignored.
     */
    public void process(final SbvModuleRequest moduleRequest) {

        if(moduleRequest == null) {
            throw StringLogHelpers.logErrorAndMakeException(TAG, "failed to process - invalid module request given!",
                    "failed to process - invalid module request given!");
        }

        if (getState() != 4) {
            SbvLog.e(TAG, "process called in invalid state: " + getStateValue());
            throw new IllegalStateException("process called in invalid state: " + getStateValue());
        }

        if (mType == 2) {
            processDynamicImage(moduleRequest);
        } else if (mType == 1) {
            processDynamicCamera(moduleRequest);
        } else {
            SbvLog.e(TAG, "failed to process, invalid type : " + mType);
        }
    }

    @Override
    public void releaseBlob() {
        if (mBlobWriter != null) {
            mBlobWriter.deinitialize();
            mBlobWriter = null;
        }

        if (mBlobReader != null) {
            mBlobReader.unmap();
            mBlobReader = null;
        }
    }

    /**
     * With a vendor running, release becomes two steps. mIsReleaseRequested is set, stop is
     * issued, and handleOnStopped calls release again once mCurrentVendor has been cleared. That
     * second call then takes the else branch.
     */
    public synchronized void release() {

        if (!validateReleaseCall()) {
            return;
        }

        // A vendor is still running: stop it first, release continues once it has stopped.
        if (mCurrentVendor != null) {
            mIsReleaseRequested = true;
            SbvLog.w(TAG, "release requested while in " + getStateValue() + " state - stopping session...");
            stop();
        } else {
            setBusyState(2);

            releaseInternal();
        }
    }

    /**
     * Posts the adapter release without validation; the caller is expected to have already set
     * busy state 2.
     */
    public void releaseInternal() {
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                SbvServiceAdapter.getDefaultAdapter().release(mId);
            }
        });
    }

    /**
     * mCurrentVendor is read when the posted runnable runs, not when stop is called.
     */
    public synchronized void stop() {

        if (!validateStopCall()) {
            return;
        }

        setBusyState(4);

        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                SbvServiceAdapter.getDefaultAdapter().stop(mId, mCurrentVendor);
            }
        });
    }

    public void handleError(int errorCode) {
        invokeErrorCallback(errorCode);
    }

    /**
     * Like the other invoke* helpers, it posts to mClientHandler when one exists. Otherwise it
     * calls the listener on the current thread, which is the session handler thread when reached
     * from a handle* method.
     */
    private void invokeErrorCallback(final int errorCode) {
        if (mClientHandler != null) {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSessionEventListener.onError(errorCode, "Error");
                }
            });
        } else {
            mSessionEventListener.onError(errorCode, "Error");
        }
    }

    /**
     * onStarted is delivered only for vendors whose mode id is 15; starts in other modes produce
     * no client callback here.
     */
    private void invokeOnStartedCallback(final SbvVendor vendor) {
        if (vendor.getModeId() == 15) {
            if (mClientHandler != null) {
                mClientHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSessionEventListener.onStarted();
                    }
                });
            } else {
                mSessionEventListener.onStarted();
            }
        }
    }

    private void invokeOnPausedCallback() {
        if (mClientHandler != null) {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSessionEventListener.onPaused();
                }
            });
        } else {
            mSessionEventListener.onPaused();
        }
    }

    public void invokeOnConfiguredCallback() {
        if (mClientHandler != null) {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSessionEventListener.onConfigured();
                }
            });
        } else {
            mSessionEventListener.onConfigured();
        }
    }


    public void invokeOnResumedCallback() {
        if (mClientHandler != null) {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSessionEventListener.onResumed();
                }
            });
        } else {
            mSessionEventListener.onResumed();
        }
    }

    private void invokeOnStoppedCallback() {
        if (mClientHandler != null) {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSessionEventListener.onStopped();
                }
            });
        } else {
            mSessionEventListener.onStopped();
        }
    }

    private void invokeOnReleasedCallback() {
        if (mClientHandler != null) {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSessionEventListener.onReleased();
                }
            });
        } else {
            mSessionEventListener.onReleased();
        }
    }

    /**
     * mDefaultVendor is cleared before the listener is notified, so the cleared field is already
     * in place when onDestroyed arrives.
     */
    private void invokeOnDestroyedCallback() {
        mDefaultVendor = null;
        if (mClientHandler != null) {
            mClientHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSessionEventListener.onDestroyed();
                }
            });
        } else {
            mSessionEventListener.onDestroyed();
        }
    }

    /**
     * Errors are dropped once the session is in state 6 or busy destroying (busy state 8). For
     * other operation codes the state is left alone, but the error is still reported. For example,
     * operation -4 with error -21 resets to state 1, then reports getExposedErrorCode(-4, -21).
     * Operation -4 with an unlisted error code reports without any reset.
     */
    public void handleOnError(int operationCode, int errorCode) {
        if ((getState() == 6) || (getBusyState() == 8)) {
            SbvLog.w(TAG, "ignoring error callback [" + operationCode + ", " + errorCode + "] in state: " + getStateValue()
                    + ((getState() == 3) ? " (" + getBusyStateValue() + ")" : ""));
            return;
        }

        switch (operationCode) {
            case -15: {
                // Operation -15 only wakes the waiting thread; the state is not changed.
                notifyWaitingThread();
                break;
            }
            case -8:
            case -1: {
                // Reset the state to Configured
                resetSessionToConfiguredState();

                break;
            }
            case -4: {
                switch (errorCode) {
                    case -29:
                    case -21:
                    case -18:
                    case -16:
                    case -15:
                    case -13:
                    case -5:
                    case -1: {
                        // Reset the session state to created.
                        resetSessionToCreatedState();
                        break;
                    }
                    // Error -14 resets the state just like the codes above, after running
                    // handleFrameworkDeath.
                    case -14:
                        handleFrameworkDeath();
                        // Reset the session state to created.
                        resetSessionToCreatedState();
                        break;

                }
                break;
            }
        }

        handleError(SbvErrorUtil.getExposedErrorCode(operationCode, errorCode));
    }

    /**
     * A pending error code replaces the onPaused callback and is cleared after use, so it is
     * reported at most once.
     */
    public void handleOnPaused() {
        SbvLog.w(TAG, "handleOnPaused()");

        setState(5);

        if (mPendingErrorCode == 0) {
            // Notify success
            invokeOnPausedCallback();
        } else {
            // Notify Pending Failure code
            handleError(mPendingErrorCode);
            mPendingErrorCode = 0;
        }
    }

    public void handleOnResumed() {
        SbvLog.d(TAG, "handleOnResumed() mCachedNonBusyState=" + getCachedNonBusyState());
        // Returns to the state cached before the pause's busy state. For example, pausing from 4
        // resumes to 4, while a stop during the pause leaves 2 cached (see handleOnStopped).
        setState(getCachedNonBusyState());

        invokeOnResumedCallback();
    }

    /**
     * The vendor is stored before the state moves to 4, so a pending release sees a current vendor
     * and takes the stop-first path. That release runs before the onStarted callback is delivered.
     */
    public void handleOnStarted(SbvVendor vendor) {
        mCurrentVendor = vendor;
        vendor.setContext(mContext);

        setState(4);

        if (mIsReleaseRequested) {
            mIsReleaseRequested = false;
            release();
        }
        invokeOnStartedCallback(vendor);
    }

    public void handleOnModeResult(final int modeId, final SbvModeResult modeResult) {
        // not supported in Base session
    }

    public void handleOnModeResult(final int modeId, final SbvVendor vendor, final SbvModeResult modeResult) {
        // not supported in Base session
    }

    /**
     * Every vendor receives the session context before the list is handed to mVendorInfo; stub
     * vendors are passed on unchanged.
     */
    public void handleVendorResult(final int moduleId, final List<SbvVendor> vendors, final List<SbvStubVendor> stubVendors) {
        for (SbvVendor vendor : vendors) {
            vendor.setContext(mContext);
        }

        mVendorInfo.update(vendors, stubVendors);
    }

    public void handleOnStopped(final SbvVendor vendor) {

        vendor.setContext(mContext);
        mFrameBuffer = null;

        // mCurrentVendor is cleared only when it equals the stopped vendor, so a stop report for
        // another vendor leaves it in place.
        if ((mCurrentVendor != null) && (mCurrentVendor.equals(vendor))) {
            mCurrentVendor = null;
        }

        // Stopping while paused keeps state 5 and rewrites the cached state to 2. A later resume
        // therefore lands in configured rather than running. Otherwise the session goes straight
        // to 2.
        if (getCachedNonBusyState() == 5) {
            setState(5);
            setCachedNonBusyState(2);
        } else {
            setState(2);
        }

        // A release that was deferred in favor of stopping continues here. mCurrentVendor may have
        // been cleared above, so release can go straight to releaseInternal.
        if (mIsReleaseRequested) {
            mIsReleaseRequested = false;
            release();
        }

        // Guarded by the session's own monitor, the same lock held by the synchronized destroy,
        // release and stop.
        synchronized (this) {
            mCachedSessionResult = null;
        }
        mSessionRequest = null;
        mCurrentModeId = -1;
        invokeOnStoppedCallback();
    }

    /**
     * The pending code is read before the reset, because resetSessionToCreatedState sets
     * mPendingErrorCode to zero.
     */
    public void handleOnReleased() {
        SbvLog.v(TAG, "handleOnReleased<" + getId() + ">");
        int errorCode = mPendingErrorCode;
        resetSessionToCreatedState();
        if (errorCode == 0) {
            invokeOnReleasedCallback();
        } else {
            handleError(errorCode);
        }
    }

    /**
     * State 6 is set first so handleOnError ignores any error that arrives during or after
     * cleanup.
     */
    public void handleOnDestroyed() {
        setState(6);
        invokeOnDestroyedCallback();
        cleanUp();
    }

    public void handleOnConfigured(final SbvClientConfig clientConfig) {
        SbvLog.v(TAG, "handleOnConfigured<" + getId() + ">");
        mClientConfig = clientConfig;
        setState(2);

        invokeOnConfiguredCallback();
    }

    /**
     * Removes every queued runnable and message on mSessionHandler, so any adapter calls still
     * pending are discarded. It also calls notifyWaitingThread, as the -15 error path does, before
     * returning to state 1.
     */
    public void resetSessionToCreatedState() {
        releaseBlob();
        mCurrentVendor = null;
        mIsReleaseRequested = false;
        mPendingErrorCode = 0;
        mSessionHandler.removeCallbacksAndMessages(null);
        notifyWaitingThread();
        setState(1);
    }

    /**
     * Unlike the reset to state 1, blob resources, pending flags and queued work are left
     * untouched.
     */
    public void resetSessionToConfiguredState() {
        mCurrentVendor = null;
        setState(2);
    }

    /**
     * Requires a non-null config and state 1. An unsupported-device result from the compatibility
     * check is only logged, so configuration still proceeds.
     */
    public void validateConfigureCall(final SbvSourceConfig config) {

        if (config == null) {
            throw StringLogHelpers.logErrorAndMakeException(TAG, "failed to configure - invalid config given!",
                    "failed to configure - invalid config given!");
        }

        if (getState() != 1) {
            SbvLog.e(TAG, "configure called in invalid state: " + getStateValue());
            throw new IllegalStateException("configure called in invalid state: " + getStateValue());
        }
        try {
            Sbv.getInstance().checkCompatibilityInternal(mContext.getApplicationContext());
        } catch (SbvDeviceNotSupportedException exception) {
            SbvLog.e(TAG, "This device does not support Welnetix Vision!" + exception);
        }
    }

    /**
     * Validate if the current session state is valid for the Destroy() call
     *
     * @throws IllegalStateException
     */
    public boolean validateDestroyCall() {

        if (getState() == 1) {
            return true;
        } else if ((getState() == 3) && (getBusyState() == 8)) {
            SbvLog.w(TAG, "destroy call ignored as already in state: " + getBusyStateValue());
        } else {
            SbvLog.e(TAG, "destroy called in invalid state: " + getStateValue());
            throw new IllegalStateException("destroy called in invalid state: " + getStateValue());
        }

        return false;
    }

    /**
     * Validate if the current session state is valid for the Pause() call
     *
     * @throws IllegalStateException
     */
    public void validatePauseCall() {

        if ((getState() == 2) || (getState() == 4)) {
            return;
        }

        SbvLog.e(TAG, "pause called in invalid state: " + getStateValue());
        throw new IllegalStateException("pause called  in invalid state: " + getStateValue());
    }

    /**
     * Validate if the current session state is valid for the Release() call
     *
     * @throws IllegalStateException
     */
    public boolean validateReleaseCall() {

        // States 2, 4 and 5 may release. A repeat call is ignored and returns false while busy
        // releasing (busy state 2) or while busy stopping with a release pending. Any other state
        // throws.
        if ((getState() == 2) || (getState() == 4)
                || (getState() == 5)) {
            return true;
        } else if ((getState() == 3) && ((getBusyState() == 4 && mIsReleaseRequested)
                || (getBusyState() == 2))) {
            SbvLog.w(TAG, "release call ignored as already in state: " + getBusyStateValue());
        } else {
            SbvLog.e(TAG, "release called in invalid state: " + getStateValue());
            throw new IllegalStateException("release called in invalid state: " + getStateValue());
        }

        return false;
    }

    public void validateResumeCall() {

        if (getState() == 5) {
            return;
        }

        SbvLog.e(TAG, "resume called in invalid state: " + getStateValue());
        throw new IllegalStateException("resume called  in invalid state: " + getStateValue());
    }

    public void validateStartCall() {

        if (getState() == 2) {
            return;
        }

        SbvLog.e(TAG, "start called in invalid state: " + getStateValue());
        throw new IllegalStateException("start called in invalid state: " + getStateValue());
    }

    public boolean validateStopCall() {

        // State 5 counts only when a vendor is still running, meaning the session was paused after
        // start. A stop already in progress (busy state 4) makes a second call return false
        // instead of throwing.
        if ((getState() == 4) || (getState() == 5 && mCurrentVendor != null)) {
            return true;
        } else if ((getState() == 3) && (getBusyState() == 4)) {
            SbvLog.w(TAG, "stop call ignored as already in state: " + getBusyStateValue());
        } else {
            SbvLog.e(TAG, "stop called in invalid state: " + getStateValue() + getState());
            throw new IllegalStateException("stop called in invalid state: " + getStateValue());
        }

        return false;
    }

    /**
     * Returns the callback chosen in the constructor, either the subclass one or the default
     * implementation.
     */
    @Override
    public ISbvBaseSessionCallbackInternal getCallback() {
        return mInternalCallback;
    }
}
