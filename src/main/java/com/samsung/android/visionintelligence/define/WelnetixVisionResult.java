/*
 * Mutable holder for one vision detection: a label, region rectangles and id, category flags, a
 * face status, scan info and a combined generic detector result. classifiedAttribute turns a class
 * index into one category flag, and toString dumps the label with a subset of the flags.
 */
package com.samsung.android.visionintelligence.define;

import android.graphics.Rect;
import android.graphics.RectF;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvScanInfo;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvCombinedGenericDetectorResult;

import java.util.ArrayList;

public class WelnetixVisionResult{
    public String mLabel;
    public RectF mSubRoiRect;
    public Rect mRoiRect;
    public int mRoiId;
    public boolean mIsQuickTag;
    public boolean mIsFood;
    public boolean mIsWine;
    public boolean mIsImage;
    public boolean mIsScancode;
    public boolean mIsText;
    public boolean mIsPerson;
    public boolean mIsPlant;
    public boolean mIsCar;
    public boolean mIsAnimal;
    public boolean mIsPoster;
    public boolean mIsLandmark;
    public int faceStatus;
    public ArrayList<SbvScanInfo> scanInfo;
    public SbvCombinedGenericDetectorResult genericObjResult;

    public String toString() {
        // Prints only the label and six flags: food, wine, scancode, text, car and poster; person,
        // plant, animal, landmark, image and quick-tag are left out.
        return "GenericObjectInfo{\nmLabel=" + this.mLabel + "\nmIsFood=" + this.mIsFood + "\nmIsWine=" + this.mIsWine + "\nmIsScancode=" + this.mIsScancode + "\nmIsText=" + this.mIsText + "\nmIsCar=" + this.mIsCar + "\nmIsPoster=" + this.mIsPoster + "\n}";
    }

    public static void classifiedAttribute(WelnetixVisionResult info, int index) {
        // Indices 0 to 8 each set one flag and other values change nothing; this method sets flags
        // but never clears them, so calling it with 2 and then 8 leaves both mIsFood and mIsText
        // true.
        switch (index) {
            case 0:
                info.mIsPoster = true;
                return;
            case 1:
                info.mIsCar = true;
                return;
            case 2:
                info.mIsFood = true;
                return;
            case 3:
                info.mIsWine = true;
                return;
            case 4:
                info.mIsPerson = true;
                return;
            case 5:
                info.mIsAnimal = true;
                return;
            case 6:
                info.mIsPlant = true;
                return;
            case 7:
                info.mIsLandmark = true;
                return;
            case 8:
                info.mIsText = true;
                return;
            default:
                return;
        }
    }
}
