package com.samsung.android.visionintelligence.lens.simpleview;

import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

/**
 * Logs how an automatically detected source language was translated on a text page: the edit
 * mode, the language pair, the share of the text in the source language, and whether the text had
 * changed, the source language was valid and the detected language matched the earlier one.
 */
public final class TranslateLoggerHelper {
    private static final String TAG = "TranslateLoggerHelper";
    private final TextModeData modeData;

    public TranslateLoggerHelper(TextModeData modeData) {
        this.modeData = modeData;
    }

    public void sendLog(int editTextMode, String srcLangCode, String dstLangCode, double srcLangProportion,
                        boolean isTextChanged, boolean isValidSrcLang, boolean isUnico) {
        Log.i(TAG, "auto translate [launchMode:" + (modeData != null ? modeData.getLaunchMode() : -1)
                + ", editTextMode:" + editTextMode + ", " + srcLangCode + " -> " + dstLangCode
                + ", srcLangProportion:" + srcLangProportion + ", isTextChanged:" + isTextChanged
                + ", isValidSrcLang:" + isValidSrcLang + ", isUnico:" + isUnico + "]");
    }
}
