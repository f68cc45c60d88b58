package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import android.graphics.Rect;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvWineInfo;

/**
 * This class describes the ROI and wine information of the Wine Detector result.
 */
public class SbvWineDetectorResult extends SbvObjectBaseResult {

    private int mRoiId;

    private Rect mRoi;

    private SbvWineInfo mInfo;

    /**
     * Fills ROI id, rect and wine info from a clone of the combined result. A null argument throws
     * at clone(). A null clone leaves the ROI id 0 and the rect and info null.
     */
    public SbvWineDetectorResult(SbvCombinedGenericDetectorResult combinedDetectorResult) {
        // Fixed result type for wine results. The generic result reads its type from the combined
        // result instead.
        this.mResultType = 9;
        /* clone generic result and parse it for wine result data */
        SbvCombinedGenericDetectorResult combinedGenericDetectorResult =
                (SbvCombinedGenericDetectorResult) combinedDetectorResult.clone();
        if (combinedGenericDetectorResult != null) {
            mRoiId = combinedGenericDetectorResult.getRoiId();
            mRoi = combinedGenericDetectorResult.getRoi();
            mInfo = combinedGenericDetectorResult.getWineInfo();
        }
    }

    public SbvWineInfo getInfo() {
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
     * @return The ROI rectangle
     */
    public Rect getRoi() {
        // Returns the stored Rect reference, so caller changes affect this result.
        return mRoi;
    }

    /**
     * Returns the ROI ID.
     *
     * @return The ROI ID associated with the result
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
        return "SbvWineDetectorResult{" +
                ", mRoiId=" + mRoiId +
                ", mRoi=" + (mRoi != null ? mRoi.flattenToString() : mRoi) +
                ", mInfo=" + mInfo +
                '}';
    }
}
