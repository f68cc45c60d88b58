package com.samsung.android.visionintelligence.lens.text;

import android.util.Log;

import java.util.List;

/**
 * Puts the strings a translator returned back onto the key frame's texts. The request was built
 * per line, per paragraph or per recogniser block (the key frame's TRL unit); the answer holds one
 * string per request string, in the same order.
 */
public abstract class TRLResultOrganizer {
    private static final String TAG = TRLResultOrganizer.class.getSimpleName();

    protected final KeyFrame mKeyFrame;
    protected final List<String> mTRLResultStr;

    public TRLResultOrganizer(KeyFrame keyFrame, List<String> trlResultStr) {
        mKeyFrame = keyFrame;
        mTRLResultStr = trlResultStr;
    }

    /** How many strings were sent. */
    public abstract int countTRLReqElements();

    /** How many strings came back. */
    public abstract int countTRLResElements();

    /** Writes the translations onto the texts; false when they do not fit the request. */
    public abstract boolean setTRLResultToKeyFrame();

    /** No answer, or not one string per request string. */
    public boolean isInvalidTRLResult() {
        if (mKeyFrame == null || mTRLResultStr == null || mTRLResultStr.isEmpty()) {
            Log.e(TAG, "isInvalidTRLResult: no result");
            return true;
        }
        int req = countTRLReqElements();
        int res = countTRLResElements();
        if (req != res) {
            Log.e(TAG, "isInvalidTRLResult: request " + req + " != result " + res);
            return true;
        }
        return false;
    }

    /** One answer per line, lines taken paragraph by paragraph. */
    public void processTRLUnitLine() {
        int index = 0;
        for (SceneText paragraph : mKeyFrame.getSceneTexts()) {
            for (SceneText line : paragraph.getComponents()) {
                if (index < mTRLResultStr.size()) {
                    line.setTrsValue(mTRLResultStr.get(index++));
                }
            }
        }
    }

    /** One answer per paragraph. */
    public void processTRLUnitParagraph() {
        int index = 0;
        for (SceneText paragraph : mKeyFrame.getSceneTexts()) {
            if (index < mTRLResultStr.size()) {
                paragraph.setTrsValue(mTRLResultStr.get(index++));
            }
        }
    }
}
