/*
 * Keeps per-session text-lens state in a fixed ring of 20 slots shared by the whole process: the
 * OCR result, wrapped text data, and reselected text with its dominant language and per-language
 * counts. startNewSession advances a global counter, puts a fresh repo in slot counter mod 20, and
 * records which slot the task got. Every getter and setter then works on the slot of the most
 * recently started session, while closeSession uses the task mapping to clear and free that task's
 * own slot. All public methods are static and synchronized on the class, which also guards the
 * plain HashMap.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.util.Log;
import android.util.Pair;

import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.tuple.Triple;

public class TextDataTempRepo {
    private static final String TAG = "TextDataTempRepo";

    private OcrResult ocrResult;

    private TextData wrapperTextData;

    private String reselectedTextData;

    private Pair<String, Double> reselectedTextDataDominantLangCode;

    private HashMap<String, Integer> reselectedTextlangCodeCounter;
    private boolean reselectedAllTextData;

    /**
     * Starts at -1 so the first startNewSession yields slot 0; before any session, -1 % 20 = -1 is
     * clamped to slot 0 by getCurrentSessionId.
     */
    private static final AtomicInteger sessionId = new AtomicInteger(-1);
    /**
     * The 21st session (counter 20) lands in slot 0 again and replaces whatever repo was left
     * there.
     */
    private static final TextDataTempRepo[] repoList = new TextDataTempRepo[20];

    /**
     * Maps a caller's task id to the slot its session got, so closeSession frees that slot even
     * after newer sessions have started.
     */
    private static final HashMap<Integer, Integer> hashCodeToSessionIdMap = new HashMap<>();

    private TextDataTempRepo() {
        fillDefaults();
    }

    /**
     * Resets the current slot's repo in place; the slot stays occupied, so setters keep working
     * afterwards.
     */
    public static synchronized void clear() {
        int currentSessionId = getCurrentSessionId();
        Log.d(TAG, "clear: currentSessionId: "+currentSessionId);
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            textDataTempRepo.fillDefaults();
        }
    }

    public static synchronized void closeSession(int taskId) {
        // An unknown task id falls back to slot 0, and because the mapping is removed here, a
        // second close for the same id also goes to slot 0.
        int currentSessionId = hashCodeToSessionIdMap.getOrDefault(taskId, 0) % repoList.length;
        hashCodeToSessionIdMap.remove(taskId);
        Log.d(TAG, "closeSession: currentSessionID: "+currentSessionId);
        // A negative slot, from a counter that wrapped past Integer.MAX_VALUE, is redirected to
        // slot 0 and the counter restarts there.
        if (currentSessionId < 0) {
            sessionId.set(0);
            currentSessionId = 0;
        }
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            textDataTempRepo.fillDefaults();
            // With the slot nulled, getters return their defaults and setters ignore writes until
            // a new session claims it.
            repoList[currentSessionId] = null;
        }
    }

    /**
     * Resets four fields only; the language counter and the all-text flag keep their values.
     */
    private void fillDefaults() {
        ocrResult = null;
        wrapperTextData = null;
        reselectedTextData = null;
        reselectedTextDataDominantLangCode = null;
    }

    private static synchronized int getCurrentSessionId() {
        // Example: counter 45 gives slot 5; counter -1 gives -1, clamped to 0.
        int currentSessionId = Math.max(sessionId.get() % repoList.length, 0);
        Log.i(TAG, "currentSessionId: " + currentSessionId);
        return currentSessionId;
    }

    public static synchronized OcrResult getOcrResult() {
        OcrResult ocrResult = null;
        int currentSessionId = getCurrentSessionId();
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            ocrResult = textDataTempRepo.ocrResult;
        }
        return ocrResult;
    }

    public static synchronized String getReselectedTextData() {
        // "" comes back only for an empty slot; a live repo with nothing set returns null, so
        // callers must handle both.
        String reselectedTextData = "";
        int currentSessionId = getCurrentSessionId();
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            reselectedTextData = textDataTempRepo.reselectedTextData;
        }
        return reselectedTextData;
    }

    public static synchronized Pair<String, Double> getReselectedTextDataDominantLangCode() {
        // ("", -1.0) comes back only for an empty slot; a live repo with no pair stored returns
        // null.
        Pair<String, Double> reselectedTextDataDominantLangCode = Pair.create("", -1.0);
        int currentSessionId = getCurrentSessionId();
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            reselectedTextDataDominantLangCode = textDataTempRepo.reselectedTextDataDominantLangCode;
        }
        return reselectedTextDataDominantLangCode;
    }

    public static synchronized HashMap<String, Integer> getReselectedTextLangCodeCounter() {
        HashMap<String, Integer> reselectedTextLangCodeCounter = null;
        int currentSessionId = getCurrentSessionId();
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            // Hands out the repo's own map, so a caller's changes to it show up in the repo.
            reselectedTextLangCodeCounter = textDataTempRepo.reselectedTextlangCodeCounter;
        }
        return reselectedTextLangCodeCounter;
    }

    public static synchronized TextData getWrapperTextData() {
        TextData wrapperTextData = null;
        int currentSessionId = getCurrentSessionId();
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            wrapperTextData = textDataTempRepo.wrapperTextData;
        }
        return wrapperTextData;
    }

    public static synchronized boolean isReselectedAllTextData() {
        boolean reselectedAllTextData = false;
        int currentSessionId = getCurrentSessionId();
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            reselectedAllTextData = textDataTempRepo.reselectedAllTextData;
        }
        return reselectedAllTextData;
    }

    public static synchronized void setOcrResult(OcrResult ocrResult) {
        int currentSessionId = getCurrentSessionId();
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            textDataTempRepo.ocrResult = ocrResult;
        }
    }

    /**
     * The triple's left becomes the dominant language code, middle the text, right its Double;
     * e.g. ("en", "Hello", 0.8) stores pair ("en", 0.8) and text "Hello".
     */
    public static synchronized void setReselectedTextData(Triple<String, String, Double> reselectedText,
                                                          HashMap<String, Integer> reselectedTextLangCodeCounter,
                                                          boolean reselectedAllTextData) {
        int currentSessionId = getCurrentSessionId();
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            if (reselectedText != null) {
                repoList[currentSessionId].reselectedTextDataDominantLangCode = Pair.create(reselectedText.getLeft(), reselectedText.getRight());
                repoList[currentSessionId].reselectedTextData = reselectedText.getMiddle();
                repoList[currentSessionId].reselectedTextlangCodeCounter = reselectedTextLangCodeCounter;
                repoList[currentSessionId].reselectedAllTextData = reselectedAllTextData;
            } else {
                // Without text, the three text fields are cleared, but the all-text flag is still
                // written below.
                textDataTempRepo.reselectedTextDataDominantLangCode = null;
                textDataTempRepo.reselectedTextData = null;
                textDataTempRepo.reselectedTextlangCodeCounter = null;
                textDataTempRepo.reselectedAllTextData = reselectedAllTextData;
            }
        }
    }


    public static synchronized void setWrapperTextData(TextData wrapperTextData) {
        int currentSessionId = getCurrentSessionId();
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        if (textDataTempRepo != null) {
            textDataTempRepo.wrapperTextData = wrapperTextData;
        }
    }

    /**
     * Keeps a page's translated text in its mode data, so a rebuilt page shows it again. With a
     * language code, the code is stored with it.
     */
    public static synchronized void setTranslatedText(TextModeData modeData, String translatedText, String langCode) {
        if (modeData == null) {
            return;
        }
        // dstText is set even when langCode is null; only with a code is the per-language entry
        // stored as well.
        modeData.dstText = translatedText;
        if (langCode != null) {
            modeData.setTranslatedText(langCode, translatedText, modeData.getTranslateCp());
        }
    }

    /**
     * Records a finished translation in the page's mode data: the translated text with its target
     * language, and the source language it was translated from with that language's share of the
     * text. An empty source code (left to the translator to detect) keeps the stored pair.
     */
    public static synchronized void setTranslationData(TextModeData modeData, String translatedText, String srcLangCode,
                                                       String dstLangCode, double srcLangProportion) {
        if (modeData == null) {
            return;
        }
        modeData.setTranslatedText(dstLangCode, translatedText, modeData.getTranslateCp());
        if (srcLangCode != null && !srcLangCode.isEmpty()) {
            modeData.srcDstPair = Pair.create(srcLangCode, srcLangProportion);
        }
    }

    /**
     * Counts one more text in the given language for the current session, under the code's first
     * two characters (the key the proportion is read by), e.g. "en-US" counts as "en".
     */
    public static synchronized void addReselectedTextLangCodeCounter(String langCode) {
        if (langCode == null || langCode.length() < 2) {
            return;
        }
        TextDataTempRepo textDataTempRepo = repoList[getCurrentSessionId()];
        if (textDataTempRepo == null) {
            return;
        }
        // The map is null on a fresh repo or after setReselectedTextData(null), so it is created
        // on the first count.
        if (textDataTempRepo.reselectedTextlangCodeCounter == null) {
            textDataTempRepo.reselectedTextlangCodeCounter = new HashMap<>();
        }
        // Example: "en-US" and then "en" leave the key "en" at 2.
        textDataTempRepo.reselectedTextlangCodeCounter.merge(langCode.substring(0, 2), 1, Integer::sum);
    }

    public static synchronized void startNewSession(int taskId) {
        // The counter keeps growing while the slot wraps, e.g. counter 25 gives slot 5.
        int currentSessionId = sessionId.incrementAndGet() % repoList.length;
        hashCodeToSessionIdMap.put(taskId, currentSessionId);
        if (currentSessionId < 0) {
            sessionId.set(0);
            currentSessionId = 0;
        }
        TextDataTempRepo textDataTempRepo = repoList[currentSessionId];
        // The session that held this slot 20 sessions earlier loses its data here, even if it was
        // never closed.
        if (textDataTempRepo != null) {
            textDataTempRepo.fillDefaults();
        }
        repoList[currentSessionId] = new TextDataTempRepo();
        Log.d(TAG, "startNewSession: currentSessionID: "+currentSessionId);
    }

}
