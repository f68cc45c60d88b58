/*
 * Checks and applies Baidu translation results to a KeyFrame. countTRLReqElements counts the
 * pieces that were sent for the frame's translation unit, and countTRLResElements counts the
 * strings that came back. setTRLResultToKeyFrame stops when isInvalidTRLResult fails the result,
 * and otherwise hands off to the processing for that unit.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.util.Log;

import java.util.List;

public class BaiduTRLResultOrganizer extends TRLResultOrganizer {
    private static final String TAG = BaiduTRLResultOrganizer.class.getSimpleName();

    public BaiduTRLResultOrganizer(KeyFrame organizedOcrResult, List<String> trlResult) {
        super(organizedOcrResult, trlResult);
    }


    @Override
    public int countTRLReqElements() {
        int count = 0;
        // For two scene texts with 3 and 2 components, LINE counts 5 and PARAGRAPH counts 2; any
        // other unit counts 0.
        switch (mKeyFrame.getTRLUnit()) {
            case LINE:
                for (SceneText text : mKeyFrame.getSceneTexts()) {
                    count += text.getComponents().size();
                }
                break;
            case PARAGRAPH:
                count = mKeyFrame.getSceneTexts().size();
                break;
            default:
                Log.e(TAG, "countTRLReqElements: key name error: " + mKeyFrame);
                break;
        }
        androidx.activity.StringLogHelpers.logDebug(count, "countTRLReqElements count:", TAG);
        return count;
    }

    @Override
    public int countTRLResElements() {
        Log.d(TAG, "countTRLResElements:" + mTRLResultStr.size());
        return mTRLResultStr.size();
    }

    @Override
    public boolean setTRLResultToKeyFrame() {
        // An invalid result leaves the key frame unchanged and returns false.
        if (isInvalidTRLResult()) {
            return false;
        }
        switch (mKeyFrame.getTRLUnit()) {
            case LINE:
                processTRLUnitLine();
                break;
            case PARAGRAPH:
                processTRLUnitParagraph();
                break;
            default:
                Log.e(TAG, "setTRLResultToKeyFrame: key name error: " + mKeyFrame);
                break;
        }
        // It also returns true for an unexpected unit, where only an error is logged and nothing
        // is written.
        return true;
    }
}
