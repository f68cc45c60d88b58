/*
 * Holds one recognition outcome: a bounding Rect, an intent type, an int array of modes, and a
 * code type and code text, each reachable through a plain getter and setter pair.
 */
package com.samsung.android.visionintelligence.service.util;

import android.graphics.Rect;
import android.util.Log;

public class RecognitionResult {
    private static final String TAG = RecognitionResult.class.getSimpleName();

    private Rect rect;
    private int intentType;
    private int[] modeArray;
    private String codeType;
    private String codeText;

    /**
     * Starts with an empty Rect rather than null, so getRect() returns an object until
     * setRect(null) is called; the intent type starts at -1 and the other fields at null.
     */
    public RecognitionResult() {
        Log.d(TAG, "create RecognitionResult()");
        rect = new Rect();
        intentType = -1;
        modeArray = null;
        codeType = null;
        codeText = null;
    }

    /**
     * Keeps the given references as they are, so the Rect and the array stay shared with the
     * caller and later changes on either side show up in both.
     */
    public RecognitionResult(Rect rect, int intentType, int[] modeArray, String codeType, String codeText) {
        Log.d(TAG, "create RecognitionResult()");
        this.rect = rect;
        this.intentType = intentType;
        this.modeArray = modeArray;
        this.codeType = codeType;
        this.codeText = codeText;
    }

    public String getCodeText() {
        return codeText;
    }

    public String getCodeType() {
        return codeType;
    }

    public int getIntentType() {
        return intentType;
    }

    public int[] getModeArray() {
        return modeArray;
    }

    public Rect getRect() {
        return rect;
    }

    public void setCodeText(String codeText) {
        this.codeText = codeText;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public void setModeArray(int[] modeArray) {
        this.modeArray = modeArray;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
