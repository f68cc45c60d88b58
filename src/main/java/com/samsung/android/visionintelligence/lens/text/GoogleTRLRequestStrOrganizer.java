/*
 * Turns the recognized text of a KeyFrame into translation request strings, each paired with a
 * language and a language proportion. prepareStr resets the three lists and fills them according
 * to the frame's translation unit, so it must run before getLangs, getLangProportions or
 * addRequestList use them. For Google blocks, lines are walked in order, and consecutive lines
 * sharing a block index are joined into one string. Meanwhile the first language of each word is
 * tallied to pick that block's language.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GoogleTRLRequestStrOrganizer extends TRLRequestStrOrganizer {
    private final String TAG = GoogleTRLRequestStrOrganizer.class.getSimpleName();
    /**
     * Null until prepareStr creates it, so addRequestList depends on prepareStr having run.
     */
    private ArrayList<String> mReqStr;
    private ArrayList<String> mReqLang;
    private KeyFrame mKeyFrame;
    /**
     * One entry per block, kept in step with mReqLang: the share of words in the chosen language,
     * or 1.0 on the line-language path.
     */
    private ArrayList<Double> mReqLangProportion;

    /**
     * Chooses word-frequency languages (true) over each line's own first language (false); nothing
     * in this class changes it.
     */
    private boolean use_word_lang_check = true;

    public GoogleTRLRequestStrOrganizer(Context context, KeyFrame keyframe) {
        mKeyFrame = keyframe;
    }

    @Override
    public void addRequestList(SceneText sceneText) {
        // Text that is entirely upper case in the default locale is lowercased, e.g. "EXIT"
        // becomes "exit" while "Exit" is kept. Text with no cased letters also passes this test
        // and comes out unchanged.
        if (sceneText.getValue().equals(sceneText.getValue().toUpperCase(Locale.getDefault()))) {
            mReqStr.add(sceneText.getValue().toLowerCase(Locale.getDefault()));
        } else {
            mReqStr.add(sceneText.getValue());
        }
    }

    /**
     * Same block: adds the first language of each word to langDict. New block: closes the previous
     * block's tally into mReqLang and mReqLangProportion, then restarts the tally with this line's
     * words. Returns the line's first language, or curLang if it has none. Every word must have at
     * least one language.
     */
    private String updateReqLangForGoogleBlock(HashMap<String, Integer> langDict, String curLang, int curBlockIdx, SceneText lineText) {
        if (lineText.getGoogleBlockIdx() == curBlockIdx) {
            ArrayList<SceneText> wordText = lineText.getComponents();
            for (SceneText word : wordText) {
                String wordLang = word.getLanguages().get(0);
                Integer prevation = langDict.get(wordLang);

                if (prevation != null) {
                    langDict.put(wordLang, prevation + 1);
                } else {
                    langDict.put(wordLang, 1);
                }
            }
        } else {
            if (use_word_lang_check) {
                updateReqLangInfoWithLangFrequency(langDict);

                langDict.clear();

                ArrayList<SceneText> wordText = lineText.getComponents();
                for (SceneText word : wordText) {
                    String wordLang = word.getLanguages().get(0);
                    Integer prevation = langDict.get(wordLang);

                    if (prevation != null) {
                        langDict.put(wordLang, prevation + 1);
                    } else {
                        langDict.put(wordLang, 1);
                    }
                }
            } else {
                // Line-language path: the block that just ended gets curLang, with proportion 1.0.
                mReqLang.add(curLang);
                mReqLangProportion.add(1.0);
            }
        }
        return lineText.getLanguages() != null && lineText.getLanguages().size() != 0 ? lineText.getLanguages().get(0) : curLang;
    }

    /**
     * Same block: appends the line after a space. New block: flushes the buffer as one request
     * string with double spaces collapsed, restarts it with this line and returns the new block
     * index.
     */
    private int updateReqStrForGoogleBlock(StringBuffer mBlockStr, int currentBlockIndex, SceneText lineText) {
        Log.d(TAG, "update blockIdx(" + currentBlockIndex + "), lineBloxkIdx(" + lineText.getGoogleBlockIdx() + "), lineValue(" + lineText.getValue() + "), blockString(" + mBlockStr.toString() + ")");

        if (lineText.getGoogleBlockIdx() == currentBlockIndex) {
            mBlockStr.append(" ");
            mBlockStr.append(lineText.getValue());
        } else {
            Log.d(TAG, "requesting block = " + mBlockStr.toString());
            String reqStr = mBlockStr.toString().replace("  ", " ");
            mReqStr.add(reqStr);

            mBlockStr.setLength(0);
            mBlockStr.append(lineText.getValue());
            currentBlockIndex = lineText.getGoogleBlockIdx();
        }

        return currentBlockIndex;
    }

    /**
     * Picks the most frequent language; on a tie, the one met first in map iteration wins. That
     * language is kept only if it covers more than half the words: {en:2, fr:1} gives "en" with
     * 2/3 ≈ 0.667, while {en:1, fr:1} gives "" with 0.5. An empty map adds nothing.
     */
    private void updateReqLangInfoWithLangFrequency(HashMap<String, Integer> langDict) {
        int totalWordCount = 0;
        Map.Entry<String, Integer> maxValue = null;
        for (Map.Entry outDict : langDict.entrySet()) {
            if (maxValue == null || ((Integer) outDict.getValue()).compareTo(maxValue.getValue()) > 0) {
                maxValue = outDict;
            }
            totalWordCount += ((Integer) outDict.getValue()).intValue();
        }

        if (maxValue != null) {
            double frequency = ((double) maxValue.getValue().intValue()) / ((double) totalWordCount);
            if (frequency > 0.5d) {
                mReqLang.add(maxValue.getKey());
            } else {
                mReqLang.add("");
            }
            mReqLangProportion.add(frequency);
        }
    }

    /**
     * Adds the last block's language, which the loop never closes. On the word path this is
     * skipped when mReqLang already holds currentBlockIndex + 1 entries, which relies on block
     * indices running 0, 1, 2 and so on in order.
     */
    private void wrapUpReqLangForGoogleBlock(HashMap<String, Integer> langDict, int currentBlockIndex, SceneText lastLine) {
        if (use_word_lang_check) {
            if ((currentBlockIndex + 1) != mReqLang.size()) {
                updateReqLangInfoWithLangFrequency(langDict);
            }
        } else {
            if (lastLine.getLanguages() != null && lastLine.getLanguages().size() != 0) {
                mReqLang.add(lastLine.getLanguages().get(0));
            } else {
                mReqLang.add("");
            }

            mReqLangProportion.add(1.0d);
        }
    }

    @Override
    public ArrayList<String> prepareStr() {
        Log.d(TAG, "prepareStr : E");
        mReqStr = new ArrayList();
        mReqLang = new ArrayList();
        mReqLangProportion = new ArrayList();
        // Any other unit leaves all three lists empty.
        switch (mKeyFrame.getTRLUnit()) {
            case LINE:
                prepareStrForLine(mKeyFrame, mReqLang);
                break;
            case PARAGRAPH:
                prepareStrForParagraph(mKeyFrame, mReqLang);
                break;
            case GOOGLE_BLOCK:
                prepareStrForGoogleBlock(mKeyFrame, mReqLang);
                break;
            default:
                Log.e(TAG, "Unexpected Translation Unit");
                break;
        }
        Log.d(TAG, "prepareStr : X - mReqStr=" + mReqStr.size() + ", " + mReqLang.size() + ", " + mReqStr);
        return mReqStr;
    }

    @Override
    public ArrayList<Double> getLangProportions() {
        return mReqLangProportion;
    }

    @Override
    public ArrayList<String> getLangs() {
        return mReqLang;
    }

    /**
     * Needs at least one paragraph whose first line has a language, since that line supplies the
     * starting block index and language. Example: a block-0 line with words en,en, another block-0
     * line with fr, then a block-1 line with ko,ko give two strings, languages [en, ko] and
     * proportions [0.667, 1.0].
     */
    public void prepareStrForGoogleBlock(KeyFrame keyframe, ArrayList<String> mReqLang) {
        int currentBlockIndex = keyframe.getSceneTexts().get(0).getComponents().get(0).getGoogleBlockIdx();
        StringBuffer mBlockStr = new StringBuffer();

        String currentLanguage = keyframe.getSceneTexts().get(0).getComponents().get(0).getLanguages().get(0);

        HashMap<String, Integer> langDict = new HashMap();

        for (SceneText paragraph : keyframe.getSceneTexts()) {
            for (SceneText lineText : paragraph.getComponents()) {
                // The language update still uses the block index from before this line
                int nextBlockIndex = updateReqStrForGoogleBlock(mBlockStr, currentBlockIndex, lineText);
                currentLanguage = updateReqLangForGoogleBlock(langDict, currentLanguage, currentBlockIndex, lineText);
                // Both helpers have now seen the same block boundary, so a string and its language
                // are flushed on the same line.
                currentBlockIndex = nextBlockIndex;
            }
        }

        // Flushes the last block's string, since the loop only flushes when a later line starts a
        // new block.
        mReqStr.add(mBlockStr.toString().replace("  ", " "));
        SceneText lastParagraph = keyframe.getSceneTexts().get(keyframe.getSceneTexts().size() - 1);
        // Passes the last line of the last paragraph, whose first language the line-language path
        // uses for the final block.
        wrapUpReqLangForGoogleBlock(langDict, currentBlockIndex, lastParagraph.getComponents().get(lastParagraph.getComponents().size() - 1));
    }
}
