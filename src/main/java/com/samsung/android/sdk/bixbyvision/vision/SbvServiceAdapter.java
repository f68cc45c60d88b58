/*
 * Routes every vision session's requests to a remote vision framework service over Android
 * binding, and relays failures back to each session's callback. A process-wide singleton keeps a
 * registry of sessions keyed by id, binds on demand and blocks the caller until the connection
 * callback arrives or five seconds pass. On connection it exchanges an init bundle, maps a
 * shared-memory blob channel and creates a remote client for every registered session. Remote
 * exceptions are classed as either a dead framework, which tears down the binding and notifies all
 * sessions, or a per-call error sent to one session. The binding is released when the last session
 * is removed.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.util.ArrayMap;
import android.view.Surface;

import com.samsung.android.sdk.bixbyvision.vision.config.SbvSourceConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvCombinedGenericDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvObjectBaseResult;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvBlobChannelReader;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.util.ArrayList;
import java.util.Map;

final class SbvServiceAdapter {
    /**
     * Filled from the init reply in initService and stamped onto each outgoing parcel object
     * (config, vendor, request, property, blob info) before it is sent.
     */
    private int mApiVersion;
    /**
     * Created anew for each binding in initService and unmapped and nulled on disconnect; readBlob
     * uses it without a null check.
     */
    private SbvBlobChannelReader mBlobReader;
    private Context mContext;
    private IBinder mFrameworkBinder;
    /**
     * Process id reported by the framework in the init reply; it keeps its last value after
     * unbinding.
     */
    private int mFrameworkPid;
    /**
     * Reply flag from initService; read without the adapter lock.
     */
    private boolean mMockSetUp;
    private IBVVisionManager mServiceProxy;
    /**
     * Guarded by its own monitor for get, put and remove, separate from the adapter monitor;
     * entries outlive a binding, so createAllSessions can re-create every remote client after a
     * reconnect.
     */
    private final Map<Integer, SbvBaseSession> mSessions = new ArrayMap<>();
    /**
     * Starts as ADAPTER_STATE_UNBOUND and is written only while holding the adapter monitor, which
     * bindToService also waits on.
     */
    private int mState = 3;

    private final VisionServiceConnection mServiceConnection = new VisionServiceConnection();
    /**
     * Handed to the framework as a binder inside the init bundle, and also called locally by
     * handleRemoteException to fake a destroyed event.
     */
    private final SbvServiceCallback mServiceCallback = new SbvServiceCallback(this);

    private static final int ADAPTER_STATE_BINDING = 1;
    private static final int ADAPTER_STATE_BOUND = 2;
    private static final int ADAPTER_STATE_UNBOUND = 3;
    /**
     * Milliseconds bindToService waits for onServiceConnected before treating the bind as timed
     * out.
     */
    private static final long SERVICE_BIND_TIMEOUT = 5000L;
    private static final String TAG = "SbvServiceAdapter";
    /**
     * Read by VisionServiceConnection, so connection callbacks reach whichever instance is
     * current; it is set to null whenever unbindService runs.
     */
    private static SbvServiceAdapter sAdapter;

    private SbvServiceAdapter() {
        SbvLog.i(TAG, "sdk_version: 3.8.73.1");
    }

    /**
     * A duplicate id replaces the earlier session; the replaced one is only logged and gets no
     * callback.
     */
    private void addSession(int sessionId, SbvBaseSession session) {
        SbvBaseSession oldSession;
        synchronized (mSessions) {
            oldSession = mSessions.put(sessionId, session);
        }
        if (oldSession != null) {
            SbvLog.w(TAG, "add session<" + sessionId + "> - old session overwritten!");
        }
    }

    /**
     * Returns 0 when already bound or when the connection arrives in time, -14 when bindService
     * refuses, times out, is interrupted or ends unbound, and -5 when binding throws
     * SecurityException; every failure path leaves the state unbound.
     */
    private int bindToService() {
        synchronized (this) {
            if (mState == ADAPTER_STATE_BOUND) {
                return 0;
            }

            try {
                Intent intent = new Intent(IBVVisionManager.class.getName());
                intent.setPackage("com.samsung.android.bixbyvision.framework");
                // Set before bindService so the wait below can tell a pending bind from a
                // completed or failed one.
                mState = ADAPTER_STATE_BINDING;

                boolean hasIntent = mContext.getApplicationContext().bindService(
                        intent,
                        mServiceConnection,
                        Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);

                if (!hasIntent) {
                    SbvLog.e(TAG, "binding to vision service failed!");
                    mState = ADAPTER_STATE_UNBOUND;
                    return -14;
                }

                try {
                    // wait for binding to service to complete
                    SbvLog.v(TAG, "binding to vision service...");
                    // wait releases the adapter monitor, which handleServiceConnected and
                    // handleServiceDisconnected need in order to change mState and call notifyAll;
                    // a single wait is enough because the state check below covers every outcome.
                    wait(SERVICE_BIND_TIMEOUT);
                    // Still BINDING means no callback came within the timeout; UNBOUND means
                    // handleServiceConnected rejected the binder or init failed.
                    if (mState == ADAPTER_STATE_BINDING) {
                        SbvLog.e(TAG, "service connection bind timed out!");
                        hasIntent = false;
                    } else if (mState == ADAPTER_STATE_BOUND) {
                        SbvLog.i(TAG, "Client connected to vision framework.");
                        hasIntent = true;
                    } else {
                        SbvLog.e(TAG, "service connection bind failed!");
                        hasIntent = false;
                    }
                } catch (InterruptedException e) {
                    SbvLog.e(TAG, "service binding interrupted!");
                    // Restores the interrupt flag that wait cleared, so callers up the stack can
                    // still see it.
                    Thread.currentThread().interrupt();
                    hasIntent = false;
                } finally {
                    // On any failure, unbindService drops the pending connection and also clears
                    // the singleton, so the next getDefaultAdapter call builds a fresh adapter.
                    if (!hasIntent) {
                        unbindService();
                    }
                }

                if (!hasIntent) {
                    return -14;
                }
                return 0;
            } catch (SecurityException securityException) {
                SbvLog.e(TAG, "binding to vision service failed! - permission denied!");
                mState = ADAPTER_STATE_UNBOUND;
                return -5;
            }
        }
    }

    /**
     * Only the static reference is cleared; the old instance keeps its sessions and fields for any
     * caller still holding it.
     */
    private static synchronized void clearAdapterInstance() {
        sAdapter = null;
        SbvLog.i(TAG, "clearAdapterInstance .. ");
    }

    /**
     * Creates the remote client for one session only while bound; on RemoteException the session
     * gets error -4 with verbose -15 instead of a thrown exception.
     */
    private synchronized void createSession(SbvBaseSession session) {
        if (mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to create session - not bound! with vision service");
            return;
        }

        try {
            createSessionInternal(session);
        } catch (RemoteException remoteException) {
            SbvLog.e(TAG, "createSession(): RemoteException occurred! " + remoteException);
            handleOnError(session.getId(), -4, -15);
        }
    }

    private void createSessionInternal(SbvBaseSession session) throws RemoteException {
        mServiceProxy.createClient(session.getId(), session.getType());
    }

    /**
     * Lazily creates the process-wide instance; after clearAdapterInstance a new, empty adapter is
     * returned.
     */
    public static synchronized SbvServiceAdapter getDefaultAdapter() {
        if (sAdapter == null) {
            sAdapter = new SbvServiceAdapter();
        }

        return sAdapter;
    }

    /**
     * Looks up the session by id and forwards both codes to its callback's onErrorInternal; an id
     * that is no longer registered is only logged.
     */
    private void handleOnError(int sessionId, int errorCode, int verboseErrorCode) {
        SbvBaseSession session = getSession(sessionId);
        if (session == null) {
            SbvLog.e(TAG, "failed to handle error callback- session<" + sessionId + "> not found!");
        } else {
            session.getCallback().onErrorInternal(errorCode, verboseErrorCode);
        }
    }

    /**
     * A null binder, or one whose pingBinder fails, means the framework process is gone, so the
     * whole binding is torn down; otherwise the failure is reported to the one session with
     * verbose code -15.
     */
    private void handleRemoteException(int sessionId, int errorCode) {
        if (mFrameworkBinder == null || !mFrameworkBinder.pingBinder()) {
            // For a destroy request (-18) the remote side can no longer confirm, so onDestroyed is
            // invoked locally to let the session finish its cleanup.
            if (errorCode == -18) {
                // The framework is gone, so report the session as destroyed locally
                try {
                    mServiceCallback.onDestroyed(sessionId);
                } catch (RemoteException remoteException) {
                    SbvLog.e(TAG, "destroySession(): RemoteException occurred!" + remoteException);
                }
            }

            // Passes true so every registered session receives an error, including the one whose
            // call failed.
            handleServiceDisconnected(true);
        } else {
            this.handleOnError(sessionId, errorCode, -15);
        }
    }

    /**
     * Runs on the ServiceConnection callback and needs the monitor that bindToService released by
     * waiting.
     */
    private synchronized void handleServiceConnected(IBinder binder) {
        // A rejected binder leaves the state UNBOUND without notifyAll, so the waiting
        // bindToService runs to its timeout and then reports the bind as failed.
        if (binder == null || mContext == null) {
            SbvLog.e(TAG, "onServiceConnected(): invalid binder received!");
            mState = ADAPTER_STATE_UNBOUND;
            return;
        }

        mFrameworkBinder = binder;
        mServiceProxy = IBVVisionManager.Stub.asInterface(binder);
        // The state must be BOUND before initService and createAllSessions, since both return
        // early otherwise.
        mState = ADAPTER_STATE_BOUND;

        String fwVersionName = initService();
        SbvLog.d(TAG, "bound to vision service - verName: " + fwVersionName + " api ver: " + mApiVersion);

        // Sessions registered while unbound get their remote clients here; for example, the first
        // createSession call reaches this point, not its own createSession(session) branch.
        createAllSessions();

        // Wakes bindToService only after init and session creation, so the waiter sees the final
        // state.
        notifyAll();
    }

    /**
     * Returns at once when already unbound, so repeated calls from the callback, remote errors and
     * unbindService do not unbind twice.
     */
    private synchronized void handleServiceDisconnected(boolean notifySessions) {
        if (mState == ADAPTER_STATE_UNBOUND) {
            return;
        }

        try {
            // unbindService throws IllegalArgumentException when the connection is not registered,
            // which is logged and ignored.
            mContext.getApplicationContext().unbindService(mServiceConnection);
        } catch (IllegalArgumentException illegalArgumentException) {
            SbvLog.w(TAG, "ignoring exception in state<" + mState + "> - already in the process of cleaning up... " + illegalArgumentException);
        }

        mState = ADAPTER_STATE_UNBOUND;
        if (mBlobReader != null) {
            mBlobReader.unmap();
            mBlobReader = null;
        }
        mServiceProxy = null;
        mFrameworkBinder = null;
        Sbv.getInstance().resetCompatibilityCheck();
        SbvLog.w(TAG, "vision service unbound");
        // Wakes a bindToService still waiting, which then sees UNBOUND and reports failure.
        notifyAll();

        // Iterates the registry without its own lock, sending error -4 with verbose -14 to each
        // session.
        if (notifySessions) {
            // Inform all sessions about the lost connection
            for (SbvBaseSession session : mSessions.values()) {
                handleOnError(session.getId(), -4, -14);
            }
        }
    }

    private synchronized String initService() {
        String frameworkVerName = null;
        if (mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to init service - not bound! with vision service");
        } else {
            if (!mSessions.isEmpty()) {
                SbvBaseSession session = (SbvBaseSession) mSessions.values().toArray()[0];
            }

            // The bundle carries the client's identity and callback binder to the framework.
            Bundle bundle = new Bundle();
            bundle.putInt("api_version_code", -1);
            bundle.putString("version_name", "3.8.73.1");
            bundle.putLong("start_time", 0L);
            bundle.putString("package_name", getContext().getPackageName());
            bundle.putBinder("service_callback", this.mServiceCallback);

            try {
                mServiceProxy.initService(bundle);
                // Reply fields are read back from the same bundle object that was passed to
                // initService.
                mApiVersion = bundle.getInt("api_version_code");
                frameworkVerName = bundle.getString("version_name");
                mMockSetUp = bundle.getBoolean("is_mock");
                SharedMemory blob = (SharedMemory)bundle.getParcelable("shared_memory");
                mFrameworkPid = bundle.getInt("framework_pid");

                mBlobReader = new SbvBlobChannelReader();
                // A failed map is only logged; mBlobReader stays set, so later blob reads go
                // through the unmapped reader.
                if(!mBlobReader.map(blob))
                {
                    SbvLog.e(TAG, "failed to map shared memory!");
                }
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "failed to initService - remote exception!" + remoteException);
                // Passes false so no session is notified; the caller, handleServiceConnected, then
                // skips createAllSessions because the state is now UNBOUND.
                handleServiceDisconnected(false);
            }
        }
        return frameworkVerName;
    }

    /**
     * Takes only the registry lock, so removeSession can test emptiness before it acquires the
     * adapter monitor.
     */
    private boolean isSessionListEmpty() {
        synchronized (mSessions) {
            return mSessions.isEmpty();
        }
    }

    /**
     * Returns the list of byte arrays that the reader takes from shared memory for the given blob
     * info.
     */
    private ArrayList<byte[]> readBlob(SbvBlobInfo blobInfo)
    {
        return mBlobReader.readBlobs(blobInfo);
    }

    /**
     * Sends deinitService only when bound, then always disconnects without notifying sessions and
     * clears the singleton.
     */
    private synchronized void unbindService() {
        if (mState == ADAPTER_STATE_BOUND) {
            try {
                mServiceProxy.deinitService();
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "unbindService() RemoteException: " + remoteException);
            }
        }
        handleServiceDisconnected(false);
        clearAdapterInstance();
    }

    /**
     * Counts module results of type 25 whose isBuffer is true and requires that count to equal the
     * number of blobs read; for example, three results with two buffered need exactly two blobs.
     */
    private boolean validateRoiInfoCount(SbvModeResult modeResult, int blobSize) {
        boolean result = true;
        int moduleSize = 0;
        for (SbvObjectBaseResult moduleResult : modeResult.getModuleResults()) {
            if (moduleResult.getResultType()
                    == 25 && ((SbvCombinedGenericDetectorResult) moduleResult).isBuffer()) {
                moduleSize++;
            }
        }

        if (moduleSize != blobSize) {
            result = false;
        }

        if (!result) {
            SbvLog.e(TAG, "blob size '" + blobSize + "' not matching with result size '" + moduleSize + "'!");
        }
        return result;
    }

    /**
     * Requires a registered session and an existing binding; it never binds on its own, and a null
     * blobInfo is still passed to the service.
     */
    public synchronized void captureScreen(int sessionId, int captureMode, SbvBlobInfo blobInfo) {
        SbvLog.d(TAG, "captureScreen<" + sessionId + "> captureMode: " + captureMode);

        if (getSession(sessionId) == null || mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to capture screen - called in invalid state!");
        } else {
            try {
                if (blobInfo != null) {
                    // The blob info carries the negotiated API version so the framework can fill
                    // it for readScreenCaptureBlob.
                    blobInfo.setApiVersion(mApiVersion);
                }
                mServiceProxy.captureScreen(sessionId, captureMode, blobInfo);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "captureScreen(): RemoteException occurred! " + remoteException);
                handleRemoteException(sessionId, -11);
            }
        }
    }

    /**
     * Unlike the state-checked calls, configure binds on demand, so it can be the call that first
     * connects a session; a bind failure is sent to the session as error -4 with the bind code as
     * the verbose code.
     */
    public synchronized void configure(int sessionId, SbvSourceConfig sourceConfig) {
        SbvLog.v(TAG, "configure<" + sessionId + "> " + sourceConfig);

        if (getSession(sessionId) == null) {
            SbvLog.e(TAG, "failed to configure - session not registered!");
            return;
        }

        // Runs inside this synchronized method; the wait in bindToService releases the monitor so
        // the connection callback can still get in.
        int bindError = bindToService();
        if (bindError != 0) {
            handleOnError(sessionId, -4, bindError);
            return;
        }

        try {
            sourceConfig.setApiVersion(mApiVersion);
            mServiceProxy.configure(sessionId, sourceConfig);
        } catch (RemoteException remoteException) {
            SbvLog.e(TAG, "configure(): RemoteException occurred! " + remoteException);
            handleRemoteException(sessionId, -4);
        }
    }

    /**
     * The asset downloader calls, along with isDownloadRequired and start and stop of downloads,
     * share this shape: check the session, bind on demand, then call the service, with -60 as the
     * error code for both bind and remote failures.
     */
    public synchronized void createAssetDownloader(int sessionId, int assetId, String assetInfo) {
        if (this.getSession(sessionId) == null) {
            SbvLog.e(TAG, "failed to connect asset downloader, invalid state");
            return;
        }

        SbvLog.d(TAG, "createAssetDownloader<" + sessionId + "> reqId: " + assetId);

        int bindError = bindToService();
        if (bindError != 0) {
            handleOnError(sessionId, -60, bindError);
            return;
        }

        try {
            this.mServiceProxy.createAssetDownloader(sessionId, assetId, assetInfo);
        } catch (RemoteException remoteException) {
            SbvLog.e(TAG, "Exception in createAssetDownloader!" + remoteException);
            handleRemoteException(sessionId, -60);
        }
    }

    /**
     * An unregistered id is ignored without any callback.
     */
    public synchronized void destroySession(int sessionId) {
        SbvSession session = getSession(sessionId);

        if (session == null) {
            return;
        }

        // When unbound, mFrameworkBinder is null, so handleRemoteException takes the
        // dead-framework path and calls onDestroyed locally for this id.
        if (mState != ADAPTER_STATE_BOUND) {
            SbvLog.w(TAG, "destroy session<" + sessionId + "> - vision service not bound! proceeding with local cleanup...");
            handleRemoteException(sessionId, -18);
            return;
        }

        try {
            SbvLog.d(TAG, "destroy session<" + sessionId + ">: '" + session.getName() + "'");
            mServiceProxy.destroyClient(sessionId);
        } catch (RemoteException remoteException) {
            SbvLog.e(TAG, "destroySession(): RemoteException occurred!" + remoteException);
            handleRemoteException(sessionId, -18);
        }
    }

    public synchronized Context getContext() {
        return mContext;
    }

    public synchronized int getFrameworkPid() {
        return mFrameworkPid;
    }

    /**
     * Sends the vendor with the current API version; if not bound, only a log line is written and
     * the caller gets no callback.
     */
    public synchronized void getMoreResults(int sessionId, SbvVendor vendor, int maxResults) {
        SbvLog.d(TAG, "getMoreResults<" + sessionId + ">");

        if (getSession(sessionId) == null || mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to get more results, invalid state");
        } else {
            try {
                vendor.setApiVersion(mApiVersion);
                mServiceProxy.getMoreResults(sessionId, vendor, maxResults);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "Exception binding interrupted!" + remoteException);
                handleRemoteException(sessionId, -14);
            }
        }
    }

    /**
     * Uses only the registry lock, so it can be called from any thread without the adapter
     * monitor.
     */
    public SbvBaseSession getSession(int sessionId) {
        SbvBaseSession session;
        synchronized (mSessions) {
            session = mSessions.get(sessionId);
        }
        return session;
    }

    /**
     * Binds on demand like configure; both bind and remote failures reach the session as error
     * -16.
     */
    public synchronized void getVendorsByCategory(int sessionId, int categoryId) {
        if (this.getSession(sessionId) == null) {
            SbvLog.e(TAG, "failed to get vendors list, invalid state");
            return;
        }

        int bindError = bindToService();
        if (bindError != 0) {
            handleOnError(sessionId, -16, bindError);
            return;
        }

        try {
            mServiceProxy.getVendorsByCategory(sessionId, categoryId);
        } catch (RemoteException remoteException) {
            SbvLog.e(TAG, "Exception binding interrupted!" + remoteException);
            handleRemoteException(sessionId, -16);
        }
    }

    public synchronized void isDownloadRequired(int sessionId, int assetId) {
        if (getSession(sessionId) == null) {
            SbvLog.e(TAG, "failed to connect asset downloader, invalid state");
            return;
        }

        SbvLog.d(TAG, "isDownloadRequired<" + sessionId + "> reqId: " + assetId);

        int bindError = bindToService();
        if (bindError != 0) {
            handleOnError(sessionId, -60, bindError);
            return;
        }

        try {
            mServiceProxy.isDownloadRequired(sessionId, assetId);
        } catch (RemoteException remoteException) {
            SbvLog.e(TAG, "Exception in isAssetDownloadRequired!" + remoteException);
            handleRemoteException(sessionId, -60);
        }
    }

    /**
     * Reflects the last init reply and stays unchanged after disconnect.
     */
    public boolean isMockSetUp() {
        return mMockSetUp;
    }

    public synchronized boolean isVisionServiceBound() {
        return mState == ADAPTER_STATE_BOUND;
    }

    /**
     * The pause, resume and preview-rendering calls require an existing binding and fail only with
     * a log when unbound; each maps a remote failure to its own error code.
     */
    public synchronized void pause(int sessionId) {
        SbvLog.v(TAG, "pause<" + sessionId + ">");

        if (getSession(sessionId) == null || mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to pause - called in invalid state!");
        } else {
            try {
                mServiceProxy.pause(sessionId);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "pause(): RemoteException occurred! " + remoteException);
                handleRemoteException(sessionId, -6);
            }
        }
    }

    public synchronized void pausePreviewRendering(int sessionId) {
        SbvLog.v(TAG, "pausePreviewRendering<" + sessionId + ">");

        if (this.getSession(sessionId) == null || mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to pause preview rendering - called in invalid state!");
        } else {
            try {
                this.mServiceProxy.pausePreviewRendering(sessionId);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "pausePreviewRendering(): RemoteException occurred! " + remoteException);
                handleRemoteException(sessionId, -12);
            }
        }
    }

    /**
     * Stamps the API version on the request before sending; a remote failure is reported with
     * error -2.
     */
    public synchronized void process(int sessionId, SbvModuleRequest moduleRequest) {
        SbvLog.v(TAG, "process<" + sessionId + ">");

        if (getSession(sessionId) == null || mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to process module request - called in invalid state");
        } else {
            try {
                moduleRequest.setApiVersion(mApiVersion);
                mServiceProxy.process(sessionId, moduleRequest);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "Exception binding interrupted!" + remoteException);
                handleRemoteException(sessionId, -2);
            }
        }
    }

    /**
     * For mode type 20 it reads the blobs, checks their count against the buffered results, then
     * hands them out in order; any other type or a null result returns false.
     */
    public boolean readRoiBlob(SbvBlobInfo blobInfo, SbvModeResult modeResult) {
        if (modeResult == null) {
            SbvLog.e(TAG, "failed to handle mode result callback- modeResult is NULL");
        } else if(modeResult.getType() == 20) {
            ArrayList<byte[]> blobBuffer = readBlob(blobInfo);
            boolean isValid = validateRoiInfoCount(modeResult, blobBuffer.size());
            if(!isValid)
                return false;

            for (SbvObjectBaseResult moduleResult : modeResult.getModuleResults()) {
                // Since this branch already requires mode type 20, this skips every result whose
                // type is not 25 before the cast below.
                if (!((modeResult.getType() != 20) || (moduleResult.getResultType() == 25)))
                    continue;

                SbvCombinedGenericDetectorResult result = (SbvCombinedGenericDetectorResult) moduleResult;
                if (!result.isBuffer())
                    continue;
                // Taking from the head of the list gives the first buffered result the first blob;
                // validateRoiInfoCount ensures the list does not run out.
                result.setBuffer(blobBuffer.remove(0));
            }
            return true;
        }
        else
            SbvLog.e(TAG, "invalid output type: " + modeResult.getType());

        return false;
    }

    /**
     * Returns an empty array, never null, when blobInfo is null or the reader does not yield
     * exactly one blob.
     */
    public byte[] readScreenCaptureBlob(SbvBlobInfo blobInfo) {
        if(blobInfo == null) {
            SbvLog.e(TAG, "blobInfo is null!");
            return new byte[0];
        }

        ArrayList<byte[]> blobBuffer = readBlob(blobInfo);
        if (blobBuffer.size() != 1) {
            SbvLog.e(TAG, "Blob Length invalid: " + blobBuffer.size());
            return new byte[0];
        }
        return blobBuffer.get(0);
    }

    /**
     * Release is sent only to a bound service; when unbound it is logged and the session gets no
     * callback.
     */
    public synchronized void release(int sessionId) {
        SbvLog.v(TAG, "release<" + sessionId + ">");

        if(getSession(sessionId) == null) {
            SbvLog.e(TAG, "failed to release - session not registered!");
        } else if (mState != ADAPTER_STATE_BOUND){
            SbvLog.e(TAG, "failed to release - already unbound from vision service!");
        } else {
            try {
                mServiceProxy.release(sessionId);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "release(): RemoteException occurred! " + remoteException);
                handleRemoteException(sessionId, -3);
            }
        }
    }

    /**
     * Removing the last session unbinds from the service and clears the singleton, so a later
     * createSession starts from a new adapter.
     */
    public SbvBaseSession removeSession(int sessionId) {
        SbvBaseSession baseSession;
        synchronized (mSessions) {
            baseSession = mSessions.remove(sessionId);
        }

        // The registry lock is released before the adapter monitor is taken, so the two locks are
        // never held together here.
        if (isSessionListEmpty()) {
            synchronized (this) {
                if (mState == ADAPTER_STATE_BOUND) {
                    SbvLog.w(TAG, "session list empty; unbinding from the vision service...");
                    unbindService();
                }
            }
        }
        return baseSession;
    }

    /**
     * The surface is passed to the service as is; a remote failure reports error -5.
     */
    public synchronized void resume(int sessionId, Surface surface) {
        SbvLog.v(TAG, "resume<" + sessionId + ">");

        if (getSession(sessionId) == null || mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to resume - called in invalid state!");
        } else {
            try {
                mServiceProxy.resume(sessionId, surface);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "resume(): RemoteException occurred! " + remoteException);
                handleRemoteException(sessionId, -5);
            }
        }
    }

    public synchronized void resumePreviewRendering(int sessionId) {
        SbvLog.v(TAG, "resumePreviewRendering<" + sessionId + ">");

        if (this.getSession(sessionId) == null || mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to resume preview rendering - called in invalid state!");
        } else {
            try {
                mServiceProxy.resumePreviewRendering(sessionId);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "resumePreviewRendering(): RemoteException occurred! " + remoteException);
                handleRemoteException(sessionId, -13);
            }
        }
    }

    /**
     * All properties are logged before the state check, so a call that is refused still logs them.
     */
    public synchronized void setProperties(int sessionId, ArrayList<SbvProperty> properties) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SbvProperty entry : properties) {
            stringBuilder.append(entry);
        }
        SbvLog.d(TAG, "setProperties() " + stringBuilder.toString());

        if (getSession(sessionId) == null || mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to set property - called in invalid state!");
        } else {
            try {
                // Each property gets the API version, and they are sent as one Parcelable array
                // under the key property_array.
                Parcelable[] propertiesArray = new Parcelable[properties.size()];
                Object[] objArray = properties.toArray();

                for (int i = 0; i < objArray.length; i++) {
                    ((SbvProperty) objArray[i]).setApiVersion(mApiVersion);
                    propertiesArray[i] = (Parcelable) objArray[i];
                }

                Bundle parcelableArray = new Bundle();
                parcelableArray.putParcelableArray("property_array", propertiesArray);
                mServiceProxy.setProperty(sessionId, parcelableArray);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "setProperties(): RemoteException occurred! " + remoteException);
                handleRemoteException(sessionId, -10);
            }
        }
    }

    /**
     * vendor.getId() is logged before any check, and the vendor is stamped with the API version
     * before it is sent.
     */
    public synchronized void start(int sessionId, SbvVendor vendor) {
        SbvLog.v(TAG, "start<" + sessionId + "> vendorId: " + vendor.getId());

        if (getSession(sessionId) == null || mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to start - called in invalid state!");
        } else {
            try {
                vendor.setApiVersion(mApiVersion);
                mServiceProxy.start(sessionId, vendor);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "start(): RemoteException occurred! " + remoteException);
                handleRemoteException(sessionId, -8);
            }
        }
    }

    /**
     * Starts the download of one asset; bind and remote failures both report error -60 to the
     * session.
     */
    public synchronized void startAssetDownload(int sessionId, int assetId) {
        if (getSession(sessionId) == null) {
            SbvLog.e(TAG, "failed to connect asset downloader, invalid state");
            return;
        }

        SbvLog.d(TAG, "startAssetDownload<" + sessionId + "> reqId: " + assetId);

        int bindError = bindToService();
        if (bindError != 0) {
            handleOnError(sessionId, -60, bindError);
            return;
        }

        try {
            mServiceProxy.startAssetDownload(sessionId, assetId);
        } catch (RemoteException remoteException) {
            SbvLog.e(TAG, "Exception in startAssetDownload!" + remoteException);
            handleRemoteException(sessionId, -60);
        }
    }

    /**
     * A null vendor is refused together with an unbound state or unknown session, and only a log
     * line is written.
     */
    public synchronized void stop(int sessionId, SbvVendor vendor) {
        if (getSession(sessionId) == null || mState != ADAPTER_STATE_BOUND || vendor == null) {
            SbvLog.e(TAG, "failed to stop - called in invalid state!");
        } else {
            SbvLog.v(TAG, "stop<" + sessionId + "> vendorId: " + vendor.getId());

            try {
                vendor.setApiVersion(mApiVersion);
                mServiceProxy.stop(sessionId, vendor);
            } catch (RemoteException remoteException) {
                SbvLog.e(TAG, "stop(): RemoteException occurred! " + remoteException);
                handleRemoteException(sessionId, -9);
            }
        }
    }

    /**
     * Stops the download of one asset; a session that is not registered is only logged.
     */
    public synchronized void stopAssetDownload(int sessionId, int assetId) {
        if (getSession(sessionId) == null) {
            SbvLog.e(TAG, "failed to connect asset downloader, invalid state");
            return;
        }

        SbvLog.d(TAG, "stopAssetDownload<" + sessionId + "> reqId: " + assetId);

        int bindError = bindToService();
        if (bindError != 0) {
            handleOnError(sessionId, -60, bindError);
            return;
        }

        try {
            mServiceProxy.stopAssetDownload(sessionId, assetId);
        } catch (RemoteException remoteException) {
            SbvLog.e(TAG, "Exception in stopAssetDownload!" + remoteException);
            handleRemoteException(sessionId, -60);
        }
    }

    /**
     * Registers the session first so that, if this call triggers the bind, handleServiceConnected
     * creates its remote client through createAllSessions.
     */
    public synchronized int createSession(Context context, SbvBaseSession session) {
        // The id is the session's hashCode, so two sessions with equal hash codes share one
        // registry slot and the later one replaces the earlier.
        int sessionId = session.hashCode();

        // Keep the latest non-null context
        if (context != null) {
            this.mContext = context;
        }

        addSession(sessionId, session);

        // Recorded before binding to tell whether the connection already existed or was just made
        // by this call.
        int prevState = mState;

        // try to connect with vision service
        int bindError = bindToService();

        // On failure the session stays registered but has no remote client; when prevState was not
        // bound and binding succeeds, createAllSessions has already created it, so nothing more is
        // done here.
        if (bindError != 0) {
            Sbv.getInstance().resetCompatibilityCheck();

            SbvLog.w(TAG, "failed to create session<" + sessionId + "> with vision service - binding failed!");
        } else if (prevState == ADAPTER_STATE_BOUND) {
            // already bound before, so create the session right away
            createSession(session);
        }

        return sessionId;
    }

    /**
     * Holds the adapter monitor and then the registry lock while creating each remote client.
     */
    private synchronized void createAllSessions() {
        if (mState != ADAPTER_STATE_BOUND) {
            SbvLog.e(TAG, "failed to create session - not bound! with vision service");
            return;
        }

        synchronized (mSessions) {
            for (SbvBaseSession session : mSessions.values()) {
                try {
                    createSessionInternal(session);
                } catch (RemoteException remoteException) {
                    SbvLog.e(TAG, "createSession(): RemoteException occurred! " + remoteException);
                    handleOnError(session.getId(), -4, -15);
                    // The first RemoteException stops the loop, so later sessions in the registry
                    // get neither a remote client nor an error.
                    break;
                }
            }
        }
    }

    /**
     * Forwards binding callbacks through the static sAdapter, not through the instance that owns
     * this connection.
     */
    public static class VisionServiceConnection implements ServiceConnection {
        private VisionServiceConnection() {}

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // After clearAdapterInstance a late callback finds no adapter and is dropped with a
            // log.
            if (sAdapter == null) {
                SbvLog.e(TAG, "onServiceConnected(): sAdapter is null");
                return;
            }

            SbvLog.i(TAG, "onServiceConnected()");
            sAdapter.handleServiceConnected(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (sAdapter == null) {
                SbvLog.e(TAG, "onServiceDisconnected(): sAdapter is null");
                return;
            }

            SbvLog.w(TAG, "onServiceDisconnected()");
            // A framework crash notifies every session and resets the adapter to unbound; sessions
            // stay registered for the next bind.
            sAdapter.handleServiceDisconnected(true);
        }
    }
}
