/*
 * startDataUpdate marks the requester busy, bumps the request counter and starts a WelnetixOCR
 * run. The run answers through an anonymous listener that forwards its result only if no newer
 * request has begun. onOCRResult then turns the text into keywords, stores them in the
 * TextMiningModeData and reports COMPLETE or NORESULT. stopDataUpdate clears the OCR reference and
 * the busy flag, so a result that arrives later finds ocr null and is ignored.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.textmining.TextMiningModeData;

import app.vision.preview.PreviewRegion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Text mining (mode 1000): reads the text in the picture and keeps its keywords, the distinct words
 * of at least MIN_KEYWORD_LENGTH letters or digits in reading order (at most MAX_KEYWORDS). No text
 * gives NORESULT. A request made while one runs is dropped.
 */
public class TextMiningModeRequester extends BaseModeRequester implements WelnetixOCR.WelnetixOCRListener {
    private static final String TAG = "TextMiningModeRequester";
    static final int MIN_KEYWORD_LENGTH = 3;
    static final int MAX_KEYWORDS = 20;

    private WelnetixOCR ocr;
    private boolean running;
    /**
     * Raised once per started request. Each callback keeps the value it was started with and is
     * ignored once this has moved on.
     */
    private int generation;

    public TextMiningModeRequester(Context context, BaseModeData data) {
        super(context, data);
    }

    @Override
    public void startDataUpdate(Bitmap bitmap, PreviewRegion pr) {
        if (running) {
            Log.d(TAG, "startDataUpdate: busy");
            return;
        }
        running = true;
        final int request = ++generation;
        ocr = new WelnetixOCR(new WelnetixOCR.WelnetixOCRListener() {
            @Override
            public void onOCRResult(boolean isSuccess, String result, String langCode) {
                // A callback from an older request is dropped here, even if it arrives after
                // stopDataUpdate and a new start.
                if (request == generation) {
                    TextMiningModeRequester.this.onOCRResult(isSuccess, result, langCode);
                }
            }
        });
        ocr.startOCR(mContext, bitmap);
    }

    @Override
    public boolean isRequested() {
        return running;
    }

    @Override
    public void onOCRResult(boolean isSuccess, String result, String langCode) {
        running = false;
        // ocr is null after stopDataUpdate, so the late result is discarded. running has already
        // been cleared above.
        if (ocr == null) {
            return;
        }
        ocr = null;
        // A failed recognition yields an empty list and therefore NORESULT.
        ArrayList<String> keywords = isSuccess ? extractKeywords(result) : new ArrayList<>();
        ((TextMiningModeData) mData).setKeywordList(keywords);
        Log.d(TAG, "keywords: " + keywords.size() + " lang: " + langCode);
        onUpdateFinish(keywords.isEmpty() ? BaseModeData.Status.STATUS_NORESULT : BaseModeData.Status.STATUS_COMPLETE);
    }

    static ArrayList<String> extractKeywords(String text) {
        Set<String> words = new LinkedHashSet<>();
        if (text != null) {
            // The text is split on runs of characters that are neither letters nor digits. "Call
            // 555-1234 now!" gives call, 555, 1234 and now. Length is checked before lowercasing,
            // and the set removes repeats that differ only in case, keeping the first one seen.
            for (String word : text.split("[^\\p{L}\\p{N}]+")) {
                if (word.length() >= MIN_KEYWORD_LENGTH && words.size() < MAX_KEYWORDS) {
                    words.add(word.toLowerCase(Locale.ROOT));
                }
            }
        }
        return new ArrayList<>(words);
    }

    @Override
    public void stopDataUpdate() {
        // A result that comes in after this is dropped.
        ocr = null;
        // Clearing the busy flag lets the next startDataUpdate run. The old callback is then
        // dropped because its counter value is stale.
        running = false;
    }
}
