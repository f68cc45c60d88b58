/*
 * Extracts text and a dominant language from an OcrResult's blocks, lines and words.
 * getRecognizedText concatenates word strings, optionally rebuilding the order line by line
 * through a priority queue and optionally keeping only words whose rectangles intersect an ROI.
 * getDominantLangCode tallies language codes into LangInfo counters, one vote per block without an
 * ROI or one per intersecting word with it. findFrequencyOverHalfLangCode then reports the top
 * code only when it holds more than half the votes, together with its share. compareByTopLeft
 * normalizes inverted rectangles through validateRect before ordering lines top to bottom, then
 * left to right.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import android.graphics.Rect;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.stream.Collectors;

public class OcrResultParsingUtil {
    private static final String TAG = OcrResultParsingUtil.class.getSimpleName();

    /**
     * TYPE_NONE keeps the result's own word list order; the other value rebuilds the words line by
     * line after sorting the lines.
     */
    public enum RecognizedTextType {
        TYPE_NONE,
        TYPE_LINEINFO_ORDERBY_LEFT2RIGHT_TOP2BOTTOM
    }

    /**
     * Mutable tally whose count grows each time another block or word with the same langCode is
     * seen.
     */
    static public class LangInfo {
        final String langCode;
        int count;

        public LangInfo(String langCode, int count) {
            this.langCode = langCode;
            this.count = count;
        }
    }

    /**
     * An ROI that is null or has zero width or height falls back to block-level counting;
     * otherwise a null result or one with no blocks yields an empty code with -1. Each word whose
     * rectangle intersects the ROI casts one vote for its line's language code.
     */
    public static Pair<String, Double> getDominantLangCode(final OcrResult ocrResult, @Nullable Rect roiRect) {
        if (isInvalidROIRect(roiRect)) {
            return getDominantLangCode(ocrResult);
        }
        if (isInvalidResult(ocrResult)) {
            return Pair.create("", -1d);
        }
        return findFrequencyOverHalfLangCode(gatherWordLangCode(ocrResult.getBlockInfoList(), roiRect));
    }

    /**
     * Each block with a non-empty code casts one vote, whatever its size.
     */
    private static Pair<String, Double> getDominantLangCode(final OcrResult ocrResult) {
        if (isInvalidResult(ocrResult)) {
            return Pair.create("", -1d);
        }
        return findFrequencyOverHalfLangCode(gatherBlockLangCode(ocrResult.getBlockInfoList()));
    }

    public static String getRecognizedText(OcrResult ocrResult, Rect roiRect) {
        return getRecognizedText(ocrResult, roiRect, RecognizedTextType.TYPE_NONE);
    }

    /**
     * Word strings are appended with no separator. A null result gives an empty string, and an
     * invalid ROI keeps every word.
     */
    public static String getRecognizedText(OcrResult ocrResult, Rect roiRect, RecognizedTextType recognizedTextType) {
        if (ocrResult == null) {
            Log.w(TAG, "ocrResult is null");
            return "";
        }

        StringBuilder contentStringBuilder = new StringBuilder();
        List<OcrResult.WordInfo> wordInfoList;

        if (recognizedTextType == RecognizedTextType.TYPE_LINEINFO_ORDERBY_LEFT2RIGHT_TOP2BOTTOM) {
            final long startTime = System.currentTimeMillis();
            List<OcrResult.LineInfo> organizedLineInfoList = textOrganizeLineInfoByTopLeftFirst(ocrResult.getLineInfoList());

            // Words follow the sorted line sequence, each line contributing its words in its own
            // order.
            wordInfoList = organizedLineInfoList.stream()
                    .map(OcrResultParsingUtil::getLineWords)
                    .flatMap(List::stream)
                    .collect(Collectors.toList());

            Log.i(TAG, "getRecognizedText() organizing wordInfo spend : " + (System.currentTimeMillis() - startTime) + "ms. lineInfoList.size():" + organizedLineInfoList.size());
        } else {
            wordInfoList = ocrResult.getWordInfoList();
        }

        if (isInvalidROIRect(roiRect)) {
            wordInfoList.forEach(wordInfo -> OcrResultParsingUtil.appendWordText(contentStringBuilder, wordInfo));
        } else {
            // Rect.intersects needs a positive overlap, so a word that only touches the ROI's edge
            // is dropped.
            wordInfoList.stream()
                    .filter(wordInfo -> Rect.intersects(roiRect, wordInfo.getRect()))
                    .forEach(filteredWordInfo -> OcrResultParsingUtil.appendFilteredWordText(contentStringBuilder, filteredWordInfo));
        }

        return contentStringBuilder.toString();
    }

    public static List<OcrResult.WordInfo> getLineWords(OcrResult.LineInfo lineInfo) {
        return lineInfo.getWordInfo();
    }

    public static void appendWordText(StringBuilder builder, OcrResult.WordInfo wordInfo) {
        builder.append(wordInfo.getString());
    }

    public static void appendFilteredWordText(StringBuilder builder, OcrResult.WordInfo filteredWordInfo) {
        builder.append(filteredWordInfo.getString());
    }

    /*
     * Orders lines top to bottom, then left to right; lines that overlap in both
     * directions are compared by their left edges.
     */
    public static int compareByTopLeft(OcrResult.LineInfo o1, OcrResult.LineInfo o2) {
        // Example: A spanning rows 0..20 and B spanning 30..50 gives -1 because A ends above B's
        // top. If both share rows 5..20 but A spans columns 0..100 and B 150..200, A still sorts
        // first because its right edge lies left of B's left edge.
        Rect line1Rect = validateRect(o1.getRect());
        Rect line2Rect = validateRect(o2.getRect());

        if (line1Rect.top > line2Rect.bottom) {
            return 1;
        } else if (line1Rect.bottom < line2Rect.top) {
            return -1;
        }

        if (line1Rect.left > line2Rect.right) {
            return 1;
        } else if (line1Rect.right < line2Rect.left) {
            return -1;
        }

        // When the lines overlap on both axes, the smaller left edge comes first, and equal left
        // edges compare as 0.
        return Integer.compare(line1Rect.left, line2Rect.left);
    }

    /**
     * Checks only for null and an empty block list; blocks with no lines or no words pass.
     */
    private static boolean isInvalidResult(OcrResult ocrResult) {
        if (ocrResult == null) {
            Log.w(TAG, "ocrResult is null");
            return true;
        } else if (ocrResult.getBlockInfoList().size() < 1) {
            Log.w(TAG, "blockInfoList size is zero");
            return true;
        }
        return false;
    }

    private static boolean isInvalidROIRect(@Nullable Rect roiRect) {
        return roiRect == null || roiRect.width() == 0 || roiRect.height() == 0;
    }

    /**
     * Distinct codes are kept in first-seen order by linear search, and that order decides ties in
     * findFrequencyOverHalfLangCode. Blocks with an empty code are skipped.
     */
    private static List<LangInfo> gatherBlockLangCode(@NonNull List<OcrResult.BlockInfo> blockInfoList) {
        List<LangInfo> langInfoList = new ArrayList<>();
        for (OcrResult.BlockInfo blockInfo : blockInfoList) {
            if (blockInfo.getLangCode().equals("")) {
                continue;
            }

            if (langInfoList.size() == 0) {
                langInfoList.add(new LangInfo(blockInfo.getLangCode(), 1));
                continue;
            }

            boolean hasLanguage = false;
            for (int i = 0; i < langInfoList.size(); i++) {
                LangInfo langInfo = langInfoList.get(i);
                if (langInfo.langCode.equals(blockInfo.getLangCode())) {
                    langInfo.count++;
                    hasLanguage = true;
                    break;
                }
            }

            if (!hasLanguage) {
                langInfoList.add(new LangInfo(blockInfo.getLangCode(), 1));
            }
        }
        return langInfoList;
    }

    /**
     * Lines with an empty code are skipped along with all their words. A line's code is counted
     * once for each of its words that intersects the ROI, so lines with more matching words weigh
     * more.
     */
    private static List<LangInfo> gatherWordLangCode(@NonNull List<OcrResult.BlockInfo> blockInfoList, @NonNull Rect roiRect) {
        List<LangInfo> langInfoList = new ArrayList<>();
        for (OcrResult.BlockInfo blockInfo : blockInfoList) {
            List<OcrResult.LineInfo> lineInfoList = blockInfo.getLineInfo();
            for (OcrResult.LineInfo lineInfo : lineInfoList) {
                if (lineInfo.getLangCode().equals("")) {
                    continue;
                }
                List<OcrResult.WordInfo> wordInfoList = lineInfo.getWordInfo();
                for (OcrResult.WordInfo wordInfo : wordInfoList) {
                    Rect wordRect = wordInfo.getRect();

                    if (Rect.intersects(wordRect, roiRect)) {
                        if (langInfoList.size() == 0) {
                            langInfoList.add(new LangInfo(lineInfo.getLangCode(), 1));
                        } else {
                            boolean hasLanguage = false;
                            for (LangInfo langInfo : langInfoList) {
                                if (langInfo.langCode.equals(lineInfo.getLangCode())) {
                                    langInfo.count++;
                                    hasLanguage = true;
                                    break;
                                }
                            }
                            if (!hasLanguage) {
                                langInfoList.add(new LangInfo(lineInfo.getLangCode(), 1));
                            }
                        }
                    }
                }
            }
        }
        return langInfoList;
    }

    /**
     * Returns the top code and its share of all votes when the share exceeds one half; at or below
     * half the code becomes empty but the share is still returned. Counts 3 and 2 give total 5 and
     * the first code with 0.6; counts 2 and 2 give an empty code with 0.5. The strict > keeps the
     * first-seen code on ties. An empty list leaves total 0, so the share is NaN, the comparison
     * is false and an empty code with NaN comes back.
     */
    private static Pair<String, Double> findFrequencyOverHalfLangCode(@NonNull List<LangInfo> langInfoList) {
        String maxLangCode = "";
        int maxCnt = 0;
        int total = 0;
        for (int i = 0; i < langInfoList.size(); i++) {
            LangInfo langInfo = langInfoList.get(i);
            total += langInfo.count;
            if (langInfo.count > maxCnt) {
                maxLangCode = langInfo.langCode;
                maxCnt = langInfo.count;
            }
        }

        // The code that fails the majority test is kept only for the log line below.
        String foundLangCode = "";
        if (maxCnt / (float) total <= 0.5) {
            foundLangCode = maxLangCode;
            maxLangCode = "";
            Log.i(TAG, "findFrequencyOverHalfLangCode() previous langCode: " + foundLangCode);
        }

        Log.i(TAG, "findFrequencyOverHalfLangCode() langCode: " + maxLangCode + " , " + maxCnt + " / " + total + " = " + (maxCnt / (double) total));

        return Pair.create(maxLangCode, (maxCnt / (double) total));
    }

    private static List<OcrResult.LineInfo> textOrganizeLineInfoByTopLeftFirst(List<OcrResult.LineInfo> lineInfoList) {
        List<OcrResult.LineInfo> organizedLineInfoList = new ArrayList<>();

        // Draining the queue with poll yields lines in the comparator's order, which iterating the
        // PriorityQueue directly would not.
        PriorityQueue<OcrResult.LineInfo> queue = new PriorityQueue<>(new LineInfoComparator());
        queue.addAll(lineInfoList);
        while (!queue.isEmpty()) {
            OcrResult.LineInfo lineInfo = queue.poll();

            organizedLineInfoList.add(lineInfo);
        }
        return organizedLineInfoList;
    }

    /**
     * Swaps inverted edges so that left <= right and top <= bottom.
     *
     * @param rect rect to normalize in place.
     * @return The same rect in the argument.
     */
    private static Rect validateRect(Rect rect) {
        if (rect.left > rect.right) {
            int i = rect.left;
            rect.left = rect.right;
            rect.right = i;
        }
        if (rect.top > rect.bottom) {
            int i = rect.top;
            rect.top = rect.bottom;
            rect.bottom = i;
        }
        return rect;
    }
}
