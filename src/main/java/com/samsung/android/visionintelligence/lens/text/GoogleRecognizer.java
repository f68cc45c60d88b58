/*
 * Sends one image to the Google Cloud Vision annotate endpoint for document text detection, then
 * hands the response or an error code to the recognizer's listener. recognize creates a single-use
 * GoogleRecogTask, and its doRxExecute runs the background step through RxJava and routes the
 * result into handleResult and onPostExecute. doInBackground checks the context, params, listener,
 * network state and image, then builds the request with an optional language hint from
 * getLanguageHint. It records any failure in errorCode, and together with startTime this is the
 * state the background step leaves for onPostExecute to read.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SemSystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.http.HttpRequest;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.VisionRequest;
import com.google.api.services.vision.v1.VisionRequestInitializer;
import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.api.services.vision.v1.model.ImageContext;
import com.samsung.android.visionintelligence.lens.text.logging.TextSALogHelper;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtPackageUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;
import com.samsung.android.visionintelligence.util.Abc;

import io.reactivex.disposables.Disposable;
import reactive.NullValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.scheduler.MainScheduler;
import threading.MainThreadScheduler;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.samsung.android.visionintelligence.lens.data.LensServer;

public class GoogleRecognizer extends AbsRecognizer {
    private static final String TAG = GoogleRecognizer.class.getSimpleName();

    // Used for both the connect and the read timeout
    private static final int HTTP_REQUEST_TIMEOUT = 15000;

    /**
     * Built lazily by getHintLanguageCodeSetNonZh on first use and reused afterwards; holds the
     * non-Chinese language codes that may be sent as hints.
     */
    private HashSet<String> hintLanguageCodeSetNonZh;

    /**
     * Constructor
     */
    public GoogleRecognizer(RecogManager.RecogParams recogParams) {
        super(recogParams);
        Log.d(TAG, "Construct");
    }

    /**
     * Static bridge to the private getLanguageHint, so the request builder inside GoogleRecogTask
     * can reach it through an explicit recognizer reference.
     */
    public static List getLanguageHintFor(GoogleRecognizer recognizer, String desiredLang) {
        return recognizer.getLanguageHint(desiredLang);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Builds the set once, and later calls return the same instance; a code outside it, such as
     * "en", produces no hint at all.
     */
    private HashSet<String> getHintLanguageCodeSetNonZh() {
        if (hintLanguageCodeSetNonZh == null) {
            hintLanguageCodeSetNonZh = new HashSet<String>();
            hintLanguageCodeSetNonZh.addAll(Arrays.asList(
                    "ko", "ja", "ru", "be", "bg", "el", "mk", "sr", "uk",

                    // Vietnamese
                    "vi",

                    // Arabic, Assamese, Bengali, Persian, Hebrew, Hindi, Kazakh, Kirghiz, Mongolian,
                    // Marathi, Nepali, Pashto, Tamil, Thai, Urdu, Sanskrit
                    "ar", "as", "bn", "fa", "iw", "hi", "kk", "ky", "mn", "mr", "ne", "ps", "ta", "th", "ur", "sa"
            ));
        }
        return hintLanguageCodeSetNonZh;
    }

    /**
     * Maps the desired OCR language to at most one hint: both Chinese script variants collapse to
     * "zh" (e.g. "zh-Hant" gives [zh]), a listed code such as "ko" gives [ko], and anything else
     * gives an empty list, which makes the caller omit the ImageContext. desiredLang must be
     * non-null because equals is called on it.
     */
    private List<String> getLanguageHint(String desiredLang) {
        ArrayList<String> list = new ArrayList<>();

        if (desiredLang.equals("zh-Hans") || desiredLang.equals("zh-Hant")) {
            list.add("zh");
        } else {
            if (getHintLanguageCodeSetNonZh().contains(desiredLang)) {
                list.add(desiredLang);
            }
        }

        Log.v(TAG, "language hint : " + list);
        return list;
    }

    /**
     * Start recognizing
     */
    @Override
    public void recognize() {
        Log.i(TAG, "recognize");
        // A new task is created per call, so errorCode and startTime never carry over from one
        // recognition to the next.
        GoogleRecogTask task = new GoogleRecogTask(this);
        task.doRxExecute();
    }

    /**
     * Single-use worker for one recognition, holding the owning recognizer, the Rx subscription
     * and the error code set during the background step. Its public static methods are bridges
     * that expose the private steps to other classes.
     */
    public static class GoogleRecogTask {

        /**
         * Cloud Vision feature type names; the request built below always uses
         * DOCUMENT_TEXT_DETECTION.
         */
        public interface TextDetectionType {
            String DOCUMENT_TEXT_DETECTION = "DOCUMENT_TEXT_DETECTION";
            String TEXT_DETECTION = "TEXT_DETECTION";
        }

        private final GoogleRecognizer recognizer;
        /**
         * Assigned by doRxExecute and disposed in handleResult once the outcome has been
         * delivered.
         */
        private Disposable mBackgroundTask;
        private long startTime;
        /**
         * Stays 0 unless doInBackground hits a failure; onPostExecute reports failure instead of
         * success when it is non-zero.
         */
        private int errorCode = 0;

        public GoogleRecogTask(GoogleRecognizer object) {
            this.recognizer = object;
        }

        public static void applyHttpTimeouts(HttpRequest httpRequest) {
            setTimeouts(httpRequest);
        }

        public static void deliverResult(GoogleRecogTask task, Object result) {
            task.handleResult(result);
        }

        public static Object runInBackground(GoogleRecogTask task) {
            return task.runBackground();
        }

        public static void logError(Throwable th) {
            reportError(th);
        }

        public static GoogleRecognizer getRecognizer(GoogleRecogTask task) {
            return task.recognizer;
        }

        /**
         * Returns the Vision response, or null on failure. The early checks on recognizer,
         * context, params and listener return null with errorCode still 0. After them, being
         * offline sets 1004, and a recycled Bitmap, a KeyFrame with no buffer or any other data
         * type sets 1002. An empty key sets 1001, a socket timeout sets 1005 and any other IO
         * error sets 1003.
         */
        private BatchAnnotateImagesResponse doInBackground(Void... unused) {
            if (recognizer == null) {
                Log.w(GoogleRecognizer.getTag(), "skip_doInBackground_recognizer==null");
                return null;
            }

            Context context = recognizer.mContextContainer.get();
            if (context == null) {
                Log.w(GoogleRecognizer.getTag(), "skip_doInBackground_context==null");
                return null;
            }

            RecogManager.RecogParams recogParams = recognizer.mParamsContainer.get();
            if (recogParams == null) {
                Log.w(GoogleRecognizer.getTag(), "skip_doInBackground_params==null");
                return null;
            }

            OnRecognizerListener onRecognizerListener = recognizer.mOnRecognizerListenerContainer.get();
            if (onRecognizerListener == null) {
                Log.w(GoogleRecognizer.getTag(), "skip_doInBackground_listener==null");
                return null;
            }
            Log.i(GoogleRecognizer.getTag(), "Start Recognition");
            // Read by onPostExecute to log how long the recognition took.
            startTime = System.currentTimeMillis();

            if (TxtUtil.isNetworkOnline(context) == TxtUtil.NetworkStatus.OFFLINE) {
                errorCode = 1004;
                return null;
            }

            // Checks the data type up front, so no request objects are built for data that cannot
            // be sent.
            Object recogData = recogParams.getRecogData();
            if (recogData instanceof Bitmap) {
                if (((Bitmap) recogData).isRecycled()) {
                    errorCode = 1002;
                    return null;
                }
            } else if (recogData instanceof KeyFrame) {
                if (((KeyFrame) recogData).getBuffer() == null) {
                    errorCode = 1002;
                    return null;
                }
            } else {
                errorCode = 1002;
                return null;
            }

            // The key source depends on whether the device reports itself as debuggable; see
            // getGoogleApiKey.
            final String tgk = getGoogleApiKey();

            if (TextUtils.isEmpty(tgk)) {
                Log.e(GoogleRecognizer.getTag(), "tgk==empty");
                errorCode = 1001;
                return null;
            }

            BatchAnnotateImagesRequest request = new BatchAnnotateImagesRequest();

            AnnotateImageRequest mAnnotateImageRequest = new AnnotateImageRequest();

            // Set image to analyze
            final Image mBase64EncodedImage = new Image();

            // Initialize Vision Request
            VisionRequestInitializer mVisionRequestInitializer = new VisionRequestInitializer(tgk) {
                // Besides the key applied by the superclass, every request this client builds
                // carries the app's package name and signing certificate as headers, read from the
                // context captured above.
                @Override
                public void initializeVisionRequest(VisionRequest<?> requests) throws IOException {
                    super.initializeVisionRequest(requests);
                    String packageName = context.getPackageName();
                    String signature = TxtPackageUtil.getSignature(context.getPackageManager(), packageName);

                    requests.getRequestHeaders().set("X-Android-Package", packageName);
                    requests.getRequestHeaders().set("X-Android-Cert", signature);
                }
            };

            // Create request
            com.google.api.services.vision.v1.Vision.Builder builder =
                    new com.google.api.services.vision.v1.Vision.Builder(new NetHttpTransport(), com.google.api.client.json.gson.GsonFactory.getDefaultInstance(), new ErrorConsumer(2));
            // The initializer attaches the key and headers to each request built by mVision;
            // LensServer.rewrite derives the actual root URL from the library default.
            builder.setVisionRequestInitializer(mVisionRequestInitializer);
            builder.setRootUrl(LensServer.rewrite(Vision.DEFAULT_ROOT_URL));
            Vision mVision = builder.build();

            try {
                // Bitmap or KeyFrame
                byte[] imageInByte;
                // The data is read here, so the Bitmap's recycled state is checked again right
                // before it is scaled and compressed.
                if (recogParams.getRecogData() instanceof Bitmap) {
                    // Bitmap
                    Bitmap bitmap = (Bitmap) recogParams.getRecogData();
                    if (bitmap == null || bitmap.isRecycled()) {
                        errorCode = 1002;
                        return null;
                    }

                    boolean resizeable = recogParams.getResizeable();
                    float ratio = recogParams.getResizeRatio();
                    // Scales only when resizing is allowed and the ratio is not 1. Adding 0.5
                    // before the int cast rounds to the nearest pixel, e.g. width 1001 at ratio
                    // 0.5 gives 500.5 + 0.5 = 501. The listener is told which ratio was applied.
                    if (resizeable && ratio != 1.0f) {
                        int resizedWidth = (int) (bitmap.getWidth() * recogParams.getResizeRatio() + 0.5f);
                        int resizedHeight = (int) (bitmap.getHeight() * recogParams.getResizeRatio() + 0.5f);
                        bitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);
                        onRecognizerListener.onResizeComplete(ratio);
                    }

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // JPEG at quality 100, whereas a KeyFrame buffer is sent as it is, without
                    // recompression.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    imageInByte = stream.toByteArray();
                } else {
                    // KeyFrame
                    KeyFrame keyframe = (KeyFrame) recogParams.getRecogData();
                    imageInByte = keyframe.getBuffer();
                }

                // Make server request
                request.setRequests(new ArrayList<AnnotateImageRequest>() {{

                    // Encode image and set image to analyze
                    mBase64EncodedImage.encodeContent(imageInByte);
                    // The double-brace initializer body runs while the list is constructed. So the
                    // image, features and optional hint are all set on mAnnotateImageRequest
                    // before it is added as the only request in the batch.
                    mAnnotateImageRequest.setImage(mBase64EncodedImage);

                    // Detect text type
                    mAnnotateImageRequest.setFeatures(new ArrayList<Feature>() {{
                        // Set text detect (=DOCUMENT_TEXT_DETECTION or TEXT_DETECTION)
                        Feature labelDetection = new Feature();

                        labelDetection.setType(TextDetectionType.DOCUMENT_TEXT_DETECTION);

                        // Caps the results for this feature at 10.
                        labelDetection.setMaxResults(10);
                        add(labelDetection);
                    }});

                    // Set language hint for OCR unless automatic language detection is on
                    if (!TxtLangUtil.isLangAutoDetection(context)) {
                        // An explicit OCR language in the params takes precedence; otherwise the
                        // saved OCR language is used.
                        String tmpDesiredOcrLangCode = TextUtils.isEmpty(recogParams.getDesiredOcrLangCode()) ? TxtLangUtil.loadOcrLanguage(context).getLangCode() : recogParams.getDesiredOcrLangCode();
                        List<String> languageHint = getLanguageHintFor(getRecognizer(GoogleRecogTask.this), tmpDesiredOcrLangCode);
                        // An empty hint list leaves the ImageContext unset, so the service
                        // receives no language hint.
                        if (languageHint.size() > 0) {
                            ImageContext imageContext = new ImageContext();
                            imageContext.setLanguageHints(languageHint);
                            mAnnotateImageRequest.setImageContext(imageContext);
                        }
                        Log.i(GoogleRecognizer.getTag(), "LanguageHints languages:" + languageHint +
                                " _LangCode():" + TxtLangUtil.loadOcrLanguage(context).getLangCode() +
                                " _DesiredOcrLangCode():" + recogParams.getDesiredOcrLangCode());
                    }

                    add(mAnnotateImageRequest);
                }});

                // Send request
                Vision.Images.Annotate annotate = mVision.images().annotate(request);
                // Sends the request body without gzip compression.
                annotate.setDisableGZipContent(true);
                Log.v(GoogleRecognizer.getTag(), "created Cloud Vision request object, sending request");

                Log.i(GoogleRecognizer.getTag(), "AnnotateImageRequest execute");
                // Logs the hints as one string, which is "auto" when no ImageContext was set; see
                // getLanguageHints.
                TextSALogHelper.loggingImageRecognition_Google(getLanguageHints(mAnnotateImageRequest.getImageContext()));
                return annotate.execute();
            } catch (SocketTimeoutException e) {
                Log.e(GoogleRecognizer.getTag(), "SocketTimeoutException : " + e.getMessage());
                errorCode = 1005;
            } catch (IOException e) {
                Log.e(GoogleRecognizer.getTag(), "IOException : " + e.getMessage());
                errorCode = 1003;
            }
            return null;
        }

        private String getGoogleApiKey() {
            // ro.debuggable defaults to false when the property is absent, which selects Abc.gTGK.
            boolean isDebuggable = SemSystemProperties.getBoolean("ro.debuggable", false);

            String tgk = isDebuggable ? Abc.gTGD() : Abc.gTGK();
            Log.i(GoogleRecognizer.getTag(), "doInBackground() isDebuggable:" + isDebuggable);
            return tgk;
        }

        /**
         * Joins the hints with ";" for logging, e.g. [zh] gives "zh" and [ko, ja] gives "ko;ja";
         * null elements add no text, but their separators remain. With no ImageContext or an empty
         * hint list, it returns "auto".
         */
        private String getLanguageHints(ImageContext imageContext) {
            String result = "auto";
            if (imageContext != null) {
                List<String> languageHints = imageContext.getLanguageHints();
                if (languageHints != null && languageHints.size() > 0) {
                    Iterator<String> it = languageHints.iterator();
                    if (it == null) {
                        return null;
                    } else if (!it.hasNext()) {
                        return "";
                    } else {
                        Object element = it.next();
                        if (it.hasNext()) {
                            StringBuilder strBuilder = new StringBuilder(256);
                            if (element != null)
                                strBuilder.append(element);
                            while (it.hasNext()) {
                                strBuilder.append(";");
                                element = it.next();
                                if (element != null)
                                    strBuilder.append(element);
                            }
                            return strBuilder.toString();
                        } else if (element != null) {
                            return element.toString();
                        }
                        return "";
                    }
                }
            }
            return result;
        }

        /**
         * Applies the same 15000 ms to the connect and read timeouts; any exception is logged and
         * swallowed, so it never reaches the caller.
         */
        private static void setTimeouts(HttpRequest httpRequest) {
            try {
                httpRequest.setConnectTimeout(HTTP_REQUEST_TIMEOUT);
                httpRequest.setReadTimeout(HTTP_REQUEST_TIMEOUT);
            } catch (Exception e) {
                Log.e(GoogleRecognizer.getTag(), "HttpRequestInitializer Exception = " + e.toString());
            }
        }

        /**
         * RxJava 2's fromCallable does not accept a null result, so a failed recognition is
         * emitted as the NullValue placeholder; handleResult then treats anything that is not a
         * response as null.
         */
        private Object runBackground() {
            Object result = doInBackground();
            if (result == null) {
                // Emit a placeholder instead of null
                result = NullValue.instance();
            }
            return result;
        }

        /**
         * Delivers the outcome first, then disposes the stored subscription if doRxExecute has
         * already assigned it.
         */
        private void handleResult(Object result) {
            if (result instanceof BatchAnnotateImagesResponse) {
                BatchAnnotateImagesResponse response = (BatchAnnotateImagesResponse) result;
                onPostExecute(response);
            } else {
                onPostExecute(null);
            }

            Disposable mBackgroundTask = this.mBackgroundTask;
            if (mBackgroundTask != null) {
                mBackgroundTask.dispose();
            }
        }

        private static void reportError(Throwable th) {
            Log.e(GoogleRecognizer.getTag(), th.getMessage());
        }

        /**
         * A null response with a non-zero errorCode goes to onRecogFail. A null response with
         * errorCode 0 only logs a no-result event and calls neither listener method. A real
         * response is logged and passed to onRecogSuccess.
         */
        private void onPostExecute(BatchAnnotateImagesResponse response) {
            if (recognizer == null) {
                Log.w(GoogleRecognizer.getTag(), "skip_onPostExecute_recognizer==null");
                return;
            }

            OnRecognizerListener onRecognizerListener = recognizer.mOnRecognizerListenerContainer.get();
            if (onRecognizerListener == null) {
                Log.w(GoogleRecognizer.getTag(), "skip_onPostExecute_listener==null");
                return;
            }

            Log.i(GoogleRecognizer.getTag(), "End Recognition : " + (System.currentTimeMillis() - startTime) + " ms elapsed");
            if (response == null) {
                if (errorCode != 0) {
                    onRecognizerListener.onRecogFail(errorCode);
                    return;
                } else {
                    TextSALogHelper.loggingNoResultFromCP_Google();
                }
            } else {
                TextSALogHelper.loggingResultFromCP_Google();
                onRecognizerListener.onRecogSuccess(response);
            }
        }

        public void doRxExecute() {
            // The callable runs on the subscribeOn scheduler, and its emission or error is
            // delivered on MainScheduler's scheduler; the Disposable is kept so handleResult can
            // release it.
            DispatchingTaskCallable callable = new DispatchingTaskCallable(this, 2);
            mBackgroundTask = io.reactivex.Observable.fromCallable(callable)
                    .subscribeOn(MainThreadScheduler.SCHEDULER)
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(new TaskResultConsumer(this, 2), new ErrorConsumer(3));
        }
    }

}
