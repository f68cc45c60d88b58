/*
 * Sends an image to the Baidu general OCR service and hands the parsed reply to a recognizer
 * listener. The constructor starts an access-token request on the SDK singleton. recognize checks
 * the context, parameters, listener and network, picks an OCR language and maps it to an engine
 * code. It then writes the image, scaled if allowed, to a file and submits recGeneral on a
 * single-thread executor. The SDK replies through mOnResultListener, which forwards the JSON or
 * error text to mServiceListener; that parses it and reports success with the shared
 * BaiduOcrContents, or failure 1003. Calls into the OCR singleton hold one static lock.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.baidu.BaiduData;
import com.samsung.android.visionintelligence.lens.text.baidu.Parser;
import com.samsung.android.visionintelligence.lens.text.logging.TextSALogHelper;
import com.samsung.android.visionintelligence.lens.text.util.OcrImgUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaiduRecognizer extends AbsRecognizer {
    private static final String TAG = BaiduRecognizer.class.getSimpleName();
    /**
     * A regex for a literal |, because split takes a regular expression and a bare | would match
     * the empty string.
     */
    private static final String LANG_STR_TOKEN_1 = "\\|";

    /**
     * Static, so token setup and recognition calls on the OCR singleton are serialised across all
     * instances.
     */
    private static final Object mOCRgetInstanceLock = new Object();
    /**
     * Receives the raw reply text. Every success fills and hands out the same mBaiduOcrResult,
     * whose image was set earlier by recognize and whose language code comes from the latest
     * recognize call.
     */
    private final ServiceListener mServiceListener = new ServiceListener() {
        @Override
        public void onResult(String jsonContent) {
            Log.d(TAG, "onResult: " + jsonContent);
            Parser parser = new Parser();
            BaiduData baiduData = parser.parseBaiduData(jsonContent);
            OnRecognizerListener listener = mOnRecognizerListenerContainer
                    .get();
            if (listener == null) {
                Log.w(TAG, "skip_ServiceListener_onResult_listener==null");
                return;
            }

            // A null parse result is failure 1003. The listener is checked first, so with no
            // listener nothing is reported.
            if (baiduData != null) {
                TextSALogHelper.loggingResultFromCP_Baidu();
                mBaiduOcrResult.ocr = baiduData;
                mBaiduOcrResult.langCode = mRecogLanguageCode;
                listener.onRecogSuccess(mBaiduOcrResult);
            } else {
                TextSALogHelper.loggingNoResultFromCP_Baidu();
                listener.onRecogFail(1003);
            }
        }
    };
    private final OnResultListener<GeneralResult> mOnResultListener = new OnResultListener<GeneralResult>() {
        @Override
        public void onError(OCRError error) {
            // The error message goes through the same parsing path as a result, so the outcome
            // depends on what parseBaiduData makes of that text.
            mServiceListener.onResult(error.getMessage());
            Log.d(TAG, "onError: " + error.getMessage());
        }

        @Override
        public void onResult(GeneralResult result) {
            String jsonResult = result.getJsonRes();
            mServiceListener.onResult(jsonResult);
            Log.d(TAG, "ocrResult: " + jsonResult);
        }
    };
    /**
     * OCR language of the current request, copied into the result. It starts as "zh" and is
     * replaced by each recognize call that passes the network check.
     */
    private String mRecogLanguageCode = "zh";
    /**
     * A single holder reused for every request of this recognizer.
     */
    private BaiduOcrContents mBaiduOcrResult;
    /**
     * Engine language sent by recGeneral, which reads it on the executor thread after recognize
     * has set it.
     */
    private String mNewEngineLanguageCode = "CHN_ENG";

    public BaiduRecognizer(RecogManager.RecogParams param) {
        super(param);
        Log.d(TAG, "Construct");
        mBaiduOcrResult = new BaiduOcrContents();
        initAccessToken(mContextContainer.get());
    }

    /**
     * Returns null for an empty array. BitmapFactory also returns null for bytes it cannot decode,
     * and the caller treats both cases as failure 1002.
     */
    private Bitmap bytes2Bitmap(byte[] imageBytes) {
        if (imageBytes.length != 0) {
            return BitmapFactory.decodeByteArray(imageBytes, 0,
                    imageBytes.length);
        }
        return null;
    }

    /**
     * Splits each resource entry at |. The first entry whose third part equals langCode supplies
     * the engine code from its second part, except that "ENG" becomes "CHN_ENG". With no match,
     * "CHN_ENG" is returned. Each entry checked must have at least three parts, or the lookup
     * throws.
     */
    private String getNewEngineOCRLang(Context context, String langCode) {

        String[] languageArray = context.getResources().getStringArray(
                R.array.txt_baidu_ocr_translator_map);

        String finallanguageCode = "CHN_ENG";
        for (String language : languageArray) {
            String[] unit = language.split(LANG_STR_TOKEN_1);
            if (langCode.equals(unit[2])) {
                Log.d(TAG, "new engine ocr language is : " + unit[1]);
                if ("ENG".equals(unit[1])) {
                    finallanguageCode = "CHN_ENG";
                } else {
                    finallanguageCode = unit[1];
                }
                break;
            }
        }
        return finallanguageCode;
    }

    /**
     * Starts the SDK token request. Success is ignored and an error is only printed, and no field
     * here records whether a token was obtained.
     */
    private void initAccessToken(Context context) {
        synchronized (mOCRgetInstanceLock) {
            OCR.getInstance(context).initAccessToken(
                    new OnResultListener<AccessToken>() {
                        @Override
                        public void onError(OCRError error) {
                            error.printStackTrace();
                        }

                        @Override
                        public void onResult(AccessToken result) {
                        }
                    }, context);
        }
    }

    private void recGeneral(Context context, File file,
            ServiceListener mListener) {
        // The request asks for direction detection, vertex locations and "small" granularity for
        // the saved file, in the engine language chosen by recognize.
        GeneralParams params = new GeneralParams();
        params.setDetectDirection(true);
        params.setVertexesLocation(true);
        params.setRecognizeGranularity("small");
        params.setImageFile(file);
        params.setLanguageType(mNewEngineLanguageCode);

        Log.d(TAG, "src language code is : " + mNewEngineLanguageCode);

        TextSALogHelper.loggingImageRecognition_Baidu(mNewEngineLanguageCode);

        synchronized (mOCRgetInstanceLock) {
            Log.d(TAG, "recognizeGeneral");
            OCR.getInstance(context).recognizeGeneral(params, mOnResultListener);
        }
    }

    @Override
    public void recognize() {
        Context context = mContextContainer.get();
        if (context == null) {
            Log.w(TAG, "skip_recognize_context==null");
            return;
        }

        RecogManager.RecogParams param = mParamsContainer.get();
        if (param == null) {
            Log.w(TAG, "skip_recognize_params==null");
            return;
        }

        OnRecognizerListener listener = mOnRecognizerListenerContainer.get();
        if (listener == null) {
            Log.w(TAG, "skip_recognize_listener==null");
            return;
        }

        // Without an online network the request fails at once with 1004, before either language
        // field changes.
        if (TxtUtil.isNetworkOnline(context) != TxtUtil.NetworkStatus.ONLINE) {
            listener.onRecogFail(1004);
            return;
        }
        // A language given in the parameters takes priority; otherwise the saved OCR language
        // setting is used.
        if (TextUtils.isEmpty(param.getDesiredOcrLangCode())) {
            mRecogLanguageCode = TxtLangUtil.loadOcrLanguage(context)
                    .getLangCode();
        } else {
            mRecogLanguageCode = param.getDesiredOcrLangCode();
        }

        mNewEngineLanguageCode = getNewEngineOCRLang(context,
                mRecogLanguageCode);

        Log.i(TAG, "recognize() RecogLanguageCode:" + mRecogLanguageCode
                + " NewEngineLanguageCode = " + mNewEngineLanguageCode);

        // Missing image data is failure 1002, the same code used for each image preparation
        // failure below.
        if (param.getRecogData() == null) {
            Log.e(TAG, "recognize: mParams.getRecogData() is null");
            listener.onRecogFail(1002);
            return;
        }
        Bitmap img;
        if (param.getRecogData() instanceof Bitmap) {
            img = ((Bitmap) param.getRecogData());
            boolean isResizeable = param.getResizeable();
            float ratio = param.getResizeRatio();
            // Scales only when resizing is allowed and the ratio is not 1, rounding each side: 999
            // px at ratio 0.5 gives (int)(499.5 + 0.5) = 500. onResizeComplete is called only on
            // this path and never for KeyFrame data.
            if (isResizeable && ratio != 1) {
                img = Bitmap
                        .createScaledBitmap(
                                img,
                                (int) (img.getWidth()
                                        * param.getResizeRatio() + 0.5f),
                                (int) (img.getHeight()
                                        * param.getResizeRatio() + 0.5f), true);
                listener.onResizeComplete(ratio);
            }
            int wd = img.getWidth();
            int ht = img.getHeight();
            // Saves the whole image as a crop file for the SDK request and keeps the returned
            // bitmap in mBaiduOcrResult.image.
            OcrImgUtil.SavedImageInfo imageInfo = OcrImgUtil.saveCropImage(context, img,
                    new Rect(0, 0, wd, ht));
            if (imageInfo == null) {
                listener.onRecogFail(1002);
                return;
            }
            img = imageInfo.bitmap;
            String path = imageInfo.cropImagePath;
            Log.d(TAG, "crop wd: " + img.getWidth() + "crop ht: "
                    + img.getHeight());
            mBaiduOcrResult.image = img;
            if (path == null) {
                Log.e(TAG, "file path is null");
                listener.onRecogFail(1002);
                return;
            }
            File file = new File(path);
            Log.d(TAG, "file:" + file);
            Log.d(TAG, "onRecognize language code = " + mRecogLanguageCode);
            // A new single-thread executor runs the request off the calling thread; shutdown lets
            // the submitted task finish but accepts no more tasks.
            ExecutorService exe = Executors.newSingleThreadExecutor();
            exe.submit(() -> recGeneral(context, file, mServiceListener));
            exe.shutdown();
        } else {
            Log.d(TAG, "imageBytes");
            // Any recognition data that is not a Bitmap is cast to KeyFrame, so any other type
            // throws ClassCastException; this path never scales the image.
            img = bytes2Bitmap(((KeyFrame) param.getRecogData()).getBuffer());
            if (img == null) {
                listener.onRecogFail(1002);
                return;
            }
            OcrImgUtil.SavedImageInfo imageInfo = OcrImgUtil.saveCropImage(context, img,
                    new Rect(0, 0, img.getWidth(), img.getHeight()));
            if (imageInfo == null) {
                listener.onRecogFail(1002);
                return;
            }
            img = imageInfo.bitmap;
            String path = imageInfo.cropImagePath;
            mBaiduOcrResult.image = img;

            if (path == null) {
                Log.e(TAG, "file path is null");
                listener.onRecogFail(1002);
                return;
            }

            File file = new File(path);
            Log.d(TAG, "file:" + file);
            Log.d(TAG, "onRecognize language code = " + mRecogLanguageCode);
            ExecutorService exe = Executors.newSingleThreadExecutor();
            exe.submit(() -> recGeneral(context, file, mServiceListener));
            exe.shutdown();
        }
    }

    /**
     * Carries the reply JSON or error text from the SDK callback to result handling.
     */
    interface ServiceListener {
        void onResult(String jsonContent);
    }

    /**
     * Passed to onRecogSuccess, and the type BaiduParser requires as its parsing data. It holds
     * the parsed reply, the bitmap sent to the service and the OCR language code.
     */
    static class BaiduOcrContents {
        BaiduData ocr;
        Bitmap image;
        String langCode;
    }
}
