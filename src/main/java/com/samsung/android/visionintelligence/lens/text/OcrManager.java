/*
 * Runs OCR on a Bitmap or KeyFrame in two stages, recognition and then parsing, and keeps an
 * optional cache of results per image. requestRecognition records the image size and looks for a
 * cached result; on a hit it hands that result straight to the OnOcrListener, and on a miss it
 * passes the data to the recognition builder. Recognizer callbacks send the resize ratio, the
 * recognized data and the saved size to the parser builder. Parser callbacks store the result in
 * the cache, publish any TextData to TextDataTempRepo, notify the listener and, with auto release
 * on, call release. Setters that forward to mRecogBuilder must be called before release, which
 * nulls it.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.google.gson.Gson;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.visionintelligence.feature.VisionFeature;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;

import java.util.HashMap;

public class OcrManager implements AbsRecognizer.OnRecognizerListener, AbsParser.OnParsingListener {
    /**
     * Target length in pixels for the longer side of an image; Builder.getResizeRatio divides it
     * by that side.
     */
    public static final int MAX_IMG_LONG_SIZE = VisionFeature.IS_ON_DEVICE_OCR_SUPPORTED ? 7680 : 1920;
    private static final String TAG = OcrManager.class.getSimpleName();
    /**
     * When true, each parsed result that gets a cache key is also written out as JSON through
     * exportParsedOcrJson.
     */
    protected static final boolean EXPORT_PARSED_OCR_JSON = false;

    private Context mContext;

    private RecogManager.Builder mRecogBuilder;
    private ParserManager.Builder mParserBuilder;
    /**
     * Supplied by the caller, and null turns caching off; onParsingSuccess clears it before each
     * put, so after a parse it holds one entry.
     */
    private HashMap<String, OcrResult> mOcrResultCacheMap;
    private String mDesiredOcrLangCode;
    private long start = 0, startOCRTime = 0;
    private boolean mAutoRease = false;
    /**
     * Key set by the latest cache lookup and read again in onParsingSuccess, so a result is stored
     * under the key of the request that produced it; null means the result is not cached.
     */
    private String mCacheIndex;

    /**
     * Set in requestRecognition only for Bitmap or KeyFrame input, so other input keeps the size
     * from the previous request; onRecogSuccess passes it to the parser.
     */
    private int mWidth;

    private int mHeight;

    private OnOcrListener mOnOcrListener;

    public interface OnOcrListener {
        void onOcrComplete(OcrResult ocrResult);
        void onOcrFail(int errorCode);
    }

    /**
     * Creates its OcrManager at once and forwards each setter straight to it; after release its
     * manager reference is null, so the builder must not be used again.
     */
    public static class Builder {
        private OcrManager ocrMgr;

        public Builder(Context context, int ocrCp) {
            ocrMgr = new OcrManager(context, ocrCp);
        }

        public Builder setResizeRatio(float resizeRatio) {
            ocrMgr.setResizeRatio(resizeRatio);
            return this;
        }

        public Builder setResizeable(boolean resizeable) {
            ocrMgr.setResizeable(resizeable);
            return this;
        }

        /**
         * Example: a 3840x2160 bitmap gives 1920/3840 = 0.5 when on-device OCR is off, so resizing
         * is enabled; with it on, 7680/3840 = 2.0, so resizing stays off. A null bitmap gives 0,
         * which also leaves resizing off.
         */
        public Builder setResizeVariables(Bitmap bitmap) {
            float ratio = getResizeRatio(bitmap);

            ocrMgr.setResizeRatio(ratio);
            ocrMgr.setResizeable(ratio > 0 && ratio < 1);

            return this;
        }

        public Builder setDesiredOcrLangCode(String langCode) {
            ocrMgr.setDesiredOcrLangCode(langCode);
            return this;
        }

        public Builder setOcrResultCacheMap(HashMap<String, OcrResult> cacheMap) {
            assignOcrResultCacheMap(ocrMgr, cacheMap);
            return this;
        }

        public Builder setOcrListener(OnOcrListener listener) {
            ocrMgr.setOnOcrListener(listener);
            return this;
        }

        public Builder setAutoRelease(boolean autoRease) {
            assignAutoRelease(ocrMgr, autoRease);
            return this;
        }

        public Builder setRoiRect(Rect roiRect) {
            assignRoiRect(ocrMgr, roiRect);
            return this;
        }

        public void execute(Object dataToRecog) {
            ocrMgr.requestRecognition(dataToRecog);
        }

        public void release() {
            ocrMgr.release();
            ocrMgr = null;
        }

        /**
         * A square image fails the width > height test and falls through to the height, which
         * gives the same ratio.
         */
        private float getResizeRatio(Bitmap bitmap) {
            if (bitmap == null) return 0;
            return bitmap.getWidth() > bitmap.getHeight() ?
                    (float) MAX_IMG_LONG_SIZE / bitmap.getWidth() : (float) MAX_IMG_LONG_SIZE / bitmap.getHeight();
        }
    }

    /**
     * Both builders get this object as listener and the same ocrCp, and create() builds their
     * managers here.
     */
    public OcrManager(Context context, int ocrCp) {
        mContext = context;

        mRecogBuilder = new RecogManager.Builder(context)
                .setRecognizerListener(this)
                .setOcrCp(ocrCp)
                .create();

        mParserBuilder = new ParserManager.Builder(context)
                .setParserListener(this)
                .setOcrCp(ocrCp)
                .create();
    }

    /**
     * Only Bitmap and KeyFrame yield a hash; any other input keeps 0, which skips the cache.
     */
    private OcrResult getCacheOcrResult(Object dataToRecog) {
        int baseImgHash = 0;

        if (dataToRecog instanceof Bitmap) {
            baseImgHash = dataToRecog.hashCode();
        }
        else if (dataToRecog instanceof KeyFrame) {
            baseImgHash = ((KeyFrame) dataToRecog).getBaseImageHash();
        }
        return getCacheOcrResult(baseImgHash);
    }

    /**
     * A zero hash or a missing map sets mCacheIndex to null, so onParsingSuccess will not store
     * the result.
     */
    private OcrResult getCacheOcrResult(int baseImgHash) {
        OcrResult cachedOcrResult = null;

        if (baseImgHash != 0 && mOcrResultCacheMap != null) {
            mCacheIndex = makeCacheIndex(baseImgHash);
            cachedOcrResult = mOcrResultCacheMap.get(mCacheIndex);
        }
        else {
            mCacheIndex = null;
        }

        return cachedOcrResult;
    }

    @Override
    public void onResizeComplete(float resizeRatio) {
        Log.i(TAG, "onResizeComplete : " + resizeRatio);
        if (mParserBuilder != null) {
            mParserBuilder
                    .setResizeRatio(resizeRatio);
        }
    }

    @Override
    public void onRecogSuccess(Object recogData) {
        Log.i(TAG, "onRecogSuccess");
        if (VisionFeature.IS_ON_DEVICE_OCR_SUPPORTED) {
        }
        if (mParserBuilder != null) {
            mParserBuilder
                    .setWidth(mWidth)
                    .setHeight(mHeight)
                    .setParsingData(recogData)
                    .execute();
        }
    }

    @Override
    public void onRecogFail(int errCode) {
        androidx.activity.StringLogHelpers.logInfo(errCode, "onRecogFail : ", TAG);
        if (mOnOcrListener != null) mOnOcrListener.onOcrFail(errCode);
    }

    @Override
    public void onParsingSuccess(OcrResult ocrResult) {
        Log.i(TAG, "onParsingSuccess");

        if (VisionFeature.IS_ON_DEVICE_OCR_SUPPORTED) {
        }

        // The map is cleared before the put, so only the newest image's result is kept.
        if (mCacheIndex != null) {
            mOcrResultCacheMap.clear();
            mOcrResultCacheMap.put(mCacheIndex, ocrResult);
            if (OcrManager.EXPORT_PARSED_OCR_JSON) {
                exportParsedOcrJson(ocrResult);
            }
        }
        // Publishes the TextData so that other code can read it from TextDataTempRepo.
        if (ocrResult.getParsingData() instanceof TextData) {
            TextDataTempRepo.setWrapperTextData((TextData) ocrResult.getParsingData());
        }
        if (mOnOcrListener != null) mOnOcrListener.onOcrComplete(ocrResult);
        if (mAutoRease) release();
    }

    @Override
    public void onParsingFail(int errCode) {
        androidx.activity.StringLogHelpers.logInfo(errCode, "onParsingFail : ", TAG);
        if (mOnOcrListener != null) mOnOcrListener.onOcrFail(errCode);
        if (mAutoRease) release();
    }

    /**
     * Clears the listener on each builder before releasing it, then drops the cache, the language
     * code and the OcrManager listener.
     */
    public void release() {
        Log.i(TAG, "release() mAutoRelase:" + mAutoRease);
        if (mRecogBuilder != null) {
            mRecogBuilder.setRecognizerListener(null).release();
            mRecogBuilder = null;
        }

        if (mParserBuilder != null) {
            mParserBuilder.setParserListener(null).release();
            mParserBuilder = null;
        }

        mCacheIndex = null;
        mDesiredOcrLangCode = null;
        mOcrResultCacheMap = null;
        mOnOcrListener = null;
    }

    private void exportParsedOcrJson(OcrResult ocrResult) {
        Gson gson = new Gson();
        String json = gson.toJson(ocrResult);
        TxtUtil.exportJson(mContext, json, "ParsedOCR");
    }

    /**
     * Size capture must happen before the cache lookup, because a miss passes mWidth and mHeight
     * on to the parser later.
     */
    public void requestRecognition(Object dataToRecog) {
        if (dataToRecog instanceof Bitmap) {
            mWidth = ((Bitmap) dataToRecog).getWidth();
            mHeight = ((Bitmap) dataToRecog).getHeight();
        } else if (dataToRecog instanceof KeyFrame) {
            mWidth = ((KeyFrame) dataToRecog).getWidth();
            mHeight = ((KeyFrame) dataToRecog).getHeight();
        }

        OcrResult cacheResult = getCacheOcrResult(dataToRecog);
        if (cacheResult != null) {
            Log.i(TAG, "requestRecognition() cache hit..... mOcrResultCacheMap(" + mOcrResultCacheMap.hashCode() + "): " + mCacheIndex);
            if (cacheResult.getParsingData() instanceof TextData) {
                TextDataTempRepo.setWrapperTextData((TextData) cacheResult.getParsingData());
            }
            // The listener is called here without a null check, so it must be set before any
            // request that can hit the cache.
            mOnOcrListener.onOcrComplete(cacheResult);
            if (mAutoRease) release();
        } else if (mRecogBuilder != null) {
            // Clears any TextData from an earlier image while the new recognition runs.
            TextDataTempRepo.setWrapperTextData(null);
            mRecogBuilder.setRecogData(dataToRecog).execute();
            if (VisionFeature.IS_ON_DEVICE_OCR_SUPPORTED) {
            }
        }
    }

    /**
     * Key is hash + language + desired code; example: hash 12345, auto detection on, desired "en"
     * gives "12345autoen", and a null desired code adds the text "null".
     */
    private String makeCacheIndex(int hashcode) {
        String langCode = TxtLangUtil.isLangAutoDetection(mContext)
                ? "auto"
                : TxtLangUtil.loadOcrLanguage(mContext).getLangCode();
        return hashcode + langCode + mDesiredOcrLangCode;
    }

    /**
     * Stored for the cache key and also sent to the recognizer.
     */
    public void setDesiredOcrLangCode(String langCode) {
        mDesiredOcrLangCode = langCode;
        mRecogBuilder.setDesiredOcrLangCode(langCode);
    }

    private void setOcrResultCacheMap(HashMap<String, OcrResult> cacheMap) {
        this.mOcrResultCacheMap = cacheMap;
    }

    public void setResizeRatio(float ratio) {
        mRecogBuilder.setResizeRatio(ratio);
    }

    public void setResizeable(boolean useResize) {
        mRecogBuilder.setResizeable(useResize);
    }

    public void setOnOcrListener(OnOcrListener listener) {
        this.mOnOcrListener = listener;
    }

    /**
     * These static helpers let Builder reach the private setters; the raw HashMap is passed on
     * without a type check.
     */
    public static void assignOcrResultCacheMap(OcrManager ocrMgr, HashMap cacheMap) {
        ocrMgr.setOcrResultCacheMap(cacheMap);
    }

    public static void assignAutoRelease(OcrManager ocrMgr, boolean autoRelease) {
        ocrMgr.setAutoRelease(autoRelease);
    }

    public static void assignRoiRect(OcrManager ocrMgr, Rect roiRect) {
        ocrMgr.setRoiRect(roiRect);
    }

    private void setAutoRelease(boolean autoRelease) {
        this.mAutoRease = autoRelease;
    }

    private void setRoiRect(Rect roiRect) {
        this.mRecogBuilder.setRoiRect(roiRect);
    }
}
