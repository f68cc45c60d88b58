/*
 * Sends a batch of text-translation requests to a VisionCloud translation endpoint and reports the
 * parsed reply to the translator's listener. translate() builds a new VisionCloudTranslationTask
 * and calls doRxExecute. That wraps the task in TaskCallable and TaskResultConsumer with kind 1,
 * so runBackgroundTask and then doInBackground build the JSON body and headers, post it and parse
 * the reply. The result comes back through deliverBackgroundResult to onPostExecute, which chooses
 * success or error from the errorCode field set by doInBackground and parse. Each translate() call
 * makes a fresh task, so errorCode and translationEngine start at their defaults for every run.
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
import androidx.core.util.InfoRecord;

import com.samsung.android.sdk.ocr.service.DebugLogger;
import com.samsung.android.visionintelligence.connect.ServerConnection;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.ServerHelper;
import com.samsung.android.visionintelligence.connect.VisionCloudServerConnection;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.lens.text.AbsTranslator;
import com.samsung.android.visionintelligence.lens.text.TranslateRequestDTO;
import com.samsung.android.visionintelligence.lens.text.TranslateResponseDTO;
import com.samsung.android.visionintelligence.lens.text.TranslatorManager;
import com.samsung.android.visionintelligence.lens.text.logging.TextSALogHelper;

import app.scheduler.MainScheduler;
import app.server.RequestBuilder;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import threading.MainThreadScheduler;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisionCloudTranslatorV4 extends AbsTranslator {
    private static final String TAG = VisionCloudTranslatorV4.class.getSimpleName();

    public VisionCloudTranslatorV4(TranslatorManager.TransParams mTransParams) {
        super(mTransParams);
        Log.d(TAG, "Construct");
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Calls the base translate() first. A task starts only when mTransPossible is true and a
     * parameter set is present; otherwise the method just logs, and no listener callback is made
     * from here.
     */
    @Override
    public void translate() {
        Log.i(TAG, "translate()");
        super.translate();
        if (!this.mTransPossible.get()) {
            Log.d(TAG, "skip_translate() impossible");
        } else if (this.mParamsContainer.get() == null) {
            Log.d(TAG, "skip_translate() parameters==null");
        } else {
            new VisionCloudTranslationTask(this).doRxExecute();
        }
    }

    /**
     * Holds one request batch and its outcome. The constructor copies the request list, transCP,
     * module and version name out of the parameters, and the background step reads only those
     * copies.
     */
    public static class VisionCloudTranslationTask {
        /**
         * Static, so the same 32-character value (a UUID's 36 characters minus its four dashes)
         * prefixes every trace id in the process.
         */
        private static final String translateQueryUUID = UUID.randomUUID().toString().replace("-", "");
        /**
         * Seventeen digits: four-digit year, then month, day, hour, minute, second and
         * millisecond.
         */
        private static final String DATE_TYPE_PATTERN = "yyyyMMddHHmmssSSS";
        private String mPackageVersionName;
        private final List<TranslateRequestDTO> translateRequestDTOList;
        private final VisionCloudTranslatorV4 translator;
        @NonNull
        private String translationEngine = "";
        /**
         * Zero means success. doInBackground and parse set 102 on failure, and onPostExecute
         * reports any nonzero value through onTransError.
         */
        private int errorCode = 0;
        /**
         * Value from getTransCp(). Only 2 adds a transEngine field to the request body, and 999 is
         * used when there are no parameters.
         */
        private final int transCP;
        private final String module;
        /**
         * Handle returned by subscribe in doRxExecute, disposed after the result is delivered.
         */
        private Disposable mBackgroundTask;

        /**
         * Reads the parameter container once. With no parameters the request list stays null, and
         * doInBackground's loop then throws inside its try block, which ends as error 102.
         */
        public VisionCloudTranslationTask(@NonNull VisionCloudTranslatorV4 translator) {
            this.translator = translator;

            TranslatorManager.TransParams params = translator.mParamsContainer.get();
            if (params != null) {
                this.translateRequestDTOList = params.getTranslateRequestDTO();
                this.transCP = params.getTransCp();
                this.mPackageVersionName = getPackageVersionName(params.getContext());
                this.module = params.getModule();
            } else {
                this.translateRequestDTOList = null;
                this.transCP = 999;
                this.mPackageVersionName = "";
                this.module = "";
            }
        }

        // Entry points used by the Rx callback classes
        public static Object runBackground(VisionCloudTranslationTask task) {
            return task.runBackgroundTask();
        }

        public static void deliverResult(VisionCloudTranslationTask task, Object result) {
            task.deliverBackgroundResult(result);
        }

        /**
         * Looks up the version name of the hard-coded package for the app-version header. A
         * missing package gives an empty string, and a null PackageInfo keeps the empty default.
         */
        private String getPackageVersionName(Context context) {
            String version = "";
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.samsung.android.visionintelligence", 0);
                version = packageInfo == null ? version : packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
            return version;
        }

        /**
         * Appends the current UTC time to the static prefix, so a trace id is 32 + 17 = 49
         * characters and differs between calls only in its time part.
         */
        private String getTraceId() {
            DateTimeFormatter nowDateFormatter = DateTimeFormatter.ofPattern(DATE_TYPE_PATTERN);
            LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
            return translateQueryUUID + now.format(nowDateFormatter);
        }

        /**
         * RxJava's fromCallable does not accept a null return, so a null list is replaced by
         * reactive.NullValue.instance(). That value is not a List, so deliverBackgroundResult
         * passes null on to onPostExecute.
         */
        private Object runBackgroundTask() {
            List<TranslateResponseDTO> result = doInBackground();
            if (result == null) {
                // read kept for its class initialization
                int defaultSize = Flowable.bufferSize();
                return reactive.NullValue.instance();
            }
            return result;
        }

        /**
         * A List goes to onPostExecute as it is and anything else goes as null. Afterwards the
         * subscription handle is disposed if doRxExecute has already stored it.
         */
        private void deliverBackgroundResult(Object result) {
            if (result instanceof List) {
                onPostExecute((List<TranslateResponseDTO>) result);
            } else {
                onPostExecute(null);
            }
            if (mBackgroundTask != null) {
                mBackgroundTask.dispose();
            }
        }

        /**
         * Called through DispatchConsumer kind 1 when the Rx chain signals an error. It only logs,
         * so the listener gets no callback in that case.
         */
        public static void logError(Throwable error) {
            logErrorMessage(error);
        }

        private static void logErrorMessage(Throwable error) {
            Log.e(TAG, error.getMessage());
        }

        /**
         * Turns the background result into at most one listener call. Nothing happens without a
         * translator or a listener; otherwise a nonzero errorCode takes precedence over the
         * responses.
         */
        private void onPostExecute(List<TranslateResponseDTO> responses) {
            int transEngine;
            if (translator == null) {
                return;
            }
            AbsTranslator.OnTranslatorListener listener = translator.mOnTranslatorListenerContainer.get();
            if (listener == null) {
                return;
            }
            if (responses != null) {
                Log.i(TAG, "End Translation: " + responses);
            }
            // Uses the last non-null transEngine string that parse saw. For example, a reply whose
            // items say "g" and then "u" is logged as engine 2; any other string gives 999 and no
            // engine-specific log.
            if (this.translationEngine.equals("u")) {
                transEngine = 2;
            } else if (this.translationEngine.equals("g")) {
                transEngine = 0;
            } else {
                transEngine = 999;
            }
            // On error the responses are dropped and the translator's result is left unchanged.
            // Only engines 2 and 0 get a no-result log entry.
            if (this.errorCode != 0) {
                if (transEngine == 2) {
                    TextSALogHelper.loggingNoResultFromCP_Utrans();
                } else if (transEngine == 0) {
                    TextSALogHelper.loggingNoResultFromCP_Google();
                }
                listener.onTransError(this.errorCode);
                return;
            }
            if (transEngine == 2) {
                TextSALogHelper.loggingResultFromCP_Utrans();
            } else if (transEngine == 0) {
                TextSALogHelper.loggingResultFromCP_Google();
            }
            // The list is stored on the translator before onTransSuccess runs. It is null only
            // when the background result was not a List.
            this.translator.setTranslationResult(responses);
            listener.onTransSuccess(responses);
        }

        /**
         * Expects a top-level "result" object with optional resultCode and resultMessage and a
         * required "translations" array. A missing "translations" or "translatedText" array throws
         * JSONException, which doInBackground turns into error 102.
         */
        private List<TranslateResponseDTO> parse(String responseJson) throws JSONException {
            JSONObject responseWhole = new JSONObject(responseJson);
            // org.json treats both an absent key and a JSON null as null here. Either case returns
            // an empty list with errorCode 102, so onPostExecute reports an error rather than an
            // empty success.
            if (responseWhole.isNull("result")) {
                Log.e(TAG, "result is null with response:" + responseJson);
                this.errorCode = 102;
                return Collections.emptyList();
            }
            JSONObject result = responseWhole.getJSONObject("result");
            Log.d(TAG, "parse() response:" + responseJson);

            if (!result.isNull("resultCode")) {
                androidx.activity.StringLogHelpers.logDebugText("resultCode:", result.getString("resultCode"), TAG);
            }
            if (!result.isNull("resultMessage")) {
                androidx.activity.StringLogHelpers.logDebugText("resultMessage:", result.getString("resultMessage"), TAG);
            }

            JSONArray translations = result.getJSONArray("translations");
            ArrayList<TranslateResponseDTO> responses = new ArrayList<TranslateResponseDTO>();
            for (int i = 0; i < translations.length(); ++i) {
                String srcLang = null;
                String dstLang = null;
                int transEngine = 999;
                ArrayList<String> strList = new ArrayList<String>();

                JSONObject translation = translations.getJSONObject(i);

                if (!translation.isNull("sourceLanguage")) {
                    srcLang = translation.getString("sourceLanguage");
                    androidx.activity.StringLogHelpers.logDebugText("sourceLanguage:", srcLang, TAG);
                }
                if (!translation.isNull("targetLanguage")) {
                    dstLang = translation.getString("targetLanguage");
                    androidx.activity.StringLogHelpers.logDebugText("targetLanguage:", dstLang, TAG);
                }

                // Per item, "g" maps to 0, "u" to 2, and any other or missing value to 999. The
                // field keeps the raw string for onPostExecute and is overwritten by each item
                // that has one.
                if (!translation.isNull("transEngine")) {
                    this.translationEngine = translation.getString("transEngine");
                    if (this.translationEngine.equals("g")) {
                        transEngine = 0;
                    } else if (this.translationEngine.equals("u")) {
                        transEngine = 2;
                    }
                    DebugLogger.appendAndLog(new StringBuilder("transEngine:"), this.translationEngine, TAG);
                }

                JSONArray translatedText = translation.getJSONArray("translatedText");
                for (int j = 0; j < translatedText.length(); ++j) {
                    String text = translatedText.getString(j);
                    Log.d(TAG, "translatedText[" + j + "]:" + text);
                    strList.add(text);
                }

                // Missing language fields stay null in the DTO, and each item becomes one response
                // in reply order.
                responses.add(new TranslateResponseDTO(srcLang, dstLang, strList, transEngine));
            }
            return responses;
        }

        /**
         * Builds the body from every request DTO, adds the headers, posts the request and parses
         * the reply. Any Exception along the way, including a null request list, ends as an empty
         * list with errorCode 102.
         */
        private List<TranslateResponseDTO> doInBackground(Void... params) {
            List<TranslateResponseDTO> responses;
            // These early exits leave errorCode at 0. onPostExecute checks the translator and the
            // listener again before making any callback.
            if (this.translator == null) {
                Log.w(TAG, "skip_bkg_translation_translator==null");
                return Collections.emptyList();
            }
            if (this.translator.mOnTranslatorListenerContainer.get() == null) {
                Log.w(TAG, "skip_bkg_translation_listener==null");
                return Collections.emptyList();
            }

            Log.i(TAG, "Start Translation with V4 ");

            try {
                JSONObject translationJsonData = new JSONObject();
                JSONArray jsonTranslatedTextContents = new JSONArray();
                // Each DTO becomes an object with "text", "sourceLanguage" and "targetLanguage".
                // For example, strList ["Hi","Bye"] with an empty srcLang and dstLang "ko" gives
                // text ["Hi","Bye"], sourceLanguage "unknown" and targetLanguage "ko".
                for (TranslateRequestDTO element : translateRequestDTOList) {
                    JSONObject jsonTranslatedTextContent = new JSONObject();
                    JSONArray textUnits = new JSONArray();
                    element.strList.forEach(textList -> textUnits.put(textList));

                    jsonTranslatedTextContent.put("text", textUnits);
                    jsonTranslatedTextContent.put("sourceLanguage", TextUtils.isEmpty(element.srcLang) ? "unknown" : element.srcLang);
                    jsonTranslatedTextContent.put("targetLanguage", element.dstLang);
                    jsonTranslatedTextContents.put(jsonTranslatedTextContent);
                }
                translationJsonData.put("translations", jsonTranslatedTextContents);
                // Only transCP 2 adds transEngine "u" to the body; for any other value the field
                // is left out.
                if (this.transCP == 2) {
                    translationJsonData.put("transEngine", "u");
                }
                String traceId = getTraceId();
                Log.i(TAG, "VisionCloud traceId : " + traceId + " module:" + module);
                Log.d(TAG, "VisionCloud json : " + translationJsonData);

                // Both timeouts are set to 20000 and the body is attached before the mandatory
                // headers are added to the same builder.
                RequestBuilder b = new RequestBuilder();
                b.connectTimeout = 20000;
                b.readTimeout = 20000;
                b.setJsonData(translationJsonData);
                RequestBuilder requestBuilder = addMandatoryHeaders(b, traceId);

                // v4 is used when FeatureInitializer.onDeviceOcr is true and v3 otherwise, and the
                // port is always 443. For example, a base B gives B:443/visioncloud/v4/translate.
                String path = FeatureInitializer.onDeviceOcr ? "/visioncloud/v4/translate" : "/visioncloud/v3/translate";
                String url = new StringBuilder().append(ServerHelper.getTranslationUrl()).append(":").append("443").append(path).toString();
                InfoRecord apiResult = kotlin.reflect.full.VisionCloudRequests.request(VisionCloudServerConnection.ServerType.TRANSLATION, ServerConnection.Method.POST, url, null, requestBuilder.build());
                // Recorded on AbsTranslator only after the request returns without throwing and
                // before the reply is parsed, so a parse failure still leaves it set.
                AbsTranslator.mPreRequestList = translateRequestDTOList;
                responses = parse((String) apiResult.extra);
            } catch (Exception e) {
                Log.e(TAG, "Error", e);
                this.errorCode = 102;
                return Collections.emptyList();
            }
            return responses;
        }

        /**
         * Sets the identity, device, auth and trace headers on the given builder and returns that
         * same instance.
         */
        private RequestBuilder addMandatoryHeaders(@NonNull RequestBuilder builder, String traceId) {
            builder.setHeader(ServerConnection.RequestProperty.VisionCloud_AppId, ServerHelper.getHashedKey());
            builder.setHeader(ServerConnection.RequestProperty.VisionCloud_AppVersion, this.mPackageVersionName);
            builder.setHeader(ServerConnection.RequestProperty.VisionCloud_Build, Build.ID);
            builder.setHeader(ServerConnection.RequestProperty.VisionCloud_Csc, SemSystemProperties.getSalesCode());
            builder.setHeader(ServerConnection.RequestProperty.VisionCloud_Model, Build.MODEL);
            builder.setHeader(ServerConnection.RequestProperty.VisionCloud_OS, String.valueOf(Build.VERSION.RELEASE));
            builder.setHeader(ServerConnection.RequestProperty.VisionCloud_name, "WelnetixVision" + ":" + this.module);

            // Built for each request from the hashed key and the stored time divided by 1000 with
            // integer division; for example, 12345 gives "12".
            builder.setHeader(ServerConnection.RequestProperty.VisionCloud_authToken, new TokenGenerator().createToken(ServerHelper.getHashedKey(), String.valueOf(NetworkTime.getNetworkOrSystemStoredTime() / 1000)));
            builder.setHeader(ServerConnection.RequestProperty.VisionCloud_traceId, traceId);
            return builder;
        }

        public void doRxExecute() {
            // Kind 1 routes TaskCallable and TaskResultConsumer to this class's runBackground and
            // deliverResult, and routes DispatchConsumer 1 to this class's logError.
            TaskCallable fn = new TaskCallable(this, 1);
            io.reactivex.Observable ob = io.reactivex.Observable.fromCallable(fn);
            // The callable is subscribed on MainThreadScheduler.scheduler and its result is
            // delivered on MainScheduler.getScheduler(). The returned Disposable is kept in
            // mBackgroundTask so deliverBackgroundResult can dispose it.
            this.mBackgroundTask = ob.subscribeOn(MainThreadScheduler.scheduler).observeOn(MainScheduler.getScheduler()).subscribe(
                    new TaskResultConsumer(this, 1),
                    new DispatchConsumer(1)
            );
        }
    }
}
