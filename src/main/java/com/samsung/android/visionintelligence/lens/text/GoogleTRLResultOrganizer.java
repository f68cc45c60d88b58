/*
 * Maps translated strings back onto the OCR lines of a key frame. For the GOOGLE_BLOCK unit, each
 * result string belongs to one OCR block, and blocks are taken in ascending block-index order. The
 * string is split across that block's lines in one of three ways: by equal character counts for
 * languages written without spaces, by fitting words to each line's share of the original text, or
 * by proportional character cuts snapped to word edges when the word fit is rejected. PARAGRAPH
 * and LINE units are handed to inherited methods.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class GoogleTRLResultOrganizer extends TRLResultOrganizer {
    private static final String TAG = GoogleTRLResultOrganizer.class.getSimpleName();
    /**
     * Gates word-based distribution of multi-line blocks in spaced languages; it is static, so it
     * is shared by all instances and every constructor resets it to true.
     */
    private static boolean use_space_based_trl_distribute = true;

    /**
     * Matched by exact string equality, so a code must appear here verbatim: "zh-CN" matches but
     * "zh-Hans" does not.
     */
    private static final List<String> noSpaceLangCodes = new ArrayList<>(Arrays.asList(
            "zh-CN", "zh-TW", "zh", // Chinese
            "ja",                   // Japanese
            "lo",                   // Laotian
            "th"                    // Thai
    ));

    public GoogleTRLResultOrganizer(Context context, @NonNull KeyFrame keyFrame, @NonNull List<String> TRLResultStr) {
        super(keyFrame, TRLResultStr);
        use_space_based_trl_distribute = true;
    }

    private boolean distributeTRLResultsToLineBasedOnSpace() {
        // One result string per OCR block is required; a mismatch returns false before any line is
        // changed.
        if (mKeyFrame.getGoogleBlockCount() != mTRLResultStr.size()) {
            Log.e(TAG, "distributeTRLResultsToLineBasedOnSpace : Error! Block(" + mKeyFrame.getGoogleBlockCount() + ") != Trs elements" + mTRLResultStr.size() + ")");
            return false;
        }

        LinkedHashMap<Integer, ArrayList<SceneText>> googleIdxAndLines = getGoogleBlockIdxAndLines();

        if (mKeyFrame.getGoogleBlockCount() != googleIdxAndLines.keySet().size()) {
            Log.e(TAG, "distributeTRLResultsToLineBasedOnSpace : Error! " + mKeyFrame.getGoogleBlockCount() + " != " + googleIdxAndLines.keySet().size());
            return false;
        }

        // Map keys are in ascending block order, so itIdx pairs the n-th smallest block index with
        // mTRLResultStr.get(n).
        int itIdx = 0;
        for (Integer googleIdx : googleIdxAndLines.keySet()) {
            ArrayList<SceneText> lines = googleIdxAndLines.get(googleIdx);
            String trlTRS = mTRLResultStr.get(itIdx);
            // A single line takes the whole string; multi-line blocks are split as described
            // above.
            if (!(lines != null && isSingleLine(lines))) {
                if (isLangWithoutSpaceDelimiter(mKeyFrame.getTarLang())) {
                    Log.d(TAG, "Language without delimiter");
                    if (lines != null) {
                        charUnitEqualDistribution(lines, trlTRS);
                    }
                } else {
                    if (use_space_based_trl_distribute) {
                        if (lines != null) {
                            if (!distributeTrsStrToLinesWithSpace(lines, trlTRS)) {
                                distributeTrsStrToLines(lines, trlTRS);
                            }
                        }
                    }
                }
            } else {
                if (lines != null) {
                    lines.get(0).setTrsValue(trlTRS);
                }
            }
            itIdx++;
        }

        // Appending with " " + word leaves a leading space on a line's first word, for example "
        // aa"; this pass strips it, along with edge spaces left by character slices.
        for (Integer outerKey : (googleIdxAndLines.keySet())) {
            ArrayList<SceneText> sceneTexts = googleIdxAndLines.get(outerKey);
            for (SceneText sceneText : sceneTexts) {
                sceneText.setTrsValue(sceneText.getTrsValue().trim());
            }
        }
        return true;
    }


    /**
     * Collect the sorted distinct Google OCR block indices of all lines
     */

    private List<Integer> getGoogleBlockIdxList() {
        // The HashSet merges duplicate indices across paragraphs; sorting gives the ascending
        // order that pairs blocks with result strings.
        Set<Integer> dstSet = new HashSet<>();
        for (SceneText paragraph : mKeyFrame.getSceneTexts()) {
            ArrayList<SceneText> lines = paragraph.getComponents();
            for (SceneText line : lines) {
                dstSet.add(line.getGoogleBlockIdx());
            }
        }
        ArrayList<Integer> dstList = new ArrayList<>(dstSet);
        Collections.sort(dstList);
        return dstList;
    }


    /**
     * Load every line with a block index given by Google OCR
     */
    private ArrayList<SceneText> retrieveLinesWithGoogleBlockIdx(int blockIdx) {
        // Scans every line of every paragraph, so a block whose lines sit in several paragraphs
        // collects all of them in scene order.
        ArrayList<SceneText> lines = new ArrayList<>();
        for (SceneText paragraph : mKeyFrame.getSceneTexts()) {
            ArrayList<SceneText> paragraphChildList = paragraph.getComponents();
            for (SceneText child : paragraphChildList) {
                if (child.getGoogleBlockIdx() == blockIdx) {
                    lines.add(child);
                }
            }
        }
        return lines;
    }

    /*
     * Get a line with each Google OCR block index
     * Integer : Google Block index
     * ArrayList<SceneText> : Lines in the Google Block
     */
    private LinkedHashMap<Integer, ArrayList<SceneText>> getGoogleBlockIdxAndLines() {
        // Each key maps to at least one line, because every key was read from an existing line;
        // this keeps lines.size() nonzero in the distributors below.
        LinkedHashMap<Integer, ArrayList<SceneText>> rst = new LinkedHashMap<>();
        List<Integer> list = getGoogleBlockIdxList();
        for (int idx : list) {
            ArrayList<SceneText> lines = retrieveLinesWithGoogleBlockIdx(idx);
            rst.put(idx, lines);
        }
        return rst;
    }

    private boolean isLangWithoutSpaceDelimiter(String targetLang) {
        return noSpaceLangCodes.contains(targetLang);
    }

    /**
     * Each line gets floor(length / lines) chars and the last line also takes the remainder, e.g.
     * 10 chars over 3 lines gives [0,3), [3,6), [6,10). With fewer chars than lines every line but
     * the last gets "".
     */
    private void charUnitEqualDistribution(@NonNull ArrayList<SceneText> lines, @NonNull String trlTRS) {
        Log.d(TAG, "charUnitEqualDistribution");

        int numOfLine = lines.size();
        int numOfTrsGoogleBlockChar = trlTRS.length();
        int numOfAvgCharsForEachTRSLine = numOfTrsGoogleBlockChar / numOfLine;

        for (int i = 0; i < lines.size(); i++) {
            SceneText line = lines.get(i);
            int endIdx = (i == lines.size() - 1) ? numOfTrsGoogleBlockChar : (i + 1) * numOfAvgCharsForEachTRSLine;
            // Passing true skips the short-span " " substitution, so a zero-length slice stays "".
            line.setTrsValue(getCharsFromString(trlTRS, i * numOfAvgCharsForEachTRSLine, endIdx, true));
        }
    }

    private boolean distributeTrsStrToLinesWithSpace(@NonNull ArrayList<SceneText> lines, @NonNull String trlTRS) {
        String[] trsWords = trlTRS.split(" ");
        int numOfTrsTotal = trsWords.length;
        int numOfLines = lines.size();

        boolean rst = true;

        // Original line lengths are summed so each line's share of the translation can be weighed.
        int totalOrigLength = 0;
        SceneText originLine;
        SceneText trsLine;

        Iterator<SceneText> originLineIt = lines.iterator();

        originLine = originLineIt.next();
        trsLine = originLine;

        // Clears earlier values so each line's fill ratio starts at zero.
        for (SceneText line : lines) {
            line.setTrsValue("");
            totalOrigLength = totalOrigLength + line.getValue().length();
        }

        boolean allWordsProcessed = false;
        int wordCount = 0;
        for (String word : trsWords) {
            wordCount++;
            float originWordRatio = (float) word.length() / (float) trlTRS.length();
            float trsLineRatio = (float) trsLine.getTrsValue().length() / (float) trlTRS.length();
            float originLineRatio = (float) trsLine.getValue().length() / (float) totalOrigLength;

            // This happens only when the translation has no space; allWordsProcessed then exempts
            // the result from the 2.5x length check below.
            if (originWordRatio == 1.0) {//the whole trs string is a single word
                trsLine.setTrsValue(trsLine.getTrsValue() + " " + word);
                allWordsProcessed = true; //don't continue
                break;
            } else if ((originWordRatio + trsLineRatio) <= originLineRatio) {
                //current trs line still has room for the current word
                trsLine.setTrsValue(trsLine.getTrsValue() + " " + word);
            }
            //the word does not fit into the current trs line
            else if (!(((originWordRatio + trsLineRatio) < originLineRatio * 0.5)
                    && (numOfLines <= numOfTrsTotal))) {
                // The word opens the next line without a leading space, so that line's fill ratio
                // counts only real characters.
                if (originLineIt.hasNext()) {//if it's not the last line, we add it to the next line
                    trsLine = originLineIt.next();
                    trsLine.setTrsValue(word);
                } else {
                    // last line: append the word, which only succeeds if it is the last word
                    trsLine.setTrsValue(trsLine.getTrsValue() + " " + word);
                    // On the last line the result is kept only if this word is the final word.
                    rst = wordCount == trsWords.length;
                    break;
                }
            } else {
                //current trs line almost empty and there are at least as many trs words as original lines
                //we need to split the long string further
                int subIndex = Math.round((0.5f * originLineRatio - trsLineRatio) * (float) word.length());
                trsLine.setTrsValue(trsLine.getTrsValue() + " " + word.substring(0, subIndex));
                if (originLineIt.hasNext()) {
                    trsLine = originLineIt.next();
                    String newStringForNextLine = word.substring(subIndex);
                    trsLine.setTrsValue(newStringForNextLine);
                } else {
                    rst = false;
                    break;
                }
            }
        }

        // A line whose translated share exceeds 2.5 times its original share fails the whole
        // block. Lines left empty get the full-width placeholder so they still show something.
        for (SceneText l : lines) {
            float cl = (float) l.getTrsValue().length() / trlTRS.length();
            float ll = (float) l.getValue().length() / totalOrigLength;
            //reject when a trs line is far longer than its original line
            if (!allWordsProcessed && (cl > ll * 2.5)) {
                rst = false;
                break;
            }
            if (l.getTrsValue().equals("")) {
                l.setTrsValue("　");//full width space as a placeholder
            }
        }

        // On failure every line is cleared to null; the caller then overwrites all of them with
        // the proportional split.
        if (!rst) {
            for (SceneText l : lines) {
                l.setTrsValue(null);
            }
        }
        return rst;
    }

    private void distributeTrsStrToLines(@NonNull ArrayList<SceneText> lines, @NonNull String trlTRS) {
        charUnitRelativeDistribution(lines, trlTRS);
    }

    private void charUnitRelativeDistribution(@NonNull ArrayList<SceneText> lines, @NonNull String trlTRS) {
        // Line i receives the characters between cut i-1 and cut i, and the first line starts at
        // 0.
        ArrayList<Integer> trsCharIdx = calcTrsCharIdxBasedOnStrLength(lines, trlTRS.length(), trlTRS);

        // This is always true here, because single-line blocks are assigned directly by the
        // caller.
        boolean multipleLines = lines.size() > 1;

        for (int i = 0; i < lines.size(); i++) {
            if (i == 0) {
                lines.get(i).setTrsValue(getCharsFromString(trlTRS, 0, trsCharIdx.get(i), multipleLines));
            } else {
                lines.get(i).setTrsValue(getCharsFromString(trlTRS, trsCharIdx.get(i - 1), trsCharIdx.get(i), multipleLines));
            }
        }
    }

    /**
     * Returns an offset that moves cut sIdx to the nearer edge of the word it falls in. For "hello
     * world": sIdx 8 gives idx 3 and 2 <= 3, so the offset is -2 (cut 6, start of "world"). sIdx
     * 10 gives offset +1 (cut 11, the end). sIdx 5 gives idx 6, hence +1, moving just past the
     * space.
     */
    public int checkWordBreakUsingIndex(int sIdx, String value) {
        int idx = 0;

        String[] trsWords = value.split(" ");
        int numOfTrsTotal = trsWords.length;

        int i;
        StringBuilder trsValue = null;

        for (i = 0; i < numOfTrsTotal; i++) {
            String word = trsWords[i];
            if (trsValue == null) {
                trsValue = new StringBuilder(word);
            } else {
                trsValue.append(' ').append(word);
            }

            if (trsValue.length() > sIdx) {
                idx = trsValue.length() - sIdx;
                if (word.length() - idx <= idx) {
                    idx = -(word.length() - idx);
                }
                break;
            } else if (i == numOfTrsTotal - 1) {
                idx = 0;
                break;
            }
        }
        return idx;
    }

    /**
     * Cuts follow cumulative original-length shares, rounded up. For lines of 4 and 6 chars and an
     * 11-char translation: ceil(0.4*11)=5, then snapped. The last cut is ceil(11)=11 and gets
     * offset 0, so every character is assigned.
     */
    private ArrayList<Integer> calcTrsCharIdxBasedOnStrLength(ArrayList<SceneText> lines, int tarTRLLength, String trlTRS) {
        ArrayList<Integer> trsCharIdx = new ArrayList<>();
        int sumOfLen = 0;
        int totalLength = 0;

        for (SceneText sceneTxt : lines) {
            totalLength = totalLength + sceneTxt.getValue().length();
        }
        for (SceneText sceneTxt : lines) {
            sumOfLen = sumOfLen + sceneTxt.getValue().length();
            int idx = (int) Math.ceil((double) sumOfLen / (double) totalLength * (double) tarTRLLength);
            int idxOffset = checkWordBreakUsingIndex(idx, trlTRS);
            trsCharIdx.add(idx + idxOffset);
        }
        Log.d(TAG, "calcTrsCharIdxBasedOnStrLength : tarTRLLength(" + tarTRLLength
                + ") : " + trsCharIdx.toString());
        return trsCharIdx;
    }

    private boolean isSingleLine(@NonNull ArrayList<SceneText> lines) {
        return lines.size() == 1;
    }

    private String getCharsFromString(@NonNull String trsGoogleBlockChar, int startIdx, int endIdx, boolean multipleLines) {
        String trsChars = null;

        // Only with multipleLines false does a span under two characters become a plain space.
        boolean singleCharCameFromMultipleChars = !multipleLines && (endIdx - startIdx) < 2;

        if (singleCharCameFromMultipleChars) {
            trsChars = " ";
        } else {
            trsChars = trsGoogleBlockChar.substring(startIdx, endIdx);

            if (trsChars.length() == 1 && trsChars.equals(" ")) {
                trsChars = "　";//set a full width space
            }
        }
        return trsChars;
    }

    @Override
    public int countTRLReqElements() {
        // Counts the strings expected in the request: paragraphs, the sum of their lines, or the
        // stored request strings; an unmatched unit leaves 0.
        int trlReqCnt = 0;
        switch (mKeyFrame.getTRLUnit()) {
            case PARAGRAPH:
                trlReqCnt = mKeyFrame.getSceneTexts().size();
                break;
            case LINE:
                final List<SceneText> lines = mKeyFrame.getSceneTexts();
                for (SceneText line : lines) {
                    trlReqCnt = trlReqCnt + line.getComponents().size();
                }
                break;

            case GOOGLE_BLOCK:
                trlReqCnt = mKeyFrame.getTRLReqString().size();
                break;
        }

        return trlReqCnt;
    }

    @Override
    public int countTRLResElements() {
        return mTRLResultStr.size();
    }

    @Override
    public boolean setTRLResultToKeyFrame() {
        // Only GOOGLE_BLOCK can report false; PARAGRAPH, LINE and the default branch return true.
        boolean rst = true;

        if (isInvalidTRLResult()) return false;

        switch (mKeyFrame.getTRLUnit()) {
            case PARAGRAPH:
                processTRLUnitParagraph();
                break;
            case LINE:
                processTRLUnitLine();
                break;

            case GOOGLE_BLOCK:
                rst = distributeTRLResultsToLineBasedOnSpace();
                break;
            default:
                Log.e(TAG, "setTRLResultToKeyFrame: key name error: " + mKeyFrame);
                break;
        }

        return rst;
    }
}
