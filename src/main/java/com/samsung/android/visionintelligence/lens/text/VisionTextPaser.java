/*
 * Converts a TextData result from the on-device text extraction SDK into an OcrResult and reports
 * it through the parser listener. parsing checks params, listener and data type on the calling
 * thread, then starts a VisionTextParsingTask. That task's Rx chain runs the conversion on
 * MainThreadScheduler.scheduler and delivers the result on MainScheduler's scheduler. Params and
 * listener are fetched with get() and null-checked again at each stage, and a stage that finds one
 * missing stops with a log. A wrong data type reports code 2001, while a conversion that fails or
 * throws reports code 2002.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.visionintelligence.lens.text.ParserManager.ParserParam;
import com.samsung.android.visionintelligence.lens.text.data.LocalOcrResultConverter;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import io.reactivex.disposables.Disposable;
import reactive.NullValue;

import io.reactivex.Flowable;

import app.scheduler.MainScheduler;

import threading.MainThreadScheduler;

public class VisionTextPaser extends AbsParser {

    private static final String TAG = VisionTextPaser.class.getSimpleName();

    public VisionTextPaser(ParserParam params) {
        super(params);
        Log.d(TAG, "Construct");
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void parsing() {
        ParserParam params = mParamsContainer.get();
        if (params == null) {
            Log.w(TAG, "skip_parsing_params==null");
            return;
        }

        OnParsingListener listener = mOnParsingListenerContainer.get();
        if (listener == null) {
            Log.w(TAG, "skip_parsing_listener==null");
            return;
        }

        Log.i(TAG, "parsing");

        Object parsingData = params.getParsingData();
        // instanceof also rejects null, so missing parsing data fails with 2001 before any task is
        // started.
        if (!(parsingData instanceof TextData)) {
            Log.w(TAG, "Parsing data instance is wrong");
            listener.onParsingFail(2001);
            return;
        }

        TextData textData = (TextData) parsingData;

        new VisionTextParsingTask(this, textData).doRxExecute();
    }

    /**
     * A one-shot task. doRxExecute stores the subscription in mBackgroundTask, and dispatchResult
     * disposes it after the listener has been called.
     */
    public static class VisionTextParsingTask {

        private final VisionTextPaser vIsionTextPaser;
        private final TextData response;

        private Disposable mBackgroundTask;

        public VisionTextParsingTask(@NonNull VisionTextPaser vIsionTextPaser,
                                     @NonNull TextData response) {
            this.vIsionTextPaser = vIsionTextPaser;
            this.response = response;
        }

        /**
         * Returning null here, because params or the listener are gone, becomes failure 2002 only
         * if a listener is still present when onPostExecute runs.
         */
        private OcrResult doInBackground(Void... params) {
            ParserManager.ParserParam taskParams = vIsionTextPaser.mParamsContainer.get();
            if (taskParams == null) {
                Log.w(getTag(), "skip_doInBackground_params==null");
                return null;
            }

            AbsParser.OnParsingListener listener = vIsionTextPaser.mOnParsingListenerContainer.get();
            if (listener == null) {
                Log.w(getTag(), "skip_doInBackground_listener==null");
                return null;
            }

            //Set input parameters
            final float resizeRatio = taskParams.getResizeRatio();
            String cropMimeType = "";
            return LocalOcrResultConverter.convertDeepSkyResultToLocalResult(response, resizeRatio, cropMimeType);
        }

        private void onPostExecute(OcrResult iResponse) {
            AbsParser.OnParsingListener listener = vIsionTextPaser.mOnParsingListenerContainer.get();
            if (listener == null) {
                Log.w(getTag(), "skip_onPostExecute_listener==null");
                return;
            }
            Log.v(getTag(), "End parsing");

            // Null also covers the NullValue.instance() placeholder, because dispatchResult maps anything that is
            // not an OcrResult to null.
            if (iResponse == null) {
                listener.onParsingFail(2002);
            } else {
                Log.i(getTag(), "onPostExecute() : LanguageTags: " + iResponse.getLanguageTagList());
                ParserManager.ParserParam taskParams = vIsionTextPaser.mParamsContainer.get();
                // If params have disappeared since parsing began, this falls back to the TextData
                // the task was built with.
                iResponse.setParsingData(taskParams != null ? taskParams.getParsingData() : response);
                listener.onParsingSuccess(iResponse);
            }
        }

        /**
         * Feeds runInBackground's value to dispatchResult. Errors are logged and reported to the
         * listener as failure 2002.
         */
        public void doRxExecute() {
            // The callable never returns null, because runInBackground replaces null with a
            // placeholder. RxJava's fromCallable would otherwise signal a NullPointerException.
            // Exceptions thrown during the conversion go to the error branch and end as failure
            // 2002.
            mBackgroundTask = io.reactivex.Observable.fromCallable(() -> runInBackground())
                    .subscribeOn(MainThreadScheduler.scheduler)
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(o -> dispatchResult(o), e -> {
                        logError(e);
                        onPostExecute(null);
                    });
        }

        /** Runs the task's background work, as its own subscription does. */
        static Object runBackgroundTask(VisionTextParsingTask task) {
            return task.runInBackground();
        }

        private Object runInBackground() {
            // The timing covers only doInBackground and is logged at verbose level.
            long start = System.currentTimeMillis();
            Object callResult = doInBackground();
            Log.v(getTag(), "doInBackground(), "
                    + (System.currentTimeMillis() - start) + "ms elapsed");
            // The chain receives NullValue.instance() instead of null. dispatchResult turns that back into a
            // failure.
            if (callResult == null) {
                int bufferSize = Flowable.bufferSize();
                callResult = NullValue.instance();
            }
            return callResult;
        }

        /** Hands a background result to the task, as its own subscription does. */
        static void handleResult(VisionTextParsingTask task, Object result) {
            task.dispatchResult(result);
        }

        private void dispatchResult(Object callResult) {
            if (callResult instanceof OcrResult) {
                onPostExecute((OcrResult) callResult);
            } else {
                onPostExecute(null);
            }

            // Disposal happens only after the listener has been called, so delivery is never cut
            // short.
            if (this.mBackgroundTask != null) {
                this.mBackgroundTask.dispose();
            }
        }

        static void logError(Throwable throwable) {
            logErrorMessage(throwable);
        }

        private static void logErrorMessage(Throwable throwable) {
            // String.valueOf logs an exception without a message as "null".
            Log.e(getTag(), String.valueOf(throwable.getMessage()));
        }
    }
}
