/*
 * Builds and runs one text recognizer. The Builder fills a RecogParams, create() makes a
 * RecogManager that picks an AbsRecognizer subclass from the provider code, and execute() calls
 * recognize() on it. The same RecogParams object is passed by reference to the manager and to the
 * recognizer, so a setter called after create() changes the object the recognizer already holds.
 * The expected order is configure, then create or execute, then release.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

public class RecogManager {
    private static final String TAG = RecogManager.class.getSimpleName();
    /**
     * Stays null when the provider code selects no implementation, so both methods below check it
     * before use.
     */
    private AbsRecognizer mRecognizer = null;
    private RecogParams mParams = null;

    public RecogManager(final RecogParams params) {
        mParams = params;

        // Provider codes 1 and 3 build the two shown recognizers. Code 2, any other value, and the
        // default 0 of a RecogParams whose provider was never set only log an error and leave
        // mRecognizer null.
        switch (RecogParams.getOcrCp(mParams)) {
            case 1: { // Google
                mRecognizer = new GoogleRecognizer(mParams);
            } break;
            case 2: { // Baidu
                Log.e(TAG, "Invalid ocr cp : BAIDU");
            } break;
            case 3: { // Vision text
                mRecognizer = new VisionTextRecognizer(mParams);
            } break;
            default: {
                Log.e(TAG, "Invalid ocr cp");
                mRecognizer = null;
            } break;
        }
    }

    /**
     * The recognizer is released at most once, because the field is nulled after release and a
     * second call finds nothing to release.
     */
    public void releaseRecognizer() {
        Log.v(TAG, "releaseRecognizer");
        mParams = null;
        if (mRecognizer != null) {
            mRecognizer.release();
            mRecognizer = null;
        }
    }

    /**
     * With no recognizer this only logs, so an unsupported provider code ends with no recognition
     * and no error returned to the caller.
     */
    public void requestRecognition() {
        Log.v(TAG, "requestRecognition");
        if (mRecognizer == null) {
            Log.e(TAG, "mRecognizer is null!");
            return;
        }
        mRecognizer.recognize();
    }

    /**
     * Holds one RecogParams and at most one RecogManager. The provider code is read only in the
     * RecogManager constructor, so it must be set before create() or execute().
     */
    public static class Builder {
        private RecogManager recogMgr = null;
        private RecogParams params = null;

        /**
         * Only the context is set here. The other values keep the RecogParams defaults: not
         * resizeable, ratio 1, provider code 0 and no language code.
         */
        public Builder(Context context) {
            params = new RecogParams();
            RecogParams.setContext(params, context);
        }

        /**
         * Repeated calls keep the first manager, so changing the provider code after this call
         * does not change which recognizer runs.
         */
        public Builder create() {
            if (recogMgr == null) {
                recogMgr = new RecogManager(params);
            }
            return this;
        }

        /**
         * Creates the manager if create() was skipped, so execute() alone is enough after the
         * setters.
         */
        public void execute() {
            if (recogMgr == null) {
                create();
            }
            recogMgr.requestRecognition();
        }

        /**
         * Requires that create() or execute() ran first, because recogMgr is used here without a
         * null check.
         */
        public void release() {
            params = null;
            recogMgr.releaseRecognizer();
            recogMgr = null;
        }

        public Builder setDesiredOcrLangCode(String desiredOcrLangCode) {
            RecogParams.setDesiredOcrLangCode(params, desiredOcrLangCode);
            return this;
        }

        public Builder setOcrCp(int ocrCp) {
            RecogParams.setOcrCp(params, ocrCp);
            return this;
        }

        public Builder setRecogData(Object data) {
            RecogParams.setRecogData(params, data);
            return this;
        }

        public Builder setRecognizerListener(AbsRecognizer.OnRecognizerListener listener) {
            RecogParams.setRecognizerListener(params, listener);
            return this;
        }

        public Builder setResizeRatio(float ratio) {
            RecogParams.setResizeRatio(params, ratio);
            return this;
        }

        public Builder setResizeable(boolean able) {
            RecogParams.setResizeable(params, able);
            return this;
        }

        public Builder setRoiRect(Rect rect) {
            RecogParams.setRoiRect(params, rect);
            return this;
        }

    }

    public static class RecogParams {
        private Context context;
        private Object recogData;
        private Rect roiRect;
        private AbsRecognizer.OnRecognizerListener listener;
        private boolean resizeable = false;
        private float resizeRatio = 1f;
        /**
         * Defaults to 0, which the RecogManager switch treats as an invalid provider.
         */
        private int ocrCp;
        private String desiredOcrLangCode = null;

        public Context getContext() {
            return context;
        }

        public String getDesiredOcrLangCode() {
            return desiredOcrLangCode;
        }

        public Object getRecogData() {
            return recogData;
        }

        public AbsRecognizer.OnRecognizerListener getRecognizerListener() {
            return listener;
        }

        public float getResizeRatio() {
            return resizeRatio;
        }

        public boolean getResizeable() {
            return resizeable;
        }

        public Rect getRoiRect() {
            return roiRect;
        }

        /**
        Static setters used by Builder  */

        public static void setContext(RecogParams params, Context param) {
            params.context = param;
        }

        public static void setDesiredOcrLangCode(RecogParams params, String param) {
            params.desiredOcrLangCode = param;
        }

        public static void setRecognizerListener(RecogParams params, AbsRecognizer.OnRecognizerListener param) {
            params.listener = param;
        }

        public static void setOcrCp(RecogParams params, int param) {
            params.ocrCp = param;
        }

        public static void setRecogData(RecogParams params, Object param) {
            params.recogData = param;
        }

        public static void setResizeRatio(RecogParams params, float param) {
            params.resizeRatio = param;
        }

        public static void setResizeable(RecogParams params, boolean param) {
            params.resizeable = param;
        }

        public static void setRoiRect(RecogParams params, Rect param) {
            params.roiRect = param;
        }

        /**
         * Unlike the other getters this one is static. The RecogManager constructor uses it to
         * choose the recognizer.
         */
        public static int getOcrCp(RecogParams params) {
            return params.ocrCp;
        }
    }
}
