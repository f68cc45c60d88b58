/*
 * Base class for parsers that turn recognition output into an OcrResult. The constructor copies
 * the context, listener and parameters out of a ParserParam into atomic holders, and subclasses
 * implement parsing() and report through OnParsingListener. release() empties all three holders,
 * so code that runs after it finds null.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AbsParser {
    private static final String TAG = AbsParser.class.getSimpleName();
    protected final AtomicReference<Context> mContextContainer = new AtomicReference<>();
    protected final AtomicReference<ParserManager.ParserParam> mParamsContainer = new AtomicReference<>();
    protected final AtomicReference<OnParsingListener> mOnParsingListenerContainer = new AtomicReference<>();

    public AbsParser(ParserManager.ParserParam param) {
        Log.d(TAG, "Construct");
        mContextContainer.set(param.getContext());
        mOnParsingListenerContainer.set(param.getParsingListener());
        mParamsContainer.set(param);
    }

    public abstract void parsing();

    public void release() {
        Log.d(TAG, "release");
        mParamsContainer.set(null);
        mOnParsingListenerContainer.set(null);
        mContextContainer.set(null);
    }

    /**
     * Parser error codes sit in the 2000 range, apart from the recognizer (1000s) and translator
     * (100s) codes.
     */
    public static class ERR {
        public static final int INVALID_PARSING_DATA = 2001;
        public static final int NULL_PARSING_DATA = 2002;
    }

    /**
     * Implementations receive either the parsed OcrResult or one of the ERR codes.
     */
    public interface OnParsingListener {
        void onParsingSuccess(OcrResult result);
        void onParsingFail(final int errCode);
    }
}
