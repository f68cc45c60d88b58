package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import android.graphics.Rect;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvPosterInfo;

/**
 * This class describes the ROI and poster information of the Poster Detector result.
 */
public class SbvPosterDetectorResult extends SbvObjectBaseResult {

    private int mRoiId;

    private Rect mRoi;

    private SbvPosterInfo mInfo;

    /**
     * Fills ROI id, rect and poster info from a clone of the combined result. A null argument
     * throws at clone(). A null clone leaves the ROI id 0 and the rect and info null.
     */
    public SbvPosterDetectorResult(SbvCombinedGenericDetectorResult combinedDetectorResult) {
        // Fixed result type for poster results. Each typed result sets its own code here.
        this.mResultType = 103;
        /* clone generic result and parse it for poster result data */
        SbvCombinedGenericDetectorResult combinedGenericDetectorResult =
                (SbvCombinedGenericDetectorResult) combinedDetectorResult.clone();
        if (combinedGenericDetectorResult != null) {
            mRoiId = combinedGenericDetectorResult.getRoiId();
            mRoi = combinedGenericDetectorResult.getRoi();
            mInfo = combinedGenericDetectorResult.getPosterInfo();
        }
    }

    public SbvPosterInfo getInfo() {
        return mInfo;
    }

    /**
     * Mode id and timestamp are inherited and are not assigned by this class.
     */
    @Override
    public int getModeId() {
        return mModeId;
    }

    /**
     * Returns the ROI rectangle.
     *
     * @return The ROI rectangle.
     */
    public Rect getRoi() {
        // Returns the stored Rect reference, so caller changes affect this result.
        return mRoi;
    }

    /**
     * Returns the ROI ID.
     *
     * @return The ROI ID associated with the result.
     */
    public int getRoiId() {
        return mRoiId;
    }

    @Override
    public long getTimeStamp() {
        return mTimeStamp;
    }

    @Override
    public String toString() {
        return "SbvPosterDetectorResult{" +
                ", mRoiId=" + mRoiId +
                ", mRoi=" + (mRoi != null ? mRoi.flattenToString() : mRoi) +
                ", mInfo=" + mInfo +
                '}';
    }
}
