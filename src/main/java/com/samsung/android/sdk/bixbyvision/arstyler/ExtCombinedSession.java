/*
 * Extends CombinedSession to run an SbvVisionCameraSession with its own error handling,
 * capture-mode choice and preview-frame (LTT) toggling. toggleLTT records the wanted listener and
 * frame rate as a pending pair and calls processProperState. It then blocks for up to three
 * seconds until onPreviewRenderingStatusChanged signals TOGGLE_LTT_LOCK. applyToggleLTT pushes the
 * pending pair to the session and clears the pending flag. Most entry points take syncInstance,
 * the lock shared with the base class. The inner event listener turns session callbacks into state
 * handling under that lock and passes raw frames to the current listener.
 */
package com.samsung.android.sdk.bixbyvision.arstyler;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CaptureOptions;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.IPreviewFrameListener;
import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.SbvCameraSessionEventListener;
import com.samsung.android.sdk.bixbyvision.vision.SbvModeResult;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionRequest;
import com.samsung.android.sdk.bixbyvision.vision.SbvStubVendor;
import com.samsung.android.sdk.bixbyvision.vision.SbvVendor;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionCameraSession;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionCameraSessionEventListener;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionDataListener;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionRequest;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvVisionCameraConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ExtCombinedSession extends CombinedSession {
    private static final String TAG = ExtCombinedSession.class.getSimpleName();
    /**
     * TimeUnit turns 3 seconds into 3000, the millisecond value Object.wait expects.
     */
    private static final long TOGGLE_LTT_TIMEOUT = TimeUnit.MILLISECONDS.convert(3, TimeUnit.SECONDS);

    private SbvVisionSessionDataListener mDataListener;
    private final Object TOGGLE_LTT_LOCK = new Object();
    /**
     * Lets a notify that arrives before the wait starts still count, so the waiter does not sleep
     * the full timeout.
     */
    private boolean mToggleLTTNotified = false;

    /**
     * first is the preview-frame listener and second marks a change not yet applied by
     * applyToggleLTT.
     */
    private Pair<IPreviewFrameListener, Boolean> mPreviewFrameListener = Pair.create(null, Boolean.FALSE);
    private int mFrameRate = 30;

    public ExtCombinedSession(Context context) {
        super(context);
    }

    @Override
    public void release() {
        synchronized (syncInstance) {
            super.release();

            // Clearing the pair after release stops onFrameAvailable from passing frames to the
            // old listener.
            if (mPreviewFrameListener.first != null) {
                mPreviewFrameListener = Pair.create(null, Boolean.FALSE);
            }
        }
    }

    @Override
    public void createVisionSession() throws SbvDeviceNotSupportedException {
        // The cast needs sVisionEventListener to be the type returned by createVisionEventListener
        // below.
        setVisionSession(
                SbvVisionCameraSession.create(sAppContext,
                        (SbvVisionCameraSessionEventListener) sVisionEventListener,
                        null));
    }

    @Override
    public void startVisionSession() {
        // A listener set through setDataListener before start wins; otherwise a default one that
        // ignores vendor results is made once and kept.
        if (mDataListener == null) {
            Log.i(TAG, "set default ExtSessionDataListener");
            mDataListener = new SbvVisionSessionDataListenerImpl();
        }

        ((SbvVisionCameraSession) sVisionSession).start((SbvVisionSessionRequest) sVisionRequest, mDataListener);
    }

    public SbvVisionSessionDataListenerImpl createDataListenerImpl() {
        return new SbvVisionSessionDataListenerImpl();
    }

    @Override
    public SbvCameraSessionEventListener createVisionEventListener() {
        return new SbvVisionCameraSessionEventListenerImpl(mID);
    }

    @Override
    public boolean isEmptyRequest(SbvSessionRequest request) {
        boolean isEmpty;

        if (request instanceof SbvVisionSessionRequest) {
            // A vision request with no params still counts as non-empty when it names a vendor.
            isEmpty = request.getSessionRequestParams().isEmpty() && ((SbvVisionSessionRequest) request).getVendor() == null;
        } else {
            isEmpty = request.getSessionRequestParams().isEmpty();
        }

        Log.i(TAG, "isEmptyRequest() - " + isEmpty);
        return isEmpty;
    }

    @Override
    public void processServingIDError(int error, String extra) {
        switch (error) {
            // Each listed code gets its own handling: -104 reports a capture error, -105 is
            // ignored, -106 and -103 go to notifyError, and -108 and -107 change the wanted state;
            // any other code goes to the base class.
            case -104:
                notifyCaptureError();
                break;

            case -105:
                break;

            case -106:
            case -103:
                notifyError(error, extra);
                break;

            case -108:
            case -107:
                // fall back to the configured state
                setWantedState(4);
                processProperState();
                break;

            default:
                super.processServingIDError(error, extra);
        }
    }

    @Override
    public void processNoServingIDError(int error, String extra) {
        super.processNoServingIDError(error, extra);
    }

    @Override
    public Object getProperty(int property) {
        synchronized (syncInstance) {
            try {
                // Any IllegalState, IllegalArgument or NullPointer exception, including a null
                // sVisionSession, yields Boolean.FALSE, so callers cannot tell a failure from a
                // real FALSE property.
                return sVisionSession.getProperty(property);
            } catch (IllegalStateException | IllegalArgumentException | NullPointerException iSE) {
                return Boolean.FALSE;
            }
        }
    }

    public void setDataListener(SbvVisionSessionDataListener listener) {
        Log.i(TAG, "setDataListener(listener)");
        mDataListener = listener;
    }

    private boolean validateWaitToggleLTT() {
        // Waiting only makes sense for the serving session in state 2 or 4; state 3 logs the busy
        // state and every other state returns false.
        if (mID != sServingID) {
            Log.w(TAG, "[" + mID + "][s" + sServingID + "] validateWaitToggleLTT ignored");
            return false;
        } else {
            int state = getState();
            switch (state) {
                case 2:
                case 4:
                    break;

                case 3:
                    Log.w(TAG, "validateWaitToggleLTT  STATE_BUSY(" + getBusyState() + ")");
                    return false;

                default:
                    Log.w(TAG, "validateWaitToggleLTT State " + getState());
                    return false;
            }
        }
        return true;
    }

    public void toggleLTT(IPreviewFrameListener listener, int frameRate) {
        synchronized (syncInstance) {
            Log.i(TAG, "[" + mID + "][s" + sServingID + "] toggleLTT " + listener);

            // Asking again for the listener already set returns at once without waiting. Passing
            // null after a real listener queues an unregister.
            if (mPreviewFrameListener == null || mPreviewFrameListener.first != listener) {
                mPreviewFrameListener = Pair.create(listener, Boolean.TRUE);
                mFrameRate = frameRate;
                // The flag is reset before processProperState so that a notify caused by this
                // request is not mistaken for an older one.
                synchronized (TOGGLE_LTT_LOCK) {
                    mToggleLTTNotified = false;
                }
                processProperState();
            } else {
                return;
            }
        }

        // The wait runs outside syncInstance so the callback thread can take that lock while this
        // thread is blocked.
        if (!validateWaitToggleLTT()) {
            return;
        }

        waitToggleLTTLock();
    }

    /**
     * Returns on notify, after the 3000 ms timeout or on interrupt, and the caller cannot tell
     * which. The interrupt is printed and the interrupt status is restored.
     */
    private void waitToggleLTTLock() {
        synchronized (TOGGLE_LTT_LOCK) {
            try {
                // If the notify came after the reset but before this point, the flag is already
                // true and the wait is skipped.
                if (!mToggleLTTNotified) {
                    TOGGLE_LTT_LOCK.wait(TOGGLE_LTT_TIMEOUT);
                }
            } catch (InterruptedException exception) {
                exception.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    private void notifyToggleLTTLock() {
        synchronized (TOGGLE_LTT_LOCK) {
            // The flag is set under the same lock as the wait, so the waiter either sees it or is
            // woken by notifyAll.
            mToggleLTTNotified = true;
            TOGGLE_LTT_LOCK.notifyAll();
        }
    }


    @Override
    public boolean applyToggleLTT() {
        synchronized (syncInstance) {
            if (mID != sServingID) {
                Log.w(TAG, "[" + mID + "][s" + sServingID + "] applyToggleLTT ignored ["
                        + mPreviewFrameListener.second + "]");
                return false;
            } else {
                // Worked example: after toggleLTT(L, 15) the pair is (L, TRUE). This branch makes
                // it (L, FALSE) and calls toggleLTT(true, 15). A later toggleLTT(null, ...) gives
                // (null, TRUE), which unregisters with toggleLTT(false, 15).
                if (mPreviewFrameListener.second) {
                    if (mPreviewFrameListener.first != null) {
                        Log.i(TAG, "[" + mID + "] applyToggleLTT register");
                        mPreviewFrameListener = Pair.create(mPreviewFrameListener.first, Boolean.FALSE);
                        ((SbvVisionCameraSession) sVisionSession).toggleLTT(true, mFrameRate);
                    } else {
                        Log.i(TAG, "[" + mID + "] applyToggleLTT unregister");
                        mPreviewFrameListener = Pair.create(null, Boolean.FALSE);
                        ((SbvVisionCameraSession) sVisionSession).toggleLTT(false, mFrameRate);
                    }
                    return true;
                }
            }
        }
        // Reached when nothing is pending, so the session is not touched.
        return false;
    }

    @Override
    public int deriveCaptureMode(CaptureOptions.Size size, CaptureOptions.Type type, CaptureOptions.Format format) {
        if (sVisionConfig instanceof SbvVisionCameraConfig) {
            // 52 or 51 is returned only with native preview rendering plus PREVIEW size and
            // PREVIEW_ONLY type: BITMAP gives 52 and any other format gives 51. Every other
            // combination falls back to the base class.
            if (((SbvVisionCameraConfig) sVisionConfig).getNativeRenderPreview()) {
                if (size == CaptureOptions.Size.PREVIEW && type == CaptureOptions.Type.PREVIEW_ONLY) {
                    if (format == CaptureOptions.Format.BITMAP) {
                        return 52;
                    } else {
                        return 51;
                    }
                }
            } else {
                return super.deriveCaptureMode(size, type, format);
            }
        } else {
            return super.deriveCaptureMode(size, type, format);
        }
        return super.deriveCaptureMode(size, type, format);
    }

    public class SbvVisionCameraSessionEventListenerImpl extends CombinedSession.SbvCameraSessionEventListenerImpl implements SbvVisionCameraSessionEventListener {

        public SbvVisionCameraSessionEventListenerImpl(int sessionID) {
            super(sessionID);
        }

        @Override
        public void onFrameAvailable(byte[] bytes) {
            try {
                // The field is read twice without syncInstance; if another thread swaps the pair
                // between the reads, first can be null, and the catch below drops that frame.
                if (mPreviewFrameListener.first == null) {
                    return;
                } else {
                    mPreviewFrameListener.first.onPreviewFrame(bytes);
                }
            } catch (NullPointerException exception) {
            }
        }

        @Override
        public void onPreviewRenderingStatusChanged(boolean isAvailable) {
            Log.i(TAG, "onPreviewRenderingStatusChanged : " + isAvailable);
            // The waiter in toggleLTT is woken whatever the isAvailable value, and before
            // syncInstance is taken here.
            notifyToggleLTTLock();

            synchronized (syncInstance) {
                processProperState();
            }
        }

        @Override
        public void onVendorListAvailable(int idx, List<SbvVendor> list, List<SbvStubVendor> stubList) {
            synchronized (syncInstance) {
                processProperState();
            }
        }

        @Override
        public void onStarted(SbvVendor vendor) {
            synchronized (syncInstance) {
                handleOnStarted();
            }
        }

        @Override
        public void onStopped(SbvVendor vendor) {
            synchronized (syncInstance) {
                // A stop event is handled as a return to the configured state.
                handleOnConfigured();
            }
        }
    }

    public class SbvVisionSessionDataListenerImpl extends SbvSessionDataListenerImpl implements SbvVisionSessionDataListener {
        /**
         * Vendor results are ignored; setDataListener is the way to receive them.
         */
        @Override
        public void onVendorResult(int vendorResultID, SbvModeResult vendorResult) {
        }
    }
}
