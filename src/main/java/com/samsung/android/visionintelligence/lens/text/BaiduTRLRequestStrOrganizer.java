/*
 * Builds translation request strings from a KeyFrame for a Baidu-style translator. prepareStr()
 * must run first: it creates fresh string and language lists, then fills them through the line or
 * paragraph helper that matches the frame's translation unit. addRequestList appends a scene
 * text's value followed by a newline, and getLangProportions gives a weight of 1.0 for each
 * string, so both fail until prepareStr() has run.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class BaiduTRLRequestStrOrganizer extends TRLRequestStrOrganizer {
    private final String TAG = BaiduTRLRequestStrOrganizer.class.getSimpleName();
    private ArrayList<String> reqStr;
    private ArrayList<String> reqLang;
    private KeyFrame keyFrame;

    public BaiduTRLRequestStrOrganizer(Context context, KeyFrame keyframe) {
        this.keyFrame = keyframe;
    }

    @Override
    public ArrayList<String> prepareStr() {
        Log.d(TAG, "prepareStr : E");
        // Both lists are replaced on each call, so strings from an earlier call never carry over.
        reqStr = new ArrayList<>();
        reqLang = new ArrayList<>();
        switch (keyFrame.getTRLUnit()) {
            case LINE:
                prepareStrForLine(keyFrame, reqLang);
                break;
            case PARAGRAPH:
                prepareStrForParagraph(keyFrame, reqLang);
                break;
            default:
                // An unknown unit leaves both lists empty, so an empty request list is returned.
                Log.e(TAG, "Unexpected Translation Unit");
        }

        Log.d(TAG, "prepareStr : X - mReqStr=" + reqStr);
        return reqStr;
    }

    @Override
    public void addRequestList(SceneText sceneText) {
        // The trailing newline keeps the boundary between pieces in the request text.
        reqStr.add(sceneText.getValue() + "\n");
    }

    @Override
    public ArrayList<String> getLangs() {
        return reqLang;
    }

    @Override
    public ArrayList<Double> getLangProportions() {
        ArrayList<Double> list = new ArrayList<Double>();

        // One weight per request string; three strings give [1.0, 1.0, 1.0].
        for (int i = 0; i < reqStr.size(); i++) {
            list.add(1.0);
        }
        return list;
    }
}
