/*
 * Translates a request's strings through a remote translation service and reports the outcome to
 * the translator's listener. translate runs the base step, then, if translation is possible and
 * parameters exist, creates a VisionCloudTranslationTask, which copies the first request entry's
 * texts, languages, module and options at construction. doRxExecute subscribes a TaskCallable and
 * a TaskResultConsumer built with the task. doInBackground builds the JSON body and headers, posts
 * them and parses the reply; onPostExecute maps the reported engine to a provider code, logs
 * statistics, stores the results and notifies the listener. The task passes errorCode and
 * transEngine between those two steps and replaces the static request and result lists.
 */
package com.samsung.android.visionintelligence.lens.text.visioncloud;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SemSystemProperties;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.InfoRecord;

import com.samsung.android.visionintelligence.connect.ServerConnection;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.ServerHelper;
import com.samsung.android.visionintelligence.connect.VisionCloudServerConnection;
import com.samsung.android.visionintelligence.lens.text.AbsTranslator;
import com.samsung.android.visionintelligence.lens.text.TranslateRequestDTO;
import com.samsung.android.visionintelligence.lens.text.TranslateResponseDTO;
import com.samsung.android.visionintelligence.lens.text.TranslatorManager;
import com.samsung.android.visionintelligence.lens.text.logging.TextSALogHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.scheduler.MainScheduler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import threading.MainThreadScheduler;

import app.server.RequestBuilder;

public class VisionCloudTranslator extends AbsTranslator {

    /**
     * Assignment for parameters
     *
     * @param params
     *            TransParams
     */
    public VisionCloudTranslator(TranslatorManager.TransParams params) {
        super(params);
        Log.d(TAG, "Construct");
    }

    @Override
    public void translate() {
        Log.i(TAG, "translate");
        // The base call runs before the checks below, so its effects happen even when translation
        // is then skipped.
        super.translate();
        if (!mTransPossible.get()) {
            Log.d(TAG, "skip_translate_impossible");
            return;
        }
        TranslatorManager.TransParams params = mParamsContainer.get();
        if (params == null) {
            Log.d(TAG, "skip_translate_params==null");
            return;
        }
        // Each call creates a new task, which snapshots the current parameters.
        new VisionCloudTranslationTask(this).doRxExecute();
    }

    /**
     * One translation round trip: constructor snapshot, background request and parse, then result
     * delivery on the scheduler chosen in doRxExecute.
     */
    public static class VisionCloudTranslationTask {

        private final VisionCloudTranslator translator;
        private final List<String> reqString;
        private final String srcLangCode;
        private final String dstLangCode;
        private final String module;
        private final double srcLangProportion;
        /**
         * Zero means success; doInBackground sets 102 on any exception, and onPostExecute then
         * reports the error instead of results.
         */
        private int errorCode = 0;
        /**
         * Only the value 2 changes the request; the provider code in the result comes from the
         * server's transEngine instead.
         */
        private final int transCP;
        /**
         * Disposed after the result has been delivered.
         */
        private Disposable mBackgroundTask;
        private String mPackageVersionName;
        /**
         * Seventeen digits, down to milliseconds, always formatted in UTC.
         */
        private static final String DATE_TYPE_PATTERN_V3 = "yyyyMMddHHmmssSSS";

        /**
         * VisionCloudTranslationTask Constructor
         *
         * @param translator
         *            VisionCloudTranslator
         */
        public VisionCloudTranslationTask(
                @NonNull final VisionCloudTranslator translator) {
            this.translator = translator;
            final TranslatorManager.TransParams params = translator.mParamsContainer.get();
            if (params != null) {
                // Only the first request entry is used; an empty request list makes get(0) throw
                // here.
                this.reqString = params.getTranslateRequestDTO().get(0).strList;
                this.srcLangCode = params.getTranslateRequestDTO().get(0).srcLang;
                this.dstLangCode = params.getTranslateRequestDTO().get(0).dstLang;
                this.transCP = params.getTransCp();
                this.mPackageVersionName = getPackageVersionName(params.getContext());
                this.module = params.getModule();
                this.srcLangProportion = params.getTranslateRequestDTO().get(0).srcLangProportion;
            } else {
                this.reqString = null;
                this.srcLangCode = null;
                this.dstLangCode = null;
                // With no params, reqString stays null, so the forEach in doInBackground throws
                // inside its try and the task ends with error code 102.
                this.transCP = 999;
                this.mPackageVersionName = "";
                this.module = "";
                this.srcLangProportion = -1;
            }
        }

        /**
         * Mutates and returns the same builder. The OS header has no space: release "14" gives
         * "Android14".
         */
        private RequestBuilder addMandatoryHeaders(@NonNull final RequestBuilder requestBuilder, final String traceId) {
            requestBuilder.setHeader(ServerConnection.RequestProperty.VisionCloud_AppId, ServerHelper.getHashedKey());
            requestBuilder.setHeader(ServerConnection.RequestProperty.VisionCloud_AppVersion, mPackageVersionName);
            requestBuilder.setHeader(ServerConnection.RequestProperty.VisionCloud_Build, Build.ID);
            requestBuilder.setHeader(ServerConnection.RequestProperty.VisionCloud_Csc,
                    SemSystemProperties.getSalesCode());
            requestBuilder.setHeader(ServerConnection.RequestProperty.VisionCloud_Model, Build.MODEL);
            requestBuilder.setHeader(ServerConnection.RequestProperty.VisionCloud_OS,
                    "Android" + Build.VERSION.RELEASE);
            requestBuilder.setHeader(ServerConnection.RequestProperty.VisionCloud_traceId, traceId);
            return requestBuilder;
        }

        /**
         * Returns an empty list without setting errorCode when the translator or its listener is
         * missing; any exception becomes 102 and an empty list.
         */
        private List<String> doInBackground(Void... voids) {
            if (this.translator == null) {
                Log.w(TAG, "skip_bkg_translation_translator==null");
                return Collections.emptyList();
            }

            if (this.translator.mOnTranslatorListenerContainer.get() == null) {
                Log.w(TAG, "skip_bkg_translation_listener==null");
                return Collections.emptyList();
            }
            Log.i(TAG, "Start Translation: " + srcLangCode + " -> " + dstLangCode + " module:" + module
                    + " srcLangProportion:" + srcLangProportion);
            TextSALogHelper.loggingTranslation_VisionCloud(
                    TextUtils.isEmpty(srcLangCode) ? "unknown" : srcLangCode, dstLangCode);
            try {
                JSONArray textStr = new JSONArray();
                var reqArray = reqString;
                // Each input string becomes one array element, in order.
                reqArray.forEach(str -> textStr.put(str));
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("sourceLanguage",
                        TextUtils.isEmpty(srcLangCode) ? "unknown" : srcLangCode);
                mJsonObject.put("targetLanguage", dstLangCode);
                if (transCP == 2) {
                    // transCP 2 requests the "u" translation engine
                    mJsonObject.put("transEngine", "u");
                }
                mJsonObject.put("text", textStr);
                mJsonObject.put("service", "bixbyvision");
                mJsonObject.put("module", module);
                // Rounds to two decimals: 0.876 becomes 87.6, rounds to 88 and is sent as 0.88;
                // the no-params default -1 is sent as -1.0.
                mJsonObject.put("sourceLanguageProportion", Math.round(srcLangProportion * 100.0) / 100.0);
                // Computed once so the logged value and the header match.
                final String traceIdV3 = getTraceIdV3();
                Log.i(TAG, "VisionCloud traceId : " + traceIdV3 + " module:" + module);
                Log.d(TAG, "VisionCloud json : " + mJsonObject);
                RequestBuilder requestBuilder = new RequestBuilder();

                // Connect and read timeouts in milliseconds.
                requestBuilder.connectTimeout = 20000;
                requestBuilder.readTimeout = 20000;
                requestBuilder.setJsonData(mJsonObject);
                RequestBuilder headerBuilder = addMandatoryHeaders(requestBuilder, traceIdV3);

                final String url = new StringBuilder()
                        .append(ServerHelper.getTranslationUrl())
                        .append(":443/visioncloud/v3/translate")
                        .toString();

                // The response body is read from the returned record's extra field as a String.
                InfoRecord work = kotlin.reflect.full.VisionCloudRequests.request(
                        VisionCloudServerConnection.ServerType.TRANSLATION,
                        ServerConnection.Method.POST,
                        url,
                        null,
                        headerBuilder.build());

                // The request list is replaced before parsing, so it changes even when parsing
                // then fails; 999.0 fills the proportion slot.
                final TranslateRequestDTO dto = new TranslateRequestDTO(
                        getSrcLangCode(),
                        getDstLangCode(),
                        getReqString(),
                        999.0);
                mPreRequestList = new ArrayList<TranslateRequestDTO>() {
                    {
                        add(dto);
                    }
                };
                return parse((String) work.extra);
            } catch (Exception e) {
                Log.e(TAG, "Error", e);
                errorCode = 102;
            }
            return Collections.emptyList();
        }

        /**
         * Returns "" when the package is not installed or has no info.
         */
        private String getPackageVersionName(Context context) {
            String mAppVersionName = "";
            try {
                PackageInfo pInfo = context.getPackageManager()
                        .getPackageInfo("com.samsung.android.visionintelligence", 0);
                if (pInfo != null) {
                    mAppVersionName = pInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return mAppVersionName;
        }

        /**
         * Generated once per class load and shared by all tasks: 32 hex characters without dashes.
         */
        private static final String translateQueryUUIDV3 = UUID.randomUUID().toString().replace("-", "");

        /**
         * The UUID part plus the 17-digit UTC time gives a 49-character id.
         */
        private String getTraceIdV3() {
            String traceIdV3;
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DATE_TYPE_PATTERN_V3);
            LocalDateTime zonedUTC = LocalDateTime.now(ZoneOffset.UTC);
            traceIdV3 = translateQueryUUIDV3 + zonedUTC.format(formatter);

            return traceIdV3;
        }

        /**
         * A null list gives an empty list. Only these six entity forms are replaced, in this
         * order, with the ampersand form last.
         */
        private static List<String> modifyResultStr(@Nullable List<String> inputStr) {
            var outputStr = new ArrayList<String>();
            if (inputStr != null) {
                inputStr.forEach(str -> {
                    String unescaped = str.replace("&lt;", "<");
                    unescaped = unescaped.replace("&gt;", ">");
                    unescaped = unescaped.replace("&quot;", "\"");
                    unescaped = unescaped.replace("&#035;", "#");
                    unescaped = unescaped.replace("&#39;", "'");
                    // The ampersand form goes last so that "&amp;lt;" becomes "&lt;", not "<".
                    unescaped = unescaped.replace("&amp;", "&");
                    outputStr.add(unescaped);
                });
            }
            return outputStr;
        }

        /**
         * A null list is possible when the background step produced a non-List value;
         * modifyResultStr turns it into an empty result.
         */
        private void onPostExecute(List<String> translationResultList) {
            if (this.translator == null) {
                return;
            }
            OnTranslatorListener listener = this.translator.mOnTranslatorListenerContainer.get();
            if (listener == null) {
                return;
            }

            if (translationResultList != null)
                Log.i(TAG, "End Translation: " + String.join(", ", translationResultList));

            int transCP;
            // This local shadows the field: the result is labelled by the engine the server
            // reported. An empty transEngine, from a reply without the field or a failed request,
            // gives 999 and skips the per-engine statistics.
            if (transEngine.equals("g")) {
                transCP = 0;
            } else if (transEngine.equals("u")) {
                transCP = 2;
            } else {
                transCP = 999;
            }

            // On error, no result is stored; only the no-result statistic and onTransError are
            // issued.
            if (errorCode != 0) {
                if (transCP == 0) {
                    TextSALogHelper.loggingNoResultFromCP_Google();
                } else if (transCP == 2) {
                    TextSALogHelper.loggingNoResultFromCP_Utrans();
                }
                listener.onTransError(errorCode);
                return;
            }

            if (transCP == 0) {
                TextSALogHelper.loggingResultFromCP_Google();
            } else if (transCP == 2) {
                TextSALogHelper.loggingResultFromCP_Utrans();
            }
            // Results are unescaped before they reach the translator and the listener.
            final var dto = new TranslateResponseDTO(
                    getSrcLangCode(),
                    getDstLangCode(),
                    modifyResultStr(translationResultList),
                    transCP);
            // This static field is shared by every translator instance and replaced on each
            // success.
            VisionCloudTranslator.mPreResultList = new ArrayList<TranslateResponseDTO>() {
                {
                    add(dto);
                }
            };

            // The result is stored on the translator before the listener is told.
            this.translator.setTranslationResult(mPreResultList);

            listener.onTransSuccess(mPreResultList);
        }

        /**
         * Errors reaching the subscriber are only logged: the listener is not called and the
         * subscription is not disposed on that path.
         */
        public void doRxExecute() {
            mBackgroundTask = Observable
                    .fromCallable(new TaskCallable(this, 0))
                    .subscribeOn(MainThreadScheduler.SCHEDULER)
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(new TaskResultConsumer(this, 0), ex -> logRxError((Throwable) ex));
        }

        /**
         * Any non-List value, such as the empty Flowable placeholder, is delivered as null; the
         * subscription is disposed after onPostExecute either way.
         */
        private void deliverResultToListener(Object data) {
            if (data instanceof List) {
                onPostExecute((List<String>) data);
            } else {
                onPostExecute(null);
            }
            if (mBackgroundTask != null) {
                mBackgroundTask.dispose();
            }
        }

        /**
         * A null result is replaced by an empty Flowable, which is not a List, so delivery treats
         * it as no result.
         */
        private Object doRxExecuteBackground() {
            Object data = doInBackground();
            if (data == null) {
                data = Flowable.empty();
            }
            return data;
        }

        /**
         * Static bridge to the private background step for callers holding a task reference.
         */
        public static Object runBackground(VisionCloudTranslationTask task) {
            return task.doRxExecuteBackground();
        }

        /**
         * Static bridge to the private delivery step.
         */
        public static void deliverResult(VisionCloudTranslationTask task, Object data) {
            task.deliverResultToListener(data);
        }

        public static void logError(Throwable throwable) {
            logRxError(throwable);
        }

        private static void logRxError(Throwable throwable) {
            Log.e(TAG, throwable.getMessage());
        }

        private List<String> getReqString() {
            return reqString;
        }

        private String getSrcLangCode() {
            return srcLangCode;
        }

        private String getDstLangCode() {
            return dstLangCode;
        }

        /**
         * Requires a "result" object and its "translatedText" array, otherwise JSONException. The
         * other fields are optional and only logged, except transEngine, which is kept for
         * onPostExecute.
         */
        private List<String> parse(String json) throws JSONException {
            List<String> trans = new ArrayList<>();
            JSONObject rootJson = new JSONObject(json);
            JSONObject result = rootJson.getJSONObject("result");

            if (!result.isNull("resultCode")) {
                String resultCode = result.getString("resultCode");
                Log.d(TAG, "resultCode:" + resultCode);
            }

            if (!result.isNull("resultMessage")) {
                String resultMessage = result.getString("resultMessage");
                Log.d(TAG, "resultMessage:" + resultMessage);
            }

            if (!result.isNull("sourceLanguage")) {
                String sourceLanguage = result.getString("sourceLanguage");
                Log.d(TAG, "sourceLanguage:" + sourceLanguage);
            }

            if (!result.isNull("targetLanguage")) {
                String targetLanguage = result.getString("targetLanguage");
                Log.d(TAG, "targetLanguage:" + targetLanguage);
            }

            if (!result.isNull("transEngine")) {
                transEngine = result.getString("transEngine");
                Log.d(TAG, "transEngine:" + transEngine);
            }

            // A missing array throws here, which doInBackground turns into error code 102.
            JSONArray resultTrans = result.getJSONArray("translatedText");
            for (int i = 0; i < resultTrans.length(); i++) {
                String current = resultTrans.getString(i);
                Log.d(TAG, "translatedText[" + i + "]:" + current);
                trans.add(current);
            }

            return trans;
        }

        /**
         * Stays "" unless the reply names an engine, which onPostExecute maps to 999.
         */
        private @NonNull String transEngine = "";

    }

    public static String getTag() {
        return TAG;
    }

    private static final String TAG = VisionCloudTranslator.class.getSimpleName();
}
