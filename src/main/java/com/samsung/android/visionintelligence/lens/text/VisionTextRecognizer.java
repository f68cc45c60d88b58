/*
 * Runs on-device OCR on a Bitmap or on a KeyFrame's encoded buffer and hands the SDK's TextData to
 * the recognizer listener. recognize starts a VisionRecogTask, whose Rx chain runs doInBackground
 * on MainThreadScheduler.scheduler and delivers the result on MainScheduler's scheduler.
 * doInBackground holds a lock shared by every task. Inside it the task checks recognizer, context,
 * params and listener, gets a Recognizer from TextExtractionProvider, turns the input into a
 * bitmap, detects and extracts text, and releases the recognizer. Any null along the way, no
 * detected text, an empty block list or a thrown exception ends as onRecogFail(1002); otherwise
 * onRecogSuccess receives the TextData.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.app.sdk.deepsky.textextraction.Recognizer;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtraction;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider;
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage;
import com.samsung.android.app.sdk.deepsky.textextraction.result.EntityData;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.lens.text.RecogManager.RecogParams;

import io.reactivex.disposables.Disposable;
import reactive.NullValue;

import java.util.Collections;

import io.reactivex.Flowable;

import threading.MainThreadScheduler;

import app.scheduler.MainScheduler;

public class VisionTextRecognizer extends AbsRecognizer {
    private static final String TAG = VisionTextRecognizer.class.getSimpleName();

    public VisionTextRecognizer(RecogParams mParams) {
        super(mParams);
        Log.d(TAG, "Construct");
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void recognize() {
        Log.i(TAG, "recognize");

        new VisionRecogTask(this).doRxExecute();
    }

    public static class VisionRecogTask {

        /**
         * The lock is static, so it is shared by every task instance. A second task's
         * doInBackground waits until the first has finished with its recognizer.
         */
        private static final Object mRecognizerLock = new Object();
        /**
         * A fresh recognizer is fetched inside each locked run and released before that run
         * returns a result.
         */
        Recognizer mRecognizer;
        private long startTime;
        private Disposable mBackgroundTask;

        private final VisionTextRecognizer visionTextRecognizer;

        public VisionRecogTask(VisionTextRecognizer visionTextRecognizer) {
            this.visionTextRecognizer = visionTextRecognizer;
        }

        /**
         * convert byte array to bitmap
         * use BitmapFactory.decodeByteArray to convert to Bitmap
         */
        private Bitmap bytes2Bitmap(byte[] bytes) {
            if (bytes.length != 0) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } else {
                return null;
            }
        }

        /**
         * Returns the bitmap to recognize, or null when none can be obtained. A Bitmap input is scaled
         * only when resizing is enabled and the ratio is not 1. Any other input is treated as a
         * KeyFrame.
         */
        private Bitmap convertRecogData(RecogParams taskParams, OnRecognizerListener listener) {
            Bitmap bitmap = null;

            if (taskParams.getRecogData() instanceof Bitmap) {
                bitmap = (Bitmap) taskParams.getRecogData();

                // A recycled bitmap cannot be read, so it yields null and the task reports
                // failure.
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }

                final float resizeRatio = taskParams.getResizeRatio();
                if (taskParams.getResizeable() && resizeRatio != 1.0f) {

                    // Adding 0.5 before truncating rounds to the nearest pixel. Example: ratio 0.5
                    // on a 1001x751 bitmap gives 501 and 376. The listener hears the ratio only
                    // when scaling actually happened.
                    int width = (int) (0.5f + (taskParams.getResizeRatio() * bitmap.getWidth()));
                    int height = (int) (0.5f + (taskParams.getResizeRatio() * bitmap.getHeight()));
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    listener.onResizeComplete(resizeRatio);
                }
            } else {
                Log.d(getTag(), "convertRecogData() imageBytes ...");
                // Non-Bitmap data is cast to KeyFrame without a check. Any other type throws
                // ClassCastException, which the Rx error branch turns into failure 1002. The
                // buffer is decoded even when the KeyFrame's own bitmap replaces it below.
                bitmap = bytes2Bitmap(((KeyFrame) taskParams.getRecogData()).getBuffer());

                if (FeatureInitializer.onDeviceOcr) {
                    // With on-device OCR on, an unscaled KeyFrame (ratio exactly 1) that holds a
                    // bitmap supplies that bitmap directly in place of the decoded buffer.
                    if (((KeyFrame) taskParams.getRecogData()).getResizeRatio() == 1f && ((KeyFrame) taskParams.getRecogData()).getmBitmap() != null) {
                        bitmap = ((KeyFrame) taskParams.getRecogData()).getmBitmap();
                    }
                }

                if (bitmap == null) {
                    return null;
                }
            }
            return bitmap;
        }

        private TextData doInBackground(Void... params) {
            synchronized (mRecognizerLock) {

                // Load Recognizer
                if (this.visionTextRecognizer == null) {
                    Log.w(getTag(), "doInBackground() skip_doInBackground_recognizer==null");
                    return null;
                }

                Context context = this.visionTextRecognizer.mContextContainer.get();
                if (context == null) {
                    Log.w(getTag(), "doInBackground() skip_doInBackground_context==null");
                    return null;
                }

                RecogParams taskParams = this.visionTextRecognizer.mParamsContainer.get();
                if (taskParams == null) {
                    Log.w(getTag(), "doInBackground() skip_doInBackground_params==null");
                    return null;
                }

                OnRecognizerListener listener = this.visionTextRecognizer.mOnRecognizerListenerContainer.get();
                if (listener == null) {
                    Log.w(getTag(), "doInBackground() skip_doInBackground_listener==null");
                    return null;
                }

                //OCR
                Log.i(getTag(), "doInBackground() Start Recognition");
                this.startTime = System.currentTimeMillis();
                TextExtractionProvider mTextExtractionProvider = TextExtractionProvider.with(this.visionTextRecognizer.mContextContainer.get());
                TextExtraction mTextExtraction = mTextExtractionProvider.getTextExtraction();
                // A missing TextExtraction ends the run before any bitmap work is done.
                if (mTextExtraction != null) {
                    this.mRecognizer = mTextExtraction.getRecognizer();
                } else {
                    Log.i(getTag(), "OcrTextExtractor() TextExtraction is null");
                    return null;
                }

                TextData result;

                if (taskParams.getRecogData() != null) {
                    Bitmap bitmap = convertRecogData(taskParams, listener);
                    if (bitmap == null) {
                        Log.i(getTag(), "Bitmap is null.");
                        return null;
                    }

                    Rect roiRect = taskParams.getRoiRect();
                    // A null ROI, or one whose right or bottom is not positive, becomes the full
                    // bitmap. Example: a 640x480 bitmap gives Rect(0, 0, 640, 480).
                    if (roiRect == null || roiRect.right <= 0 || roiRect.bottom <= 0) {
                        roiRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    }

                    // Initialized for every OCR language before detection. It is released after
                    // extraction within the same locked run.
                    mRecognizer.initialize(TextExtractionOCRLanguage.All.getId());

                    if (mRecognizer.detectText(bitmap)) {
                        Log.i(getTag(), "doInBackground : Texts were detected on the image. rect:" + roiRect);
                        //request entity extraction
                        result = mRecognizer.extractTextData(bitmap, roiRect);

                        // An extraction with no blocks counts as no text, so the listener gets a
                        // failure rather than an empty result.
                        if (!result.getOcrData().getBlockList().isEmpty()) {
                            Log.i(getTag(), "doInBackground : TextData succeed");
                        } else {
                            result = null;
                            Log.w(getTag(), "Block list size is 0");
                        }

                    } else {
                        result = null;
                        Log.w(getTag(), "Texts were not detected on the image");
                    }
                    mRecognizer.release();

                } else {
                    Log.i(getTag(), "recognize: mParams.getRecogData() is null");
                    return null;
                }

                return result;
            }
        }

        private void onPostExecute(TextData aBoolean) {
            if (this.visionTextRecognizer == null) {
                Log.w(getTag(), "skip_onPostExecute_recognizer==null");
                return;
            }

            // The listener is fetched again here, so one dropped while the background work ran is
            // not called.
            OnRecognizerListener listener = this.visionTextRecognizer.mOnRecognizerListenerContainer.get();
            if (listener == null) {
                Log.w(getTag(), "skip_onPostExecute_listener==null");
                return;
            }

            Log.i(getTag(), "End Recognition : " + (System.currentTimeMillis() - this.startTime) + " ms elapsed");

            // Null covers both a doInBackground that returned null and the NullValue.instance() placeholder.
            if (aBoolean == null) {
                listener.onRecogFail(1002);
                Log.i(getTag(), "onPostExecute() result == null");
            } else {
                listener.onRecogSuccess(aBoolean);
                Log.i(getTag(), "onPostExecute() end");
            }
        }

        /**
         * Feeds runInBackground's value to dispatchResult. Errors are logged and reported to the
         * listener as a failure.
         */
        public void doRxExecute() {
            // The error branch goes through dispatchResult, so errors also dispose mBackgroundTask
            // and end as failure 1002.
            mBackgroundTask = io.reactivex.Observable.fromCallable(() -> runInBackground())
                    .subscribeOn(MainThreadScheduler.scheduler)
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(o -> dispatchResult(o), e -> {
                        logError(e);
                        dispatchResult(null);
                    });
        }

        /** Runs the task's background work, as its own subscription does. */
        static Object runBackgroundTask(VisionRecogTask task) {
            return task.runInBackground();
        }

        private Object runInBackground() {
            // The call blocks until the shared lock is free.
            Object callResult = doInBackground();
            // The chain receives NullValue.instance() instead of null. dispatchResult maps it back to a failure.
            if (callResult == null) {
                int bufferSize = Flowable.bufferSize();
                callResult = NullValue.instance();
            }
            return callResult;
        }

        /** Hands a background result to the task, as its own subscription does. */
        static void handleResult(VisionRecogTask task, Object result) {
            task.dispatchResult(result);
        }

        /**
         * Any value that is not TextData fails, including the null passed from the error branch.
         * Disposal follows the listener call.
         */
        private void dispatchResult(Object callResult) {
            if (callResult instanceof TextData) {
                onPostExecute((TextData) callResult);
            } else {
                onPostExecute(null);
            }

            if (mBackgroundTask != null) {
                mBackgroundTask.dispose();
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
