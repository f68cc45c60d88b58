/*
 * Base class for text recognizers. The constructor copies the context, parameters and listener
 * from RecogParams into atomic holders. Subclasses implement recognize() and report back through
 * OnRecognizerListener, and release() clears the listener first, then the parameters and the
 * context.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AbsRecognizer {
    private static final String TAG = AbsRecognizer.class.getSimpleName();
    /**
     * A compile-time false flag that subclasses can read; as a constant it disables any branch
     * guarded by it.
     */
    protected static final boolean EXPORT_RESPONSE_JSON = false;
    protected AtomicReference<Context> mContextContainer = new AtomicReference<>();
    protected AtomicReference<RecogManager.RecogParams> mParamsContainer = new AtomicReference<>();
    protected AtomicReference<OnRecognizerListener> mOnRecognizerListenerContainer = new AtomicReference<>();

    public AbsRecognizer(RecogManager.RecogParams params) {
        Log.d(TAG, "Construct");
        mContextContainer.set(params.getContext());
        mParamsContainer.set(params);
        mOnRecognizerListenerContainer.set(params.getRecognizerListener());
    }

    public abstract void recognize();

    public void release() {
        Log.d(TAG, "release");
        mOnRecognizerListenerContainer.set(null);
        mParamsContainer.set(null);
        mContextContainer.set(null);
    }

    /**
     * Recognizer error codes sit in the 1000 range, with 0 meaning no error, so they cannot be
     * confused with translator or parser codes.
     */
    public static class ERR {
        public static final int NO_ERROR = 0;
        public static final int FAIL_INIT = 1000;
        public static final int MISMATCH_API_KEY = 1001;
        public static final int INVALID_RECOG_DATA = 1002;
        public static final int SERVER_ERROR = 1003;
        public static final int OFFLINE_NETWORK = 1004;
        public static final int HTTP_TIME_OUT = 1005;
    }

    /**
     * Besides success and failure, onResizeComplete passes on the ratio by which the input was
     * resized.
     */
    public interface OnRecognizerListener {
        void onRecogSuccess(Object response);
        void onRecogFail(final int errCode);
        void onResizeComplete(float resizeRatio);
    }
}
