/*
 * Translates the strings of the first request DTO through the Google Translate API client and
 * reports the outcome to the registered listener. translate() lets the inherited check run first.
 * It then builds a GoogleTransTask, which copies the strings and language codes at construction.
 * doRxExecute runs the network call on MainThreadScheduler.SCHEDULER and delivers the result on
 * MainScheduler. Before the listener is told, handleResult turns a missing result into error 102
 * and onPostExecute unescapes HTML entities in successful text.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.os.SemSystemProperties;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.HttpRequest;
import com.google.api.services.translate.Translate;
import com.google.api.services.translate.TranslateRequest;
import com.google.api.services.translate.TranslateRequestInitializer;
import com.google.api.services.translate.model.TranslationsListResponse;
import com.google.api.services.translate.model.TranslationsResource;
import com.samsung.android.visionintelligence.lens.text.logging.TextSALogHelper;
import com.samsung.android.visionintelligence.lens.text.util.TxtPackageUtil;
import com.samsung.android.visionintelligence.util.Abc;

import io.reactivex.disposables.Disposable;
import reactive.NullValue;
import app.scheduler.MainScheduler;
import threading.MainThreadScheduler;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleTranslator extends AbsTranslator {
    private static final String TAG = GoogleTranslator.class.getSimpleName();

    /**
     * Applied as both the connect and the read timeout of every request.
     */
    private static final int HTTP_REQUEST_TIMEOUT = 5000;	//ms

    public GoogleTranslator(TranslatorManager.TransParams transParams) {
        super(transParams);
        Log.d(TAG, "Construct");
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void translate() {
        Log.i(TAG, "translate");

        super.translate();
        if (!mTransPossible.get()) return;

        GoogleTransTask googleTransTask = new GoogleTransTask(this);
        googleTransTask.doRxExecute();
    }

    /**
     * Unescapes the listed HTML entities. "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;"
     * instead of "<". A null list yields an empty list.
     */
    public static List<String> modifyResultStr(@Nullable List<String> originList) {
        ArrayList<String> modifiedList = new ArrayList<>();
        if (originList != null ) {
            for (String origin : originList) {
                String modified = origin
                        .replace("&lt;", "<")
                        .replace("&gt;", ">")
                        .replace("&quot;", "\"")
                        .replace("&#035;", "#")
                        .replace("&#39;", "'")
                        .replace("&amp;", "&");
                modifiedList.add(modified);
            }
        }
        return modifiedList;
    }

    public static class GoogleTransTask {
        private final GoogleTranslator translator;
        private final List<String> reqString;
        private final String srcLangCode;
        private final String dstLangCode;
        private Disposable mGoogleTransTaskDisposable;

        public GoogleTransTask(@NonNull GoogleTranslator translator) {
            this.translator = translator;
            // Only the first DTO is used; without params all three fields stay null.
            TranslatorManager.TransParams transParams = translator.mParamsContainer.get();
            if (transParams != null) {
                reqString = transParams.getTranslateRequestDTO().get(0).strList;
                srcLangCode = transParams.getTranslateRequestDTO().get(0).srcLang;
                dstLangCode = transParams.getTranslateRequestDTO().get(0).dstLang;
            }else {
                reqString = null;
                srcLangCode = null;
                dstLangCode = null;
            }
        }

        /**
         * A null result means failure and is reported as error 102. An empty list still takes the
         * success path and produces one DTO with no strings. Nothing is reported once the listener
         * is gone.
         */
        private void onPostExecute(List<String> result) {
            AbsTranslator translator = this.translator;
            if (translator == null) {
                return;
            }
            OnTranslatorListener listener = translator.mOnTranslatorListenerContainer.get();
            if (listener == null) {
                return;
            }
            Log.i(GoogleTranslator.getTag(), "End Translation");
            if (result == null) {
                TextSALogHelper.loggingNoResultFromCP_Google();
                listener.onTransError(102);
            } else {
                TextSALogHelper.loggingResultFromCP_Google();
                ArrayList<TranslateResponseDTO> resultList = new ArrayList<TranslateResponseDTO>() {
                    {
                        add(new TranslateResponseDTO(srcLangCode, dstLangCode, modifyResultStr(result), 0));
                    }
                };

                translator.setTranslationResult(resultList);

                // translation result
                listener.onTransSuccess(resultList);
            }
        }

        /**
         * Each guard returns an empty list, not null, so a missing context or listener reaches
         * onPostExecute as an empty success.
         */
        private List<String> doInBackground(Void... params) {
            AbsTranslator translator = this.translator;
            if (translator == null) {
                Log.w(getTag(), "skip_bkg_translate_translator==null");
                return Collections.emptyList();
            }

            Context context = translator.mContextContainer.get();
            if (context == null) {
                Log.w(getTag(), "skip_bkg_translate_context==null");
                return Collections.emptyList();
            }

            OnTranslatorListener listener = translator.mOnTranslatorListenerContainer.get();
            if (listener == null) {
                Log.w(getTag(), "skip_bkg_translate_listener==null");
                return Collections.emptyList();
            }

            // Debuggable builds use Abc.gTGD() and other builds use Abc.gTGK(); an empty value
            // stops the call.
            final String tgk = SemSystemProperties.getBoolean("ro.debuggable", false)
                    ? Abc.gTGD() : Abc.gTGK();
            if (TextUtils.isEmpty(tgk)) {
                Log.e(getTag(), "tgk==empty");
                return Collections.emptyList();
            }
            HttpTransport httpTransport = new com.google.api.client.http.javanet.NetHttpTransport();
            AndroidJsonFactory jsonFactory = AndroidJsonFactory.getDefaultInstance();

			// The method reference installs configureTimeouts on every HTTP request this client
			// creates.
			Translate.Builder builder = new Translate.Builder(httpTransport, jsonFactory, GoogleTransTask::configureTimeouts);
			builder.setRootUrl(com.samsung.android.visionintelligence.lens.data.LensServer.rewrite(Translate.DEFAULT_ROOT_URL));
			// Each request also carries the package name and the value TxtPackageUtil.getSignature
			// returns, in the X-Android-Package and X-Android-Cert headers.
			builder.setGoogleClientRequestInitializer(new TranslateRequestInitializer(tgk) {
				@Override
				public void initializeTranslateRequest(TranslateRequest<?> request) throws java.io.IOException {
					super.initializeTranslateRequest(request);
					String packageName = context.getPackageName();
					String sha1 = TxtPackageUtil.getSignature(context.getPackageManager(), packageName);
					request.getRequestHeaders().set("X-Android-Package", packageName);
					request.getRequestHeaders().set("X-Android-Cert", sha1);
				}
			});

            Log.i(getTag(), "Start Translation: " + srcLangCode + " -> " + dstLangCode);
            TextSALogHelper.loggingTranslation_Google(srcLangCode, dstLangCode);

            try {
                defaultHttpPolicy();// allow network access on this thread
                Translate translate = builder.build();
                // The "model" parameter set to "nmt" selects the service's neural translation
                // model; the source language is optional.
                TranslationsListResponse response = translate.translations().list(reqString, dstLangCode)
                        .setSource(srcLangCode) // optional
                        .set("model", "nmt").execute();
				if (response == null) {
					return Collections.emptyList();
				} else {
                    mPreRequestList = new ArrayList<TranslateRequestDTO>() {
							{
								add(new TranslateRequestDTO(GoogleTransTask.this.srcLangCode, GoogleTransTask.this.dstLangCode, GoogleTransTask.this.reqString, 999.0D));
							}
						};
                    List<String> transedList = new ArrayList<>();
                    // Translations come back in request order, so index i matches
                    // reqString.get(i).
                    for (TranslationsResource transResource : response.getTranslations()) {
                        transedList.add(transResource.getTranslatedText());
                    }
                    return transedList;
                }
            } catch (SocketTimeoutException e) {
                Log.e(getTag(), "GoogleTask Exception = " + e.toString());
                return null;
            } catch (Exception e) {
                Log.e(getTag(), "GoogleTask Exception = " + e.toString());
                return null;
            }
        }

        public static void applyHttpTimeouts(HttpRequest request) {
            configureTimeouts(request);
        }

        /**
         * Exceptions are logged and swallowed, so the request keeps its default timeouts.
         */
        private static void configureTimeouts(HttpRequest request) {
            try {
                request.setConnectTimeout(HTTP_REQUEST_TIMEOUT);
                request.setReadTimeout(HTTP_REQUEST_TIMEOUT);
            } catch (Exception e) {
                Log.e(getTag(), "HttpRequestInitializer Exception = " + e.toString());
            }
        }

        /** Runs the task's background work, as its own subscription does. */
        static Object runDoInBackground(GoogleTransTask task) {
            return task.runInBackground();
        }

        private Object runInBackground() {
            Object returnVal = doInBackground();
            // RxJava 2 callables may not emit null, so null is wrapped in NullValue; handleResult
            // turns any non-List into onPostExecute(null).
            return returnVal != null ? returnVal : NullValue.instance();
        }

        /** Hands a background result to the task, as its own subscription does. */
        static void postBackgroundResult(GoogleTransTask task, Object result) {
            task.handleResult(result);
        }

        private void handleResult(Object result) {
            if (result instanceof List) {
                onPostExecute((List)result);
            } else {
                onPostExecute(null);
            }
            // Disposed after delivery, since the single emission is complete.
            mGoogleTransTaskDisposable.dispose();
        }

        private static void defaultHttpPolicy() {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
            // Replaces the thread policy of whichever thread runs this, permitting network calls
            // there from then on.
            StrictMode.setThreadPolicy(policy);
        }

        public void doRxExecute() {
			// The single emission runs runInBackground on MainThreadScheduler.SCHEDULER and hands
			// its value to handleResult on MainScheduler's scheduler.
			mGoogleTransTaskDisposable = io.reactivex.Observable.fromCallable(this::runInBackground)
					.subscribeOn(MainThreadScheduler.SCHEDULER)
					.observeOn(MainScheduler.getScheduler())
					.subscribe(this::handleResult, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    	}
    }
}
