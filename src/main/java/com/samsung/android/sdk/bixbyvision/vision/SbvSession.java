/*
 * Provides the abstract base for vision sessions: it tracks an integer lifecycle state with a busy
 * sub-state, checks each client request against that state, and posts accepted work to a
 * per-session HandlerThread that calls the default SbvServiceAdapter. State reads and writes are
 * synchronized. While busy, mState is 3 and mBusyState names the operation, and for busy codes 4
 * and 5 the state held before is kept in mCachedNonBusyState. Synchronous vendor queries block on
 * mVendorInfo until notifyWaitingThread wakes them. Subclasses supply createCallback and may
 * override setTargetSession, and cleanUp drops references and stops the session thread, after
 * which nothing may be posted.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.ArrayMap;

import com.samsung.android.sdk.bixbyvision.vision.config.SbvSourceConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvBaseDetector;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvBlobChannelReader;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvBlobChannelWriter;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvBaseSessionConstants;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvSessionTimeProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public abstract class SbvSession extends SbvBaseSessionConstants
{
    protected static final String BUSY_STATE_VALUE_CONFIGURING = "BUSY_CONFIGURING";
    protected static final String BUSY_STATE_VALUE_RELEASING   = "BUSY_RELEASING";
    protected static final String BUSY_STATE_VALUE_DESTROYING  = "BUSY_DESTROYING";
    protected static final String BUSY_STATE_VALUE_STARTING    = "BUSY_STARTING";
    protected static final String BUSY_STATE_VALUE_STOPPING    = "BUSY_STOPPING";
    protected static final String BUSY_STATE_VALUE_RESUMING    = "BUSY_RESUMING";
    protected static final String BUSY_STATE_VALUE_PAUSING     = "BUSY_PAUSING";
    protected static final String BUSY_STATE_VALUE_INVALID     = "BUSY_INVALID";

    protected static final String STATE_VALUE_CREATED    = "CREATED";
    protected static final String STATE_VALUE_CONFIGURED = "CONFIGURED";
    protected static final String STATE_VALUE_STARTED    = "STARTED";
    protected static final String STATE_VALUE_PAUSED     = "PAUSED";
    protected static final String STATE_VALUE_DESTROYED  = "DESTROYED";
    protected static final String STATE_VALUE_BUSY       = "BUSY";

    protected static final String TAG = "SbvBaseSession";
    /**
     * Maps the mState codes to log names; unmapped codes such as the initial 0 yield null from
     * getStateValue.
     */
    protected static final Map<Integer, String> sStateValues;

    static
    {
        sStateValues = new ArrayMap<Integer, String>();
        sStateValues.put(1, STATE_VALUE_CREATED);
        sStateValues.put(2, STATE_VALUE_CONFIGURED);
        sStateValues.put(4, STATE_VALUE_STARTED);
        sStateValues.put(5, STATE_VALUE_PAUSED);
        sStateValues.put(6, STATE_VALUE_DESTROYED);
        sStateValues.put(3, STATE_VALUE_BUSY);
    }

    /**
     * Maps mBusyState codes to log names; -1 means not busy, and code 7 has no entry, so it prints
     * as null.
     */
    protected static final Map<Integer, String> sBusyStateValues;
    static
    {
        sBusyStateValues = new ArrayMap<Integer, String>();
        sBusyStateValues.put(-1, BUSY_STATE_VALUE_INVALID);
        sBusyStateValues.put(1, BUSY_STATE_VALUE_CONFIGURING);
        sBusyStateValues.put(2, BUSY_STATE_VALUE_RELEASING);
        sBusyStateValues.put(5, BUSY_STATE_VALUE_PAUSING);
        sBusyStateValues.put(8, BUSY_STATE_VALUE_DESTROYING);
        sBusyStateValues.put(3, BUSY_STATE_VALUE_STARTING);
        sBusyStateValues.put(4, BUSY_STATE_VALUE_STOPPING);
        sBusyStateValues.put(6, BUSY_STATE_VALUE_RESUMING);
    }

    public Context                             mContext;
    public int                                 mId;
    public boolean                             mIsReleaseRequested;
    /**
     * Anonymous subclasses have an empty simple name, so the full class name is used; field
     * initializers run before the constructor body, so the session thread gets this name.
     */
    public String                              mName = getClass().getSimpleName().isEmpty()
            ? getClass().getName() : getClass().getSimpleName();
    public Handler                             mClientHandler;
    public Handler                             mSessionHandler;
    public int                                 mState;
    public int                                 mBusyState;
    /**
     * Holds the state seen just before busy code 4 (STOPPING) or 5 (PAUSING) began, or -1 once
     * reset by setState.
     */
    public int                                 mCachedNonBusyState;
    public int                                 mType;
    public int                                 mCurrentModeId;
    public SbvSessionEventListener             mSessionEventListener;
    public SbvSessionDataListener              mSessionDataListener;
    public SbvSessionRequest                   mSessionRequest;
    public ISbvBaseSessionCallbackInternal     mInternalCallback;
    public SbvVendor                           mCurrentVendor;
    public int                                 mDeviceOrientation;
    public int                                 mPendingErrorCode;
    public SbvSessionResult                     mCachedSessionResult;
    public SbvClientConfig                      mClientConfig;
    public SbvSourceConfig                      mSourceConfig;
    public SbvSessionTimeProfile                mTimeProfile;
    protected SbvVendorInfo                    mVendorInfo;
    protected byte[]                           mFrameBuffer;
    public SbvBlobChannelWriter                 mBlobWriter;
    public SbvBlobChannelReader                 mBlobReader;
    public SbvVendor                           mDefaultVendor;

    public abstract ISbvBaseSessionCallbackInternal createCallback();

    public synchronized int getBusyState()
    {
        return mBusyState;
    }

    /**
     * Enters state 3 and records the busy code before checking isCachingNonBusyStateRequired,
     * which reads that new code. For example, from 4 (STARTED), setBusyState(5) caches 4 and logs
     * STARTED -> BUSY (BUSY_PAUSING), while setBusyState(3) caches nothing. If the session was
     * already busy, the cached value becomes 3.
     */
    public synchronized void setBusyState(int busyState)
    {
        final int previousState = mState;

        mState = 3;
        mBusyState = busyState;

        if (isCachingNonBusyStateRequired()) {
            setCachedNonBusyState(previousState);
        }

        SbvLog.d(TAG, "<" + mId + "> state: " + getStateValue(previousState) +
                " -> " + getStateValue() + " (" + getBusyStateValue() + ")");
    }

    public synchronized int getCachedNonBusyState()
    {
        return mCachedNonBusyState;
    }

    public synchronized void setCachedNonBusyState(int state)
    {
        mCachedNonBusyState = state;
    }

    public ISbvBaseSessionCallbackInternal getCallback()
    {
        return mInternalCallback;
    }

    public int getId()
    {
        return mId;
    }

    /**
     * Requires a vendor with at least one record and state 4 or 5 (STARTED or PAUSED), checked on
     * the caller's thread so bad input throws there; the request itself runs later on the session
     * thread.
     */
    public void getMoreResults(final SbvVendor vendor, final int roiId)
    {
        if (vendor == null || vendor.getNoOfRecords() <= 0) {
            String errorMessage = "failed to load more results - invalid vendor selected!";
            SbvLog.e(TAG, errorMessage);
            throw new IllegalArgumentException(errorMessage);
        }

        if (getState() != 4 && getState() != 5) {
            SbvLog.e(TAG, "load more results called in invalid state: " + getStateValue());
            throw new IllegalStateException("load more results  called in invalid state: " +
                    getStateValue());
        }

        mSessionHandler.post(new Runnable() {
            @Override
            public void run()
            {
                SbvServiceAdapter.getDefaultAdapter().getMoreResults(mId, vendor, roiId);
            }
        });
    }

    public String getName() { return mName; }

    /**
     * The base class accepts no key: every call logs and throws IllegalArgumentException.
     */
    public synchronized Object getProperty(int key)
    {
        SbvLog.e(TAG, "failed to get property - invalid key given! " + key);
        throw new IllegalArgumentException("failed to get property - invalid key given! " + key);
    }

    public synchronized int getState()
    {
        return mState;
    }

    public int getType()
    {
        return mType;
    }

    /**
     * Accepts category types 1 to 7 and any state except 6 (DESTROYED) or busy 8 (DESTROYING).
     * With isSync it blocks until mVendorInfo is notified and returns it, so it refuses to run on
     * the main thread; otherwise it returns null at once.
     */
    public SbvVendorInfo getVendorsByCategory(final int categoryType, boolean isSync)
    {
        if (!isCategoryTypeValid(categoryType)) {
            SbvLog.e(TAG, "failed to load vendors - invalid category type given! " +
                    categoryType);
            throw new IllegalArgumentException("failed to load " +
                    "vendors - invalid category type given! " + categoryType);
        }

        // The busy name is appended only when the session is in state 3, since mBusyState is -1
        // otherwise.
        if (getState() == 6 || getBusyState() == 8) {
            SbvLog.e(TAG, "vendor list requested in invalid state: " + getStateValue()
                    + ((getState() == 3) ? (" (" + getBusyStateValue() + ")") : ""));
            throw new IllegalStateException("vendor list requested in invalid state: " + getStateValue()
                    + ((getState() == 3) ? (" (" + getBusyStateValue() + ")") : ""));
        }

        //check the thread if sync is requested.
        if (isSync && Thread.currentThread().equals(
                Looper.getMainLooper().getThread())) {
            SbvLog.e(TAG, "getVendors(sync) request not allowed in main thread!");
            throw new IllegalThreadStateException("getVendors(sync) request not allowed in " +
                    "main thread!");
        }

        // startFetching runs before the request is posted to the session thread, so it always
        // precedes the service call for this request.
        mVendorInfo.startFetching(isSync);

        mSessionHandler.post(new Runnable() {
            @Override
            public void run()
            {
                SbvServiceAdapter.getDefaultAdapter()
                        .getVendorsByCategory(mId, categoryType);
            }
        });

        if (isSync) {
            mVendorInfo.waitIfRequested();
            return mVendorInfo;
        }
        return null;
    }

    public void handleOnPropertySet(int key, boolean status) {
        SbvLog.w(TAG, "onPropertySet() - not implemented!");
    }

    public synchronized boolean isCachingNonBusyStateRequired()
    {
        int currentState = getBusyState();
        return currentState == 5 || currentState == 4;
    }

    /**
     * Returns false only when the cached state is not 5 and the new state is 5, so a session
     * entering PAUSED keeps the state it was paused from. Trace: 4, then busy 5 caches 4, then
     * setState(5) keeps 4, then busy 6 caches nothing, then setState(4) resets the cache to -1.
     */
    public synchronized boolean isResettingNonBusyStateRequired()
    {
        int currentState = getCachedNonBusyState();
        if(currentState == 5) {
            return true;
        }
        return getState() != 5;
    }

    /**
     * Wakes threads blocked in a synchronous getVendorsByCategory; cleanUp calls it so none stays
     * blocked.
     */
    public boolean notifyWaitingThread()
    {
        return mVendorInfo.notifyThreads();
    }

    /**
     * Each channel is nulled after release, so a second call does nothing.
     */
    public void releaseBlob() {
        if(mBlobWriter != null) {
            mBlobWriter.deinitialize();
            mBlobWriter = null;
        }
        if(mBlobReader != null) {
            mBlobReader.unmap();
            mBlobReader = null;
        }
    }

    /**
     * Setting 3 only stores it, leaving mBusyState and the cache untouched and logging nothing;
     * setBusyState is the path that enters busy. Any other state clears mBusyState to -1.
     */
    public synchronized void setState(int state)
    {
        int previousState = mState;

        mState = state;

        if (state != 3) {
            if (isResettingNonBusyStateRequired()) {
                setCachedNonBusyState(-1);
            }
            mBusyState = -1;

            // mState is 0 only before the first setState from the constructor, so that call logs
            // the session name instead of a transition.
            if (previousState == 0) {
                SbvLog.d(TAG, "<" + mId + "> state: " + getStateValue() +
                        "<" + mName + ">");
            } else {
                SbvLog.d(TAG, "<" + mId + "> state: " + getStateValue(previousState) +
                        " -> " + getStateValue());
            }
        }
    }

    /**
     * Checks run in order: key 11 outside state 4 is ignored and reported as accepted; otherwise
     * the state must be 2 or 4, and key 7 needs state 4. For example, state 2 with key 11 returns
     * true without sending anything, and state 2 with key 7 throws IllegalStateException.
     */
    public synchronized boolean setProperty(final int key, Object value)
    {
        //if not in running state ignore set Property- PROPERTY_KEY_AF_STATE_FOCUSED.
        if (getState() != 4 && key == 11) {
            SbvLog.w(TAG, "Ignoring set property PROPERTY_KEY_AF_STATE_FOCUSED " +
                    "in state: " + getStateValue());
            return true;
        }

        if (getState() != 2 && getState() != 4) {
            SbvLog.e(TAG, "set property called in invalid state: " + getStateValue());
            throw new IllegalStateException("set property called in invalid state: " +
                    getStateValue());
        }

        if ((getState() != 4) && (key == 7)) {
            SbvLog.e(TAG, "set property called in invalid state: " + getStateValue());
            throw new IllegalStateException("set property called in invalid state: " +
                    getStateValue());
        }

        // The single property is wrapped in a list so it passes through validateProperties and
        // setPropertyInternal like a batch, where its own validity is checked.
        SbvProperty property = new SbvProperty(key, value);
        ArrayList<SbvProperty> properties = new ArrayList<>(1);
        properties.add(property);

        validateProperties(properties);

        // A true result means queued, not applied; the service is called later on the session
        // thread.
        mSessionHandler.post(new Runnable() {
            @Override
            public void run()
            {
                setPropertyInternal(properties);
            }
        });
        return true;
    }

    /**
     * Batch form: rejects null or empty lists, then leaves every state and key check to
     * validateProperties; unlike the single-key form it has no special case for key 11.
     */
    public void setProperty(final ArrayList<SbvProperty> properties) {
        if(properties == null || properties.isEmpty()) {
            String errorMessage = "failed to set property - invalid params!";
            SbvLog.e(TAG, errorMessage);
            throw new IllegalArgumentException(errorMessage);
        }
        validateProperties(properties);
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                setPropertyInternal(properties);
            }
        });
    }

    /**
     * Runs on the session thread and rewrites the list in place before sending all of it to the
     * adapter in one call, so the caller's SbvProperty objects are changed.
     */
    public void setPropertyInternal(ArrayList<SbvProperty> properties) {
        for (SbvProperty property : properties) {
            if(property.getKey() == 2) {
                // Key 2 is also kept locally as mDeviceOrientation; its value must be an Integer
                // for the cast to succeed.
                mDeviceOrientation = (int) property.getValue();
            } else if (property.getKey() == 31) {
                // detector configs are sent to the service as JSON
                SbvBaseDetector detector = (SbvBaseDetector) property.getValue();
                // The detector's mode id is written into its config before serialising, so the
                // JSON string that replaces the detector object carries it.
                int modeId = SbvBaseDetector.getModeId(detector);

                detector.getConfig().setModeId(modeId);
                property.setValue(detector.getConfig().toJSON().toString());
            }
        }
        SbvServiceAdapter.getDefaultAdapter().setProperties(getId(), properties);
    }

    public SbvSession(Context context, SbvSessionEventListener listener, Handler clientHandler)
    {
        // Runs before anything else, so a subclass override sees none of its own field
        // initializers applied yet.
        setTargetSession();

        SbvLog.LOG_TAG = "BV_SDK ";
        // Creates the thread that every posted service request runs on.
        initialiseSessionHandler();

        // The value of hashCode() at construction becomes the id passed with every adapter call.
        mId = hashCode();
        mVendorInfo = new SbvVendorInfo();
        // Moves from the default 0 to 1 (CREATED); the cache and busy state both become -1.
        setState(1);

        mPendingErrorCode = 0;

        mContext = context;
        mCurrentModeId = -1;
        mSessionEventListener = listener;
        mClientHandler = clientHandler;

        mDefaultVendor = new SbvVendor(15);
    }

    /**
     * Inclusive range check: 1 and 7 pass, 0 and 8 fail.
     */
    private boolean isCategoryTypeValid(int categoryType) {
        return categoryType >= 1 &&
                categoryType <= 7;
    }

    /**
     * Accepts detector types 2 through 14 inclusive; anything else, including 1, is invalid.
     */
    private boolean isDetectorTypeValid(int detectorType) {
        boolean isValid = false;
        switch (detectorType){
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                isValid = true;
                break;
        }
        return isValid;
    }
    private void validteDetectorTypes(List<Integer> detector_types) {
        for(Integer detector_type : detector_types) {
            if(!isDetectorTypeValid(detector_type)) {
                SbvLog.e(TAG, "invalid detector type provided! " + detector_type);
                throw new IllegalArgumentException("invalid detector type provided! " + detector_type);
            }
        }
    }
    /**
     * Repeats the state rule of setProperty(int, Object) so the batch form enforces it too, then
     * requires each property to report isValid and keys 7 and 31 to be set only in state 4; the
     * first failure throws and nothing is posted.
     */
    public void validateProperties(ArrayList<SbvProperty> properties) {
        if(getState() != 2 &&
                getState() != 4) {
            SbvLog.e(TAG, "set property called in invalid state: " + getStateValue());
            throw new IllegalStateException("set property called in invalid state: " +
                    getStateValue());
        }
        for (SbvProperty property : properties) {
            if(property.isValid() == false) {
                SbvLog.e(TAG, "failed to set property - invalid property<" + property.getKey()
                        + ", " + property.getValue() + "> selected!");
                throw new IllegalArgumentException("failed to set property- invalid property<"
                        + property.getKey() + ", " + property.getValue() + "> selected!");
            }

            if ((property.getKey() == 7
                    || property.getKey() == 31)
                    && (getState() != 4)) {
                SbvLog.e(TAG, "set property called in invalid state: " + getStateValue());
                throw new IllegalStateException("set property called in invalid state: " +
                        getStateValue());
            }
        }
    }

    private void initialiseSessionHandler() {
        HandlerThread sessionThread = new HandlerThread(mName);
        sessionThread.start();
        // getLooper waits for the started thread's looper and returns null only if the thread is
        // not alive, in which case work falls back to the main thread.
        Looper looper = sessionThread.getLooper();
        if(looper == null) {
            SbvLog.w(TAG, "handler thread not started yet! using main thread looper...");
            looper = Looper.getMainLooper();
        }
        mSessionHandler = new Handler(looper);
    }

    /**
     * Wakes any synchronous waiter before dropping references, then quits the session looper with
     * quitSafely so messages already due still run; the main looper is never quit. mSessionHandler
     * is null afterwards, so no posting method may be called after this.
     */
    @SuppressWarnings("unused")
    public void cleanUp()
    {
        notifyWaitingThread();

        mInternalCallback = null;
        mBlobWriter = null;
        mContext = null;
        mCurrentVendor = null;
        mSourceConfig = null;
        mClientConfig = null;
        mFrameBuffer = null;

        if(mSessionHandler != null) {
            Looper sessionHandlerLooper = mSessionHandler.getLooper();
            mSessionHandler = null;
            if(sessionHandlerLooper != null && !sessionHandlerLooper.equals(Looper.getMainLooper())) {
                sessionHandlerLooper.quitSafely();
            }
        }
    }

    public synchronized String getBusyStateValue()
    {
        return getBusyStateValue(mBusyState);
    }

    /**
     * Looks the code up in sBusyStateValues; an unmapped code returns null, which logs as the text
     * null.
     */
    public synchronized String getBusyStateValue(int state)
    {
        return sBusyStateValues.get(state);
    }

    public synchronized String getStateValue()
    {
        return getStateValue(mState);
    }

    public synchronized String getStateValue(int state)
    {
        return sStateValues.get(state);
    }

    /**
     * Base version only sets mType to -1.
     */
    public void setTargetSession() {
        mType = -1;
    }
}
