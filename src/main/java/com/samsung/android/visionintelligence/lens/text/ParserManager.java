/*
 * Holds the inputs for the parsing stage and picks a parser implementation from ocrCp when the
 * manager is built. Builder fills one ParserParam, and create builds a ParserManager that keeps
 * that same object, so later builder calls such as setWidth, setParsingData or setResizeRatio
 * change the params the manager holds. execute creates the manager if needed and calls
 * requestParsing, which runs the parser. release clears the builder's params and then releases the
 * parser.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

public class ParserManager {
    private final static String TAG = ParserManager.class.getSimpleName();

    private AbsParser mParser;
    private ParserParam mParams;

    /**
     * Its fields are set through static methods that take the instance, and read back through
     * instance getters.
     */
    public static class ParserParam {
        private Context context;
        private Object parsingData;
        private AbsParser.OnParsingListener listener;
        private int mWidth;
        private int mHeight;
        private int ocrCp;
        /**
         * Stays 1 unless the builder is given another ratio, as OcrManager does from
         * onResizeComplete.
         */
        private float resizeRatio = 1f;

        public static int getOcrCp(ParserParam param) {
            return param.ocrCp;
        }

        public static void setContext(ParserParam param, Context context) {
            param.context = context;
        }

        public static void setListener(ParserParam param, AbsParser.OnParsingListener listener) {
            param.listener = listener;
        }

        public static void setHeight(ParserParam param, int height) {
            param.mHeight = height;
        }

        public static void setWidth(ParserParam param, int width) {
            param.mWidth = width;
        }

        public static void setOcrCp(ParserParam param, int ocrCp) {
            param.ocrCp = ocrCp;
        }

        public static void setParsingData(ParserParam param, Object parsingData) {
            param.parsingData = parsingData;
        }

        public static void setResizeRatio(ParserParam param, float resizeRatio) {
            param.resizeRatio = resizeRatio;
        }

        public Context getContext() {
            return context;
        }

        public Object getParsingData() {
            return parsingData;
        }

        public AbsParser.OnParsingListener getParsingListener() {
            return listener;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        public float getResizeRatio() {
            return resizeRatio;
        }
    }

    public static class Builder {
        private ParserManager parserMgr;
        private ParserParam params;

        /**
         * Only the context is set here; ocrCp stays 0 until setOcrCp, and a manager created before
         * that falls into the default branch with no parser.
         */
        public Builder(Context context) {
            params = new ParserParam();
            ParserParam.setContext(params, context);
        }

        public Builder setResizeRatio(float resizeRatio) {
            ParserParam.setResizeRatio(params, resizeRatio);
            return this;
        }

        public Builder setWidth(int width) {
            ParserParam.setWidth(params, width);
            return this;
        }

        public Builder setHeight(int height) {
            ParserParam.setHeight(params, height);
            return this;
        }

        public Builder setParserListener(AbsParser.OnParsingListener listener) {
            ParserParam.setListener(params, listener);
            return this;
        }

        public Builder setParsingData(Object parsingData) {
            ParserParam.setParsingData(params, parsingData);
            return this;
        }

        public Builder setOcrCp(int ocrCp) {
            ParserParam.setOcrCp(params, ocrCp);
            return this;
        }

        /**
         * Builds the manager only once, so later setOcrCp calls do not change the parser already
         * chosen.
         */
        public Builder create() {
            if (parserMgr == null) parserMgr = new ParserManager(params);
            return this;
        }

        /**
         * Builds the manager on first use if create was not called.
         */
        public void execute() {
            if (parserMgr == null) create();
            parserMgr.requestParsing();
        }

        /**
         * After this, params and parserMgr are null, so the builder must not be used again.
         */
        public void release() {
            params = null;
            parserMgr.releaseParser();
            parserMgr = null;
        }
    }

    /**
     * Case 2 only logs, so mParser stays at its default of null.
     */
    public ParserManager(ParserParam params) {
        mParams = params;

        // OCR providers: 1 = Google, 2 = Baidu (unsupported), 3 = vision text
        switch (ParserParam.getOcrCp(this.mParams)) {
            case 1:
                mParser = new GoogleParser(mParams);
                break;
            case 3:
                mParser = new VisionTextPaser(mParams);
                break;
            case 2:
                Log.e(TAG, "Invalid ocr cp: BAIDU");
                break;
            default:
                Log.e(TAG, "Invalid ocr cp");
                mParser = null;
                break;
        }
    }


    /**
     * Drops only this manager's reference to the params; the builder clears its own reference
     * separately.
     */
    public void releaseParser() {
        Log.i(TAG, "releaseParser");
        mParams = null;
        if (mParser != null) {
            mParser.release();
            mParser = null;
        }
    }

    /**
     * With no parser it logs and returns without calling any OnParsingListener method.
     */
    public void requestParsing() {
        Log.i(TAG, "requestParsing");
        if (mParser == null) {
            Log.e(TAG, "mParser is null");
            return;
        }

        mParser.parsing();
    }
}
