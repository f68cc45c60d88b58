/*
 * Builds a food result from a combined generic detector result. It clones that result and copies
 * the ROI ID, ROI rectangle and food info from the copy. The result type is fixed at 16, and mode
 * ID and timestamp are read from inherited fields.
 */
package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import android.graphics.Rect;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvFoodInfo;

/**
 * This class describes the ROI and food information of the Food Detector result.
 */
public class SbvFoodDetectorResult extends SbvObjectBaseResult {

    private int mRoiId;

    private Rect mRoi;

    private SbvFoodInfo mInfo;

    /**
     * The argument must be non-null, because clone() is called on it directly.
     */
    public SbvFoodDetectorResult(SbvCombinedGenericDetectorResult combinedDetectorResult) {
        // Set before cloning, so the type is 16 even when the clone is null.
        this.mResultType = 16;
        /* clone generic result and parse it for food result data */
        SbvCombinedGenericDetectorResult combinedGenericDetectorResult =
                (SbvCombinedGenericDetectorResult) combinedDetectorResult.clone();
        // When the clone is null, the ROI ID stays 0 and the ROI and info stay null.
        if (combinedGenericDetectorResult != null) {
            mRoiId = combinedGenericDetectorResult.getRoiId();
            mRoi = combinedGenericDetectorResult.getRoi();
            mInfo = combinedGenericDetectorResult.getFoodInfo();
        }
    }

    public SbvFoodInfo getInfo() {
        return mInfo;
    }

    @Override
    public int getModeId() {
        return mModeId;
    }

    public Rect getRoi() {
        return mRoi;
    }

    public int getRoiId() {
        return mRoiId;
    }

    @Override
    public long getTimeStamp() {
        return mTimeStamp;
    }

    @Override
    public String toString() {
        // The ROI prints in Rect.flattenToString form, so Rect(0, 0, 10, 20) shows as "0 0 10 20",
        // and a missing ROI shows as null.
        return "SbvFoodDetectorResult{" +
                ", mRoiId=" + mRoiId +
                ", mRoi=" + (mRoi != null ? mRoi.flattenToString() : mRoi) +
                ", mInfo=" + mInfo +
                '}';
    }
}
