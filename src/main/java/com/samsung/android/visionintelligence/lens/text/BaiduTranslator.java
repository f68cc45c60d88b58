/*
 * Translates a list of strings with BstTranslator on an io thread and hands the result to the
 * translator's listener on the main thread. translate() runs the base-class check, then creates a
 * BstTransTask. The task reads the strings and the two language codes from the first request DTO
 * once, when it is built. doRxExecute wraps runInBackground in an Observable, and handleResult
 * sends a List result to onPostExecute and anything else to the failure path, then disposes the
 * subscription. Success stores one TranslateResponseDTO on the translator and passes it to
 * onTransSuccess; failure calls onTransError with 102.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.bixbyvision.bst.lib.BstTranslator;
import com.samsung.android.visionintelligence.lens.text.logging.TextSALogHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class BaiduTranslator extends AbsTranslator {
    private static final String TAG = "BaiduTranslator";
    /**
     * Used only when more than one string was sent: a response "a\nb" for two strings becomes the
     * list ["a", "b"].
     */
    private static final String BAIDU_TRANSLATION_SEPARATOR = "\n";

    public static String getTag() {
        return TAG;
    }

    public BaiduTranslator(TranslatorManager.TransParams transParams) {
        super(transParams);
        Log.d(TAG, "Construct");
    }

    @Override
    public void translate() {
        Log.i(TAG, "translate");
        super.translate();
        // When the base-class check leaves mTransPossible false, no task is created and the
        // listener hears nothing from this call.
        if (!mTransPossible.get()) {
            return;
        }

        BstTransTask baiTask = new BstTransTask(this);
        baiTask.doRxExecute();
    }

    public static class BstTransTask {
        private final BaiduTranslator translator;
        private final List<String> reqString;
        private final String srcLangCode;
        private final String dstLangCode;
        private Disposable mBackgroundTask;

        public BstTransTask(@NonNull BaiduTranslator translator) {
            this.translator = translator;
            // The params are read once here, so replacing the params in the container later does
            // not change this task; with null params all three fields stay null.
            TranslatorManager.TransParams transParams = this.translator.mParamsContainer.get();

            if (transParams != null) {
                reqString = transParams.getTranslateRequestDTO().get(0).strList;
                // A null or empty srcLang becomes "auto", for example "" gives "auto" while "ko"
                // is kept as is.
                srcLangCode = TextUtils.isEmpty(transParams.getTranslateRequestDTO().get(0).srcLang) ? "auto" : transParams.getTranslateRequestDTO().get(0).srcLang;
                dstLangCode = transParams.getTranslateRequestDTO().get(0).dstLang;
            } else {
                reqString = null;
                srcLangCode = null;
                dstLangCode = null;
            }
        }

        private void onPostExecute(List<String> resultStr) {
            if (translator == null) {
                Log.w(getTag(), "skip_onPostExecute_translator==null");
                return;
            }

            OnTranslatorListener translatorListener = this.translator.mOnTranslatorListenerContainer.get();
            if (translatorListener == null) {
                Log.w(getTag(), "skip_onPostExecute_listener==null");
                return;
            }

            // A null list stands for every failure: an exception or a null BstTranslator result in
            // doInBackground, or the non-list placeholder that handleResult maps to null.
            if (resultStr == null) {
                TextSALogHelper.loggingNoResultFromCP_Baidu();

                // On failure nothing is stored on the translator; only the error code reaches the
                // listener.
                translatorListener.onTransError(102);
            } else {
                TextSALogHelper.loggingResultFromCP_Baidu();

                // The response reuses the task's codes, so "auto" is echoed as the source language
                // when none was given.
                final TranslateResponseDTO response = new TranslateResponseDTO(
                        srcLangCode, dstLangCode, resultStr, 1);

                List<TranslateResponseDTO> list =
                        new ArrayList<TranslateResponseDTO>() {{
                            add(response);
                        }};
                translator.setTranslationResult(list);
                translatorListener.onTransSuccess(list);
            }
        }

        static void logError(Throwable throwable) {
            Log.e(getTag(), throwable.getMessage());
        }

        /** Hands a background result to the task, as its own subscription does. */
        static void invokePostExecute(BstTransTask task, Object result) {
            task.handleResult(result);
        }

        private void handleResult(Object result) {
            // A List is passed through, even an empty one from the early returns in
            // doInBackground, and that is reported as success; any other object is reported as
            // failure.
            if (result instanceof List) {
                onPostExecute((List<String>) result);
            } else {
                onPostExecute(null);
            }

            // Disposing after delivery ends this one-shot subscription; the null check is there
            // because the field is assigned only once subscribe returns.
            if (mBackgroundTask != null) {
                mBackgroundTask.dispose();
            }
        }

        /** Runs the task's background work, as its own subscription does. */
        static Object callDoInBackground(BstTransTask task) {
            return task.runInBackground();
        }

        private Object runInBackground() {
            Object result = doInBackground();
            if (result == null) {
                // RxJava does not accept null, so a non-list placeholder stands for a failed result
                return Flowable.empty();
            }
            return result;
        }

        public void doRxExecute() {
            Callable<Object> taskCallable = () -> runInBackground();

            // The blocking translate call runs on the io scheduler, while observeOn moves
            // handleResult, and with it the listener callbacks, to the main thread.
            Scheduler scheduler = Schedulers.io();

            mBackgroundTask = Observable.fromCallable(taskCallable)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> handleResult(result),
                            throwable -> logError(throwable));
        }

        /**
         * Returns an empty list when the translator or listener is gone, null when the call throws
         * or yields null, and the translated strings otherwise.
         */
        private List<String> doInBackground(Void... params) {
            if (translator == null) {
                Log.w(getTag(), "skip_bkg_translate_translator==null");
                return Collections.emptyList();
            }
            OnTranslatorListener translatorListener = translator.mOnTranslatorListenerContainer.get();
            if (translatorListener == null) {
                Log.w(getTag(), "skip_bkg_translate_listener==null");
                return Collections.emptyList();
            }
            Log.i(getTag(), "Start Translation: " + srcLangCode + " -> " + dstLangCode);
            String result = null;
            String reqStr = null;
            // This line is outside the try block, so a null reqString throws here and reaches
            // logError through onError, and the listener is not told.
            int strCount = reqString.size();

            try {
                for (int i = 0; i < strCount; i++) {
                    Log.d(getTag(), "str[i]:" + reqString.get(i));
                }
                // The strings are concatenated with nothing between them, for example ["ab", "cd"]
                // gives "abcd".
                reqStr = getUnionStr(reqString);
                Log.d(getTag(), "union reqStr:" + reqStr);

                TextSALogHelper.loggingTranslation_Baidu(srcLangCode, dstLangCode);

                result = BstTranslator.translate(reqStr, srcLangCode, dstLangCode);
            } catch (Exception e) {
                Log.e(getTag(), "Exception : " + e.toString());
                return null;
            }
            // This runs only when the try block completes, so the request is recorded even when
            // the result turns out null.
            mPreRequestList = new ArrayList<TranslateRequestDTO>() {{
                add(new TranslateRequestDTO(srcLangCode, dstLangCode, reqString,
                        999.0));
            }};            //Save the previous request

            if (result == null) {
                return null;
            } else {
                Log.d(getTag(), "result:" + result);

                // A single string is returned whole, so newlines inside it are kept; for two or
                // more strings the list length follows the newlines in the response, not strCount.
                if (strCount > 1) {
                    return Arrays.asList(result.split(BAIDU_TRANSLATION_SEPARATOR));
                } else {
                    return Collections.singletonList(result);
                }
            }
        }

        private String getUnionStr(List<String> strings) {
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < strings.size(); i++) {
                result.append(strings.get(i));
            }

            return result.toString();
        }
    }
}
