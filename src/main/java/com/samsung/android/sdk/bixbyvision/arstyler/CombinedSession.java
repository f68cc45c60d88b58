/*
 * Drives one camera vision session that is shared by every CombinedSession instance, using a
 * wanted-state loop. Static fields hold the session, its config, the engine request, the serving
 * instance ID and the state to reach. Public calls from the serving instance record a wanted state
 * and call processProperState. That method reads the session's current state and calls the
 * matching handle method, which issues one next step. Each session callback re-enters
 * processProperState under syncInstance, so transitions advance one event at a time until the
 * wanted state is reached and reset to 0. Queued property requests are flushed whenever no step is
 * pending, and results and errors reach listeners through a static Handler.
 */
package com.samsung.android.sdk.bixbyvision.arstyler;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CaptureOptions;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.IAREventListener;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.ICaptureUpdateListener;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.VisionExtraReqeust;
import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.exception.SbvServiceCompatibilityException;
import com.samsung.android.sdk.bixbyvision.exception.SbvServiceNotAvailableException;
import com.samsung.android.sdk.bixbyvision.vision.SbvCameraSession;
import com.samsung.android.sdk.bixbyvision.vision.SbvCameraSessionEventListener;
import com.samsung.android.sdk.bixbyvision.vision.SbvProperty;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionDataListener;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionRequest;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionResult;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvSourceConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvBaseDetector;
import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvVisionSdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance gets its own ID, but all instances drive the same static session. At any moment
 * only the instance whose mID equals sServingID may change the wanted state or flush its property
 * queues.
 */
public class CombinedSession {
    private static final String TAG = CombinedSession.class.getSimpleName();

    /**
     * Guards all static state across instances. Public entry points and every session callback
     * take it, and the handle and apply methods assume the caller already holds it.
     */
    protected static final Object syncInstance = new Object();
    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class.
     * Listener callbacks posted here run on that thread, after syncInstance has been released.
     */
    private static final Handler sHandler = new Handler();
    /**
     * Kept apart from sHandler so that delayedProcessProperState can clear its own pending retries
     * with removeCallbacksAndMessages(null) without dropping queued capture or error
     * notifications.
     */
    private static final Handler mHandlerForDelayedStart = new Handler();
    /**
     * Equals 1000 ms, which is the longest time waitReleaseLock blocks.
     */
    private static final long RELEASE_TIMEOUT = TimeUnit.SECONDS.toMillis(1);
    /**
     * A per-instance monitor used only for wait and notify, so a thread waiting for release does
     * not hold syncInstance.
     */
    private final Object RELEASE_LOCK = new Object();
    /* user request */
    protected SbvSessionRequest mNewVisionRequest = null;
    /**
     * Read and advanced in the constructor under syncInstance, so the first instance gets ID 0,
     * the next gets 1, and so on.
     */
    private static int sNextID = 0;
    protected int mID;
    /**
     * Set to -1 when no instance is serving. configureCamera and setServingIDFromID set it, and
     * release clears it back to -1.
     */
    protected static int sServingID = -1;
    /**
     * Every instance must supply the same application context; setAppContext enforces this.
     */
    protected static Context sAppContext = null;
    /**
     * Null means no session exists. getState then reports 6, which processProperState routes to
     * handleOnDestroyed, and that handler creates a new session.
     */
    protected static SbvCameraSession sVisionSession = null;
    protected static SbvCameraSessionEventListener sVisionEventListener = null;
    protected static SbvCameraConfig sVisionConfig = null;
    protected static SbvSessionRequest sVisionRequest = null;
    /**
     * These four capture fields keep the settings of the latest capturePreview call.
     * onScreenCaptured and the no-argument notifyCaptureError read them to answer the pending
     * capture.
     */
    private ICaptureUpdateListener mCaptureUpdateListener = null;
    private CaptureOptions.Size mCaptureSize = CaptureOptions.Size.PREVIEW;
    private CaptureOptions.Type mCaptureType = CaptureOptions.Type.PREVIEW_ONLY;
    private CaptureOptions.Format mCaptureFormat = CaptureOptions.Format.JPEG;
    /**
     * Holds the serving ID at the moment handleOnDestroyed created the current session, and -1
     * after a destroy. rebootIfNeeded compares it with sServingID to detect that a different
     * instance now serves.
     */
    protected static int sCreatorID = -1;
    /* session state to reach, 0 when nothing is pending */
    private static int sWantedState = 0;
    /**
     * Only the instance that built the Runnable holds it, so it may be collected once that
     * instance is gone. handleOnDestroyed rebuilds it when it has been cleared.
     */
    private static WeakReference<Runnable> sCreateMethodRef = null;
    /**
     * The strong reference that keeps sCreateMethodRef's target alive while this instance exists.
     */
    private Runnable mCreateMethod = null;
    private IAREventListener mAREventListener = null;
    /**
     * Two FIFO queues of pending property sets. The camera queue is always flushed before the
     * extra queue, and each request is polled off before it is applied, so a request that fails is
     * dropped and not retried.
     */
    private LinkedList<VisionExtraReqeust> mVisionExtraRequests = new LinkedList<VisionExtraReqeust>();
    private LinkedList<VisionExtraReqeust> mCameraPropertyRequests = new LinkedList<VisionExtraReqeust>();
    /**
     * These two fields hold properties passed to setEngineProperty before the session started.
     * handleOnStarted moves them into mVisionExtraRequests and clears them.
     */
    private ArrayList<SbvProperty> mEngineProperty = null;
    private boolean mIsNewEnginePropertyExist = false;
    /**
     * Set by release() so that waitReleaseLock blocks. notifyReleaseLock, busy substates 2 and 8,
     * and waitReleaseLock itself clear it.
     */
    private boolean mIsNeedWaitRelease = false;

    /**
     * Answers the last requested capture with a null result, using the stored size, type, format
     * and listener.
     */
    public void notifyCaptureError() {
        notifyCaptureError(mCaptureSize, mCaptureType, mCaptureFormat, mCaptureUpdateListener);
    }

    /**
     * Wraps a single key and value and chooses the queue by key: 4, 12 and 13 go to the camera
     * queue and every other key goes to the extra queue. For example, key 12 goes to the camera
     * queue and key 5 to the extra queue. The result is false only when queuing or the state
     * processing that follows throws.
     */
    public boolean setProperty(int key, Object property) {
        boolean success = false;
        ArrayList<SbvProperty> properties = new ArrayList<SbvProperty>();
        properties.add(new SbvProperty(key, property));

        if (key == 4 || key == 12 || key == 13) {
            success = addRequestToCameraPropertyRequests(properties);
        } else {
            success = addRequestToVisionExtraRequests(properties);
        }

        return success;
    }

    /**
     * A non-static inner class, so every callback runs the handle methods of the instance whose
     * configureCamera created it. The stored ID is used only in the creation log.
     */
    public class SbvCameraSessionEventListenerImpl implements SbvCameraSessionEventListener {
        protected int mEventListenerID;

        public SbvCameraSessionEventListenerImpl(int sbvCameraSessionHandleID) {
            mEventListenerID = sbvCameraSessionHandleID;
            Log.i(TAG, "[" + mEventListenerID + "] SbvCameraSessionEventListenerImpl is created");
        }

        @Override
        public void onFrameAvailable(byte[] frameData) {
        }

        @Override
        public void onPreviewRenderingStatusChanged(boolean isPreviewRendering) {
        }

        /**
         * Size, type, format and listener are copied under the lock, so a later capturePreview
         * call does not change what this result reports.
         */
        @Override
        public void onScreenCaptured(int requestId, final SbvCaptureResult result) {
            synchronized (syncInstance) {
                Log.i(TAG, "onScreenCaptured");
                final CaptureOptions.Size size = mCaptureSize;
                final CaptureOptions.Type type = mCaptureType;
                final CaptureOptions.Format format = mCaptureFormat;
                final ICaptureUpdateListener listener = mCaptureUpdateListener;

                // With no listener set, the result is discarded. Otherwise the listener runs later
                // on sHandler's thread, outside syncInstance.
                if (listener != null) {
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            captureScreenResult(size, type, format, listener, result);
                        }
                    });
                }

                // A finished capture may have been the step that kept the session busy, so the
                // loop re-evaluates what to do next.
                processProperState();
            }
        }

        /**
         * The stored format chooses the overload: JPEG delivers getJpeg(), and any other format
         * delivers getBitmap().
         */
        private void captureScreenResult(CaptureOptions.Size size, CaptureOptions.Type type, CaptureOptions.Format format, ICaptureUpdateListener listener, SbvCaptureResult result) {
            if (format == CaptureOptions.Format.JPEG) {
                listener.onCompleted(size, type, result.getJpeg());
            } else {
                listener.onCompleted(size, type, result.getBitmap());
            }
        }

        /**
         * Calls handleOnConfigured directly, while most other callbacks go through
         * processProperState and read the state back from the session.
         */
        @Override
        public void onConfigured() {
            synchronized (syncInstance) {
                handleOnConfigured();
            }
        }

        @Override
        public void onStarted() {
            synchronized (syncInstance) {
                handleOnStarted();
            }
        }

        @Override
        public void onStopped() {
            synchronized (syncInstance) {
                processProperState();
            }
        }

        @Override
        public void onPaused() {
            synchronized (syncInstance) {
                handleOnPaused();
            }
        }

        @Override
        public void onResumed() {
            synchronized (syncInstance) {
                processProperState();
            }
        }

        /**
         * After a release, the next step is decided exactly as from the created state: configure
         * again or destroy.
         */
        @Override
        public void onReleased() {
            synchronized (syncInstance) {
                handleOnCreated();
            }
        }

        @Override
        public void onDestroyed() {
            synchronized (syncInstance) {
                handleOnDestroyed();
            }
        }

        @Override
        public void onError(int code, final String errorMessage) {
            synchronized (syncInstance) {
                processError(code, errorMessage);
            }
        }

        /**
         * Each property-set completion re-runs the loop. The apply methods stop as soon as the
         * session turns busy, so this callback is what sends the next queued request.
         */
        @Override
        public void onPropertySet(int key, boolean success) {
            synchronized (syncInstance) {
                processProperState();
            }
        }
    }

    /**
     * Ignores pushed results. Results are read by polling getVisionResult.
     */
    public static class SbvSessionDataListenerImpl implements SbvSessionDataListener {

        @Override
        public void onResultAvailable(SbvSessionResult result) {
        }
    }

    /**
     * Used by the delayed retry, which runs on the handler thread without the lock.
     */
    private void processProperStateSynced() {
        synchronized (syncInstance) {
            processProperState();
        }
    }

    /**
     * Casting null to byte[] or Bitmap selects which onCompleted overload is called, so the
     * listener always gets a null result in the type matching the format.
     */
    private static void completeCapture(CaptureOptions.Format format, ICaptureUpdateListener updateListener, CaptureOptions.Size size, CaptureOptions.Type type) {
        Object result;
        if (format == CaptureOptions.Format.JPEG) {
            result = null;
            updateListener.onCompleted(size, type, (byte[]) result);
        } else {
            result = null;
            updateListener.onCompleted(size, type, (Bitmap) result);
        }
    }

    /**
     * Reads the listener once into a local, so the null check and the call use the same object.
     */
    private void reportError(int code, String message) {
        IAREventListener listener = mAREventListener;
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    /**
     * setAppContext runs before the ID is taken. If it throws because the context changed, sNextID
     * is not advanced.
     */
    public CombinedSession(Context appContext) {
        synchronized (syncInstance) {
            setAppContext(appContext);
            mID = sNextID++;
            Log.i(TAG, "[" + mID + "] " + "CombinedSession");
        }
    }


    /**
     * Clears the flag first, so a waitReleaseLock that starts afterwards returns at once instead
     * of waiting.
     */
    private void notifyReleaseLock() {
        Log.d(TAG, "[" + mID + "] notifyReleaseLock");
        mIsNeedWaitRelease = false;

        synchronized (RELEASE_LOCK) {
            RELEASE_LOCK.notifyAll();
        }
    }

    /**
     * Only the serving instance notifies listeners and changes the wanted state. For other
     * instances a few codes just re-run the state loop.
     */
    private void processError(int code, final String errorMessage) {
        Log.e(TAG, "processError (" + code + ", " + errorMessage + ") mID[" + mID + "], ServingID(" + sServingID + ") WantedState(" + sWantedState + ")");

        if (mID == sServingID) {
            processServingIDError(code, errorMessage);
        } else {
            processNoServingIDError(code, errorMessage);
        }
    }

    /**
     * Groups the codes by reaction. -35 and -31 notify, want 4 and retry after 500 ms. -34 and -33
     * notify and want 2. -23 through -18 only notify. -9 notifies and wants 6 only when
     * useCameraV2 is true. The long list notifies and tears the session down by wanting 6. -27
     * answers the pending capture. Any other code is only logged.
     */
    public void processServingIDError(int code, final String errorMessage) {
        switch (code) {
            case -35:
            case -31:
                notifyError(code, errorMessage);
                setWantedState(4);
                delayedProcessProperState();
                break;
            case -34:
            case -33:
                notifyError(code, errorMessage);
                setWantedState(2);
                processProperState();
                break;
            case -23:
            case -22:
            case -21:
            case -20:
            case -19:
            case -18:
                notifyError(code, errorMessage);
                break;
            case -9:
                notifyError(code, errorMessage);
                if (SbvVisionSdkUtils.useCameraV2()) {
                    setWantedState(6);
                } else {
                    // Without camera V2 the wanted state is left as it was, and the loop below
                    // re-runs from the current state.
                    Log.w(TAG, "ERROR_CONFIGURE_ANOTHER_CAMERA_SESSION_ACTIVE " + "WantedState" + sWantedState + ")");
                }
                processProperState();
                break;
            case -351:
            case -350:
            case -301:
            case -32:
            case -30:
            case -29:
            case -28:
            case -26:
            case -24:
            case -13:
            case -12:
            case -11:
            case -10:
            case -8:
            case -6:
            case -4:
            case -3:
            case -1:
                notifyError(code, errorMessage);
                setWantedState(6);
                processProperState();
                break;
            case -27:
                // The capture listener receives a null result, and the event listener is not told.
                notifyCaptureError();
                break;
            default:
                Log.w(TAG, "[" + mID + "][s" + sServingID + "] Don't care this Error[" + code + "]");
                break;
        }
    }

    /**
     * Only codes -10, -9, -8, -6 and -4 re-run the loop for an instance that is not serving. No
     * listener is notified.
     */
    public void processNoServingIDError(int code, final String errorMessage) {
        switch (code) {
            case -10:
            case -9:
            case -8:
            case -6:
            case -4:
                processProperState();
                break;
            default:
                Log.w(TAG, "[" + mID + "][s" + sServingID + "] Don't care this Error[" + code + "]");
        }
    }

    /**
     * Each call issues at most one step; the matching session callback calls back in here for the
     * next one. Any state outside 1 to 6 is only logged.
     */
    public void processProperState() {
        Log.i(TAG, "[" + mID + "][s" + sServingID + "] processProperState S[" + getState() + "]");
        switch (getState()) {
            case 6:
                handleOnDestroyed();
                break;
            case 1:
                handleOnCreated();
                break;
            case 2:
                handleOnConfigured();
                break;
            case 4:
                handleOnStarted();
                break;
            case 5:
                handleOnPaused();
                break;
            case 3:
                handleBusyState();
                break;
            default:
                Log.w(TAG, "processProperState State " + getState());
                break;
        }
    }

    /**
     * Busy substates 2 and 8 release the waitReleaseLock flag. Substates 3 and 4 still accept
     * camera property requests. Every other substate does nothing and waits for the next callback.
     */
    public void handleBusyState() {
        Log.i(TAG, "[" + mID + "][s" + sServingID + "] " + "processProperState STATE_BUSY(" + getBusyState() + ")");

        switch (getBusyState()) {
            case 2:
                mIsNeedWaitRelease = false;
                break;
            case 3:
                applyCameraPropertyRequest();
                break;
            case 4:
                applyCameraPropertyRequest();
                break;
            case 8:
                mIsNeedWaitRelease = false;
                break;
        }
    }

    /**
     * The last parameter shadows the field of the same name, so the listener passed in is the one
     * used, whether or not it is stored.
     */
    private void notifyCaptureError(final CaptureOptions.Size size, final CaptureOptions.Type type,
                                    final CaptureOptions.Format format, final ICaptureUpdateListener mCaptureUpdateListener) {
        if (mCaptureUpdateListener != null)
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    completeCapture(format, mCaptureUpdateListener,
                            size, type);
                }
            });
    }

    /**
     * Checks the listener at post time. reportError checks again when it runs, because
     * setAREventListener may replace it in between.
     */
    public void notifyError(final int error, final String message) {
        if (mAREventListener != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportError(error, message);
                }
            });
        }
    }

    /**
     * For wanted states 2, 4 and 5, the session is configured. For wanted 6, waiters are woken and
     * the session is destroyed. For any other wanted state, nothing happens.
     */
    private void handleOnCreated() {
        Log.i(TAG, "[" + mID + "] " + "handleOnCreated Wanted State is " + sWantedState);

        // Every handle method bails out while the session is busy (state 3). The callback that
        // ends the busy period re-enters the loop.
        if (getState() == 3) {
            Log.w(TAG, "handleOnCreated currently STATE_BUSY(" + getBusyState() + "), wait for next event");
            return;
        }

        // A change of serving instance takes priority over any wanted state: the old session is
        // torn down before anything else is issued.
        if (rebootIfNeeded()) {
            return;
        }

        switch (sWantedState) {
            case 2:
            case 4:
            case 5:
                try {
                    if (false) {
                        throw (SbvServiceCompatibilityException) null;
                    }
                    sVisionSession.configure(sVisionConfig);
                } catch (SbvServiceCompatibilityException e) {
                    Log.e(TAG, "Please update WelnetixVision service");
                }
                break;
            case 6:
                // Wakes waitReleaseLock callers as soon as destroy is requested. handleOnDestroyed
                // wakes them again when the destroy completes.
                notifyReleaseLock();
                sVisionSession.destroy();
                break;
        }
    }

    /**
     * Runs when the session is configured but not started. It issues the step for the wanted
     * state, then flushes property queues if the session is not busy.
     */
    public void handleOnConfigured() {
        Log.i(TAG, "[" + mID + "] " + "handleOnConfigured Wanted State is " + sWantedState);

        if (getState() == 3) {
            Log.w(TAG, "handleOnConfigured currently STATE_BUSY(" + getBusyState() + "), wait for next event");
            return;
        }

        if (rebootIfNeeded()) {
            return;
        }

        // A pending changeEngine request is adopted here, where nothing is running, so no restart
        // is needed.
        if (mNewVisionRequest != null) {
            sVisionRequest = mNewVisionRequest;
            mNewVisionRequest = null;
            Log.i(TAG, "handleOnConfigured, new engine configuration set");
        }

        switch (sWantedState) {
            case 2:
                setWantedState(0);
                break;
            case 4:
                try {
                    // An empty request skips the start and ends the wanted state. A request that
                    // is itself null reaches the NullPointerException branch and ends the same
                    // way.
                    if (isEmptyRequest(sVisionRequest)) {
                        Log.i(TAG, "handleOnConfigured ignore start, Vision Request empty");
                        setWantedState(0);
                        break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    setWantedState(0);
                    break;
                }
                try {
                    startVisionSession();
                } catch (IllegalStateException e) {
                    Log.w(TAG, "[" + mID + "] " + "handleOnConfigured [" + getState() + "][" + sWantedState + "] " + e.getMessage());
                    // Returns without flushing queues, so queued properties wait for a later
                    // callback.
                    return;
                }
                break;
            case 6:
                sVisionSession.release();
                break;
            case 5:
                sVisionSession.pause();
                break;
            default:
                break;
        }

        // The step just issued may have left the session busy. Then only camera property requests
        // are sent, and only for busy substates 3 and 4; extra requests wait.
        if (getState() == 3) {
            Log.w(TAG, "handleOnConfigured currently STATE_BUSY(" + getBusyState() + ") #2, wait for next event");

            if (getBusyState() == 3 || getBusyState() == 4) {
                applyCameraPropertyRequest();
            }

            return;
        }

        // As shown, applyToggleLTT returns false, so control always continues to the property
        // queues.
        if (applyToggleLTT()) {
            return;
        }

        // Extra requests are sent only when every camera request went through without leaving the
        // session busy.
        if (applyCameraPropertyRequest()) {
            return;
        }

        applyExtraRequest();
    }

    /**
     * Runs when the session is started. The reboot check comes first, then the engine-change
     * check, then the step for the wanted state.
     */
    public void handleOnStarted() {
        Log.i(TAG, "[" + mID + "] " + "handleOnStarted Wanted State is " + sWantedState);

        if (getState() == 3) {
            Log.w(TAG, "handleOnStarted currently STATE_BUSY(" + getBusyState() + "), wait for next event");
            return;
        }

        if (rebootIfNeeded()) {
            return;
        }

        if (restartIfNeeded()) {
            return;
        }

        switch (sWantedState) {
            case 2:
                sVisionSession.stop();
                break;
            case 6:
                sVisionSession.release();
                break;
            case 5:
                sVisionSession.pause();
                break;
            case 4:
                // Reaching the wanted state resets it to 0, so later callbacks stop issuing steps.
                setWantedState(0);
                break;
        }

        if (getState() == 3) {
            Log.w(TAG, "handleOnStarted currently STATE_BUSY(" + getBusyState() + ") #2, wait for next event");

            if (getBusyState() == 3 || getBusyState() == 4) {
                applyCameraPropertyRequest();
            }

            return;
        }

        if (applyToggleLTT()) {
            return;
        }

        // Properties saved by setEngineProperty before the start are queued now. This comes before
        // the flush, so they go out in this same pass when the session is free.
        if (mIsNewEnginePropertyExist) {
            mIsNewEnginePropertyExist = false;
            addRequestToVisionExtraRequests(mEngineProperty);
            mEngineProperty = null;
        }

        if (applyCameraPropertyRequest()) {
            return;
        }

        applyExtraRequest();
    }

    /**
     * Runs when the session is paused. For wanted 2 it resumes as well, and the started handler
     * that follows then issues the stop.
     */
    private void handleOnPaused() {
        Log.i(TAG, "[" + mID + "] " + "handleOnPaused Wanted State is " + sWantedState);

        if (getState() == 3) {
            Log.w(TAG, "handleOnPaused currently STATE_BUSY(" + getBusyState() + "), wait for next event");
            return;
        }

        if (rebootIfNeeded()) {
            return;
        }

        if (restartIfNeeded()) {
            return;
        }

        switch (sWantedState) {
            case 4:
            case 2:
                sVisionSession.resume(sVisionConfig.getPreviewSurface());
                break;
            case 5:
                setWantedState(0);
                break;
            case 6:
                sVisionSession.release();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the request in use, not a pending changeEngine request.
     */
    public SbvSessionRequest getEngine() {
        synchronized (syncInstance) {
            return sVisionRequest;
        }
    }

    /**
     * Also reached whenever sVisionSession is null, because getState then reports 6. This is how
     * configureCamera gets the first session created.
     */
    private void handleOnDestroyed() {
        Log.i(TAG, "[" + mID + "] " + "handleOnDestroyed Wanted State is " + sWantedState);

        if (getState() == 3) {
            Log.w(TAG, "handleOnDestroyed currently STATE_BUSY(" + getBusyState() + "), wait for next event");
            return;
        }

        // Clearing the creator and the session before recreating keeps rebootIfNeeded from firing
        // against the old creator.
        notifyReleaseLock();
        sCreatorID = -1;
        sVisionSession = null;

        switch (sWantedState) {
            case 2:
            case 4:
            case 5:
                // The weak reference empties if the instance that built the Runnable has been
                // collected. This instance then builds its own. Either Runnable creates the
                // session with the static sVisionEventListener.
                Runnable createMethod = sCreateMethodRef == null ? null : sCreateMethodRef.get();
                if (createMethod == null) {
                    Log.i(TAG, "[" + mID + "] sCreateMethodRef or sCreateMethodRef.get() is null");
                    createVisionSessionCreateMethod();
                    createMethod = mCreateMethod;
                }
                createMethod.run();

                // A failed creation has already gone through processError with -301. That wants 6
                // for the serving instance, so with no session there is nothing to configure.
                if (sVisionSession == null) {
                    return;
                }
                Log.i(TAG, "[" + mID + "] " + "handleOnDestroyed, new Creator ID set " + sCreatorID + " -> " + sServingID);
                // The new session belongs to whichever instance serves now, so rebootIfNeeded
                // stays quiet until the serving ID changes again.
                sCreatorID = sServingID;
                try {
                    if (false) {
                        throw (SbvServiceCompatibilityException) null;
                    }
                    sVisionSession.configure(sVisionConfig);
                } catch (SbvServiceCompatibilityException e) {
                    Log.e(TAG, "[" + mID + "] Please update WelnetixVision service");
                }
                break;
            case 6:
                // The destroy was the goal, so the loop becomes idle.
                setWantedState(0);
                break;
            default:
                break;
        }
    }

    public boolean applyToggleLTT() {
        return false;
    }

    /**
     * Throws NullPointerException for a null request; handleOnConfigured catches it.
     */
    public boolean isEmptyRequest(SbvSessionRequest request) {
        boolean empty = request.getSessionRequestParams().isEmpty();
        Log.i(TAG, "isEmptyRequest() - " + empty);
        return empty;
    }

    /**
     * Scans the detectors in the current request and returns true at the first one whose type
     * matches. It returns false when no request is set.
     */
    public boolean isEngineEnabled(int engineType) {
        if (sVisionRequest != null) {
            for (SbvBaseDetector detector : sVisionRequest.getSessionRequestParams()) {
                if (detector.getType() == engineType) {
                    Log.i(TAG, "Engine enabled " + engineType);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counts two requests as equal when their Policy values match and their ModeConfiguration
     * arrays serialize to identical strings. The same entries in a different order therefore count
     * as different. Both requests must be non-null. A missing key ends in JSONException and false.
     */
    public boolean compareVisionRequest() {
        boolean b = false;
        JSONObject newJSON = mNewVisionRequest.toJSON();
        JSONObject serviceJSON = sVisionRequest.toJSON();

        try {
            if (newJSON.getInt("Policy") != serviceJSON.getInt("Policy")) {
                return b;
            }

            JSONArray newArray = newJSON.getJSONArray("ModeConfiguration");
            JSONArray serviceArray = serviceJSON.getJSONArray("ModeConfiguration");
            // A quick length check before the string comparison. For example, a 2-entry array and
            // a 3-entry array return false at once.
            if (newArray.length() != serviceArray.length()) {
                return b;
            }

            if (newArray.toString().equals(serviceArray.toString())) {
                b = true;
            } else {
                b = false;
            }

            return b;
        } catch (JSONException e) {
            e.printStackTrace();
            return b;
        }

    }

    /**
     * An identical pending request is discarded. A different one makes the session resume if it is
     * paused, or stop otherwise, and true is returned so the caller issues nothing more.
     * handleOnConfigured adopts the new request once the stop completes. After a resume, the
     * started handler runs this check again and issues the stop.
     */
    private boolean restartIfNeeded() {
        if (mNewVisionRequest != null) {
            if (compareVisionRequest()) {
                mNewVisionRequest = null;
            } else {
                Log.i(TAG, "mNewVisionRequest " + mNewVisionRequest.toJSON());
                Log.i(TAG, "sVisionRequest " + sVisionRequest.toJSON());
                Log.i(TAG, "Need to restart, engine configuration changed");
                if (getState() == 5) {
                    sVisionSession.resume(sVisionConfig.getPreviewSurface());
                } else {
                    sVisionSession.stop();
                }
                return true;
            }
        }

        return false;
    }

    private boolean rebootIfNeeded() {
        // A reboot is needed only when both IDs are set and differ. For example, creator 0 and
        // serving 1 reboot, but serving -1 does not. From state 1 the session is destroyed. From
        // any other state it is released first, and onReleased then reaches handleOnCreated, which
        // destroys it.
        if (sServingID != sCreatorID && sServingID != -1 && sCreatorID != -1) {
            Log.i(TAG, "Need to reboot, current Creator ID " + sCreatorID);
            if (getState() == 1) {
                sVisionSession.destroy();
            } else {
                sVisionSession.release();
            }
            return true;
        }

        return false;
    }

    /**
     * Only the serving instance sends. The loop stops early, returning true, when a set leaves the
     * session busy in a substate other than 3 or 4; the caller then holds back extra requests
     * until onPropertySet. Sets that throw are logged and dropped.
     */
    private boolean applyCameraPropertyRequest() {
        boolean invokedRequest = false;
        if (mID != sServingID) {
            Log.w(TAG, "[" + mID + "][s" + sServingID + "] applyCameraPropertyRequest ignored");
            return false;
        }

        while (mCameraPropertyRequests.size() > 0) {
            Log.i(TAG, "[" + mID + "] applyCameraPropertyRequest size(" + mCameraPropertyRequests.size() + ")");
            VisionExtraReqeust request = mCameraPropertyRequests.poll();
            if (request != null) {
                try {
                    ArrayList<SbvProperty> properties = request.getProperties();
                    for (SbvProperty item : properties) {
                        Log.d(TAG, "[" + mID + "] applyCameraPropertyRequest key(" + item.getKey() + ") val(" + item.getValue() + ")");
                    }
                    sVisionSession.setProperty(properties);
                    if (getState() == 3 && getBusyState() != 3 && getBusyState() != 4) {
                        invokedRequest = true;
                        break;
                    }
                } catch (IllegalStateException e) {
                    Log.e(TAG, "[" + mID + "] applyCameraPropertyRequest " + e);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "[" + mID + "] applyCameraPropertyRequest " + e);
                }
            }
        }
        return invokedRequest;
    }

    /**
     * Works like applyCameraPropertyRequest, except that any busy state stops the loop. The
     * remaining requests wait for the next callback.
     */
    private boolean applyExtraRequest() {
        boolean invokedRequest = false;
        if (mID != sServingID) {
            Log.w(TAG, "[" + mID + "][s" + sServingID + "] applyExtraRequest ignored");
            return false;
        }

        while (mVisionExtraRequests.size() > 0) {
            Log.i(TAG, "[" + mID + "] applyExtraRequest size(" + mVisionExtraRequests.size() + ")");
            VisionExtraReqeust request = mVisionExtraRequests.poll();
            if (request != null) {
                try {
                    ArrayList<SbvProperty> properties = request.getProperties();
                    for (SbvProperty item : properties) {
                        Log.d(TAG, "[" + mID + "] applyExtraRequest key(" + item.getKey() + ") val(" + item.getValue() + ")");
                    }
                    sVisionSession.setProperty(properties);
                    if (getState() == 3) {
                        invokedRequest = true;
                        break;
                    }
                } catch (IllegalStateException e) {
                    Log.e(TAG, "[" + mID + "] applyExtraRequest " + e);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "[" + mID + "] applyExtraRequest " + e);
                }
            }
        }
        return invokedRequest;
    }

    /**
     * A missing session or a thrown exception answers the listener with a null result through
     * sHandler. Either way, the settings are stored afterwards for the coming onScreenCaptured.
     */
    public void capturePreview(CaptureOptions.Size size, CaptureOptions.Type type, CaptureOptions.Format format, ICaptureUpdateListener updateListener) {
        synchronized (syncInstance) {
            Log.i(TAG, "[" + mID + "] capturePreview s:" + size + ", t:" + type + ", f:" + format);

            int mode = deriveCaptureMode(size, type, format);
            Log.i(TAG, "capturePreview mode " + mode);

            try {
                if (sVisionSession == null) {
                    Log.w(TAG, "capturePreview sVisionSession is null");
                    notifyCaptureError(size, type, format, updateListener);
                    return;
                } else {
                    sVisionSession.captureScreen(mode);
                }
            } catch (IllegalStateException e) {
                Log.w(TAG, "capturePreview IllegalStateException " + getState() + "");
                notifyCaptureError(size, type, format, updateListener);
            } catch (NullPointerException e) {
                Log.w(TAG, "capturePreview NullPointerException");
                notifyCaptureError(size, type, format, updateListener);
            }
            // Stored after captureScreen, but still inside the lock that onScreenCaptured also
            // takes, so the callback sees these values.
            mCaptureSize = size;
            mCaptureType = type;
            mCaptureFormat = format;
            mCaptureUpdateListener = updateListener;
        }
    }

    /**
     * The type does not affect the mode. PREVIEW size gives 6 for BITMAP and 2 otherwise. Any
     * other size gives 5 for BITMAP and 1 otherwise; for example, a non-preview JPEG gives 1.
     */
    public int deriveCaptureMode(CaptureOptions.Size size, CaptureOptions.Type type, CaptureOptions.Format format) {
        if (size == CaptureOptions.Size.PREVIEW)
            return (format == CaptureOptions.Format.BITMAP ? 6 : 2);
        if (format == CaptureOptions.Format.BITMAP)
            return (5);
        return (1);
    }

    public Object getProperty(int key) {
        synchronized (syncInstance) {
            return false;
        }
    }

    /**
     * Behaves the same as start: wanted state 4. If no session or config exists yet, only the
     * wanted state is recorded; the next configureCamera or callback acts on it.
     */
    public void resume() {
        synchronized (syncInstance) {
            if (sServingID == mID) {
                Log.i(TAG, "[" + mID + "] resume");
                setWantedState(4);
                if (sVisionSession != null && sVisionConfig != null) {
                    processProperState();
                }
            } else {
                Log.w(TAG, "[" + mID + "][s" + sServingID + "] resume ignored");
            }
        }
    }

    /**
     * Records wanted state 5, and runs the loop only when a session and a config both exist.
     */
    public void pause() {
        synchronized (syncInstance) {
            if (sServingID == mID) {
                Log.i(TAG, "[" + mID + "] pause");
                setWantedState(5);
                if (sVisionSession != null && sVisionConfig != null) {
                    processProperState();
                }
            } else {
                Log.w(TAG, "[" + mID + "][s" + sServingID + "] pause ignored");
            }
        }
    }

    /**
     * Records wanted state 4. Calls from an instance that is not serving are only logged.
     */
    public void start() {
        synchronized (syncInstance) {
            if (sServingID == mID) {
                Log.i(TAG, "[" + mID + "] start");
                setWantedState(4);
                if (sVisionSession != null && sVisionConfig != null) {
                    processProperState();
                }
            } else {
                Log.w(TAG, "[" + mID + "][s" + sServingID + "] start ignored");
            }
        }
    }

    /**
     * Records wanted state 2, which the started and paused handlers turn into a stop.
     */
    public void stop() {
        synchronized (syncInstance) {
            if (sServingID == mID) {
                Log.i(TAG, "[" + mID + "] stop");
                setWantedState(2);
                if (sVisionSession != null && sVisionConfig != null) {
                    processProperState();
                }
            } else {
                Log.w(TAG, "[" + mID + "][s" + sServingID + "] stop ignored");
            }
        }
    }

    /**
     * Clears the serving ID before running the loop, so later calls from this instance are ignored
     * and its queues are no longer flushed. Sets the flag that lets waitReleaseLock block.
     */
    public void release() {
        synchronized (syncInstance) {
            if (sServingID == mID) {
                Log.i(TAG, "[" + mID + "] release Serving ID initialized");
                mIsNeedWaitRelease = true;
                sServingID = -1;

                setWantedState(6);
                if (sVisionSession != null && sVisionConfig != null) {
                    processProperState();
                }
            } else {
                Log.w(TAG, "[" + mID + "][s" + sServingID + "] release ignored");
            }
        }
    }

    /**
     * Changes only the serving ID. Unlike configureCamera, it takes no lock and installs no
     * listener, config or create method.
     */
    public void setServingIDFromID() {
        sServingID = mID;
    }

    /**
     * Makes this instance serve and installs a listener and create method bound to it, then wants
     * state 2. With no session yet, the loop routes through handleOnDestroyed, which creates and
     * configures one. A null config reports -6 without changing the serving ID.
     */
    public void configureCamera(SbvCameraConfig cameraConfig) {
        synchronized (syncInstance) {
            if (cameraConfig != null) {
                Log.i(TAG, "[" + mID + "] " + "configureCamera change Serving ID " + sServingID + " -> " + mID);
                sServingID = mID;
                sVisionEventListener = createVisionEventListener();
                sVisionConfig = cameraConfig;
                createVisionSessionCreateMethod();
                setWantedState(2);
                processProperState();
            } else {
                processError(-6, "cameraConfig is null");
            }
        }
    }

    /**
     * Replaces the request without a restart. It takes effect at the next start issued from
     * handleOnConfigured.
     */
    public void configureEngine(SbvSessionRequest sessionRequest) {
        synchronized (syncInstance) {
            if (sServingID == mID) {
                Log.i(TAG, "[" + mID + "] " + "configureEngine");
                sVisionRequest = sessionRequest;
            } else {
                Log.w(TAG, "[" + mID + "][s" + sServingID + "] configureEngine ignored");
            }
        }
    }

    /**
     * Uses the static listener installed by the latest configureCamera, not one bound to this
     * instance.
     */
    public void createVisionSession() throws SbvDeviceNotSupportedException {
        setVisionSession(SbvCameraSession.create(sAppContext, sVisionEventListener, null));
    }

    /**
     * Stages the request. handleOnConfigured adopts it, or restartIfNeeded stops the running
     * session first when it differs.
     */
    public void changeEngine(SbvSessionRequest sessionRequest) {
        synchronized (syncInstance) {
            if (sServingID == mID) {
                Log.i(TAG, "[" + mID + "] " + "changeEngine");
                mNewVisionRequest = sessionRequest;
                processProperState();
            } else {
                Log.w(TAG, "[" + mID + "][s" + sServingID + "] changeEngine ignored");
            }
        }
    }

    public SbvCameraSessionEventListener createVisionEventListener() {
        return (new SbvCameraSessionEventListenerImpl(mID));
    }

    /**
     * Debounces retries: each call cancels any pending one. For example, two -31 errors 200 ms
     * apart lead to one retry, 500 ms after the second.
     */
    private void delayedProcessProperState() {
        Log.w(TAG, "processProperState will be called after 500ms");
        mHandlerForDelayedStart.removeCallbacksAndMessages(null);
        mHandlerForDelayedStart.postDelayed(new Runnable() {
            @Override
            public void run() {
                processProperStateSynced();
            }
        }, 500);
    }

    /**
     * Every creation failure is turned into error -301. For the serving instance that error wants
     * state 6.
     */
    private void createVisionSessionCreateMethod() {
        mCreateMethod = new Runnable() {           //createVisionSession
            @Override
            public void run() {
                try {
                    if (false) {
                        throw (SbvServiceCompatibilityException) null;
                    }
                    createVisionSession();
                } catch (SbvDeviceNotSupportedException | SbvServiceNotAvailableException e) {
                    processError(-301, "Device does not support WelnetixVision Service");
                } catch (SbvServiceCompatibilityException e) {
                    processError(-301, "Please update WelnetixVision Service");
                } catch (IllegalStateException e) {
                    processError(-301, "make IllegalStateException");
                }
            }
        };
        // Publishes a weak reference so that other instances' handleOnDestroyed can reuse this
        // Runnable while this instance is alive.
        sCreateMethodRef = new WeakReference<>(mCreateMethod);
    }

    /**
     * When the config reports input availability type 2, every request becomes wanted state 6. For
     * example, start() would then tear the session down.
     */
    public void setWantedState(int newWantedState) {
        SbvSourceConfig config = sVisionConfig;
        if (config != null && config.getInputAvailabilityType() == 2) {
            sWantedState = 6;
        } else {
            sWantedState = newWantedState;
        }
    }

    /**
     * Compares application contexts by identity. A second instance built with a different
     * application's context throws IllegalStateException.
     */
    private void setAppContext(Context appContext) {
        Context newAppContext = appContext.getApplicationContext();

        if (sAppContext == null) {
            Log.i(TAG, "setAppContext First time " + newAppContext);
        } else if (sAppContext != newAppContext) {
            Log.e(TAG, "Previous App Context " + sAppContext);
            throw new IllegalStateException("App Context is changed");
        }

        sAppContext = newAppContext;
    }

    /**
     * Sends the list to the extra queue whatever its keys are, unlike the single-key setProperty.
     */
    public boolean setProperty(ArrayList<SbvProperty> properties) {
        return addRequestToVisionExtraRequests(properties);
    }

    /**
     * Static and unsynchronized. createVisionSession calls it from within the locked handler path.
     */
    public static void setVisionSession(SbvCameraSession visionSession) {
        sVisionSession = visionSession;
    }

    /**
     * A missing session reads as state 6, so the loop treats it like a destroyed session.
     */
    public int getState() {
        if (sVisionSession == null) {
            Log.w(TAG, "[" + mID + "] VisionSession is null");
            return 6;
        } else {
            return sVisionSession.getState();
        }
    }

    /**
     * Returns 0 when there is no session or the session is not busy. Callers can therefore compare
     * against 3 or 4 without checking for null.
     */
    public int getBusyState() {
        int state = 0;

        if (sVisionSession == null) {
            Log.w(TAG, "[" + mID + "] " + "VisionSession is null");
            state = 0;
        } else {
            if (getState() == 3) {
                state = sVisionSession.getBusyState();
            } else {
                Log.w(TAG, "[" + mID + "] " + "VisionSession is not busy");
            }
        }
        return state;
    }

    /**
     * Starts with the current sVisionRequest and a data listener that ignores pushed results.
     */
    public void startVisionSession() {
        sVisionSession.start(sVisionRequest, new SbvSessionDataListenerImpl());
    }

    /**
     * Returns a result only in state 4. Any other state, including busy, gives null.
     */
    public SbvSessionResult getVisionResult() {
        SbvSessionResult result = null;
        switch (getState()) {
            case 3:
                Log.w(TAG, "getVisionResult STATE_BUSY(" + getBusyState() + ")");
                break;
            case 4:
                result = sVisionSession.getSessionResult();
                break;
            default:
                Log.w(TAG, "getVisionResult No Result at state : " + getState());
        }
        return result;
    }

    /**
     * Blocks the calling thread for at most RELEASE_TIMEOUT, and only when release() set the flag.
     * Clearing the flag first means a second call returns at once. notifyReleaseLock ends the wait
     * early.
     */
    public void waitReleaseLock() {
        Log.d(TAG, "[" + mID + "] " + "waitReleaseLock E");

        if (mIsNeedWaitRelease) {
            mIsNeedWaitRelease = false;
            synchronized (RELEASE_LOCK) {
                try {
                    long startTime = System.currentTimeMillis();
                    RELEASE_LOCK.wait(RELEASE_TIMEOUT);
                    Log.d(TAG, "[" + mID + "] ReleaseLock Time : " + (System.currentTimeMillis() - startTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG, "[" + mID + "] " + "waitReleaseLock X");
    }

    /**
     * Taken under the lock so that notifyError and reportError see a consistently published
     * listener.
     */
    public void setAREventListener(IAREventListener listener) {
        Log.i(TAG, "[" + mID + "] " + "setAREventListener");
        synchronized (syncInstance) {
            mAREventListener = listener;
        }
    }

    /**
     * Runs under the lock. A later call made before start replaces earlier saved properties.
     */
    public void setEngineProperty(ArrayList<SbvProperty> properties) {
        // In state 4 the properties are queued and sent at once. In any other state they are held
        // until handleOnStarted queues them.
        Log.i(TAG, "setEngineProperty()");
        synchronized (syncInstance) {
            if (getState() == 4) {
                Log.i(TAG, "VisionSession is already started. apply properties.");
                addRequestToVisionExtraRequests(properties);
            } else {
                Log.i(TAG, "VisionSession is not started yet. save properties for later.");
                mIsNewEnginePropertyExist = true;
                mEngineProperty = properties;
            }
        }
    }

    /**
     * Returns true even for a null or empty list, in which case nothing is queued. Exceptions from
     * the loop run after queuing are reported as -19 with the first key, and false is returned;
     * the request stays queued.
     */
    public boolean addRequestToVisionExtraRequests(ArrayList<SbvProperty> properties) {
        synchronized (syncInstance) {
            boolean result = false;
            try {
                if (properties != null && !properties.isEmpty()) {
                    for (SbvProperty item : properties) {
                        Log.d(TAG, "[" + mID + "] setProperty vision key(" + item.getKey() + ") val(" + item.getValue() + ")");
                    }
                    VisionExtraReqeust request = new VisionExtraReqeust();
                    request.setProperties(properties);
                    mVisionExtraRequests.offer(request);
                    processProperState();
                }

                result = true;
            } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
                notifyError(-19, "key : " + properties.get(0).getKey());
            }
            return result;
        }
    }

    /**
     * Same as the extra-request version, but for the camera queue, which the apply step flushes
     * first.
     */
    public boolean addRequestToCameraPropertyRequests(ArrayList<SbvProperty> properties) {
        synchronized (syncInstance) {
            boolean result = false;
            try {
                if (properties != null && !properties.isEmpty()) {
                    for (SbvProperty item : properties) {
                        Log.d(TAG, "[" + mID + "] setProperty camera key(" + item.getKey() + ") val(" + item.getValue() + ")");
                    }
                    VisionExtraReqeust request = new VisionExtraReqeust();
                    request.setProperties(properties);
                    mCameraPropertyRequests.offer(request);
                    processProperState();
                }

                result = true;
            } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
                notifyError(-19, "key : " + properties.get(0).getKey());
            }
            return result;
        }
    }

}
