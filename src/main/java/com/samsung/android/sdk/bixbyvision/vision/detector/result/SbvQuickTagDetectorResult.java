package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import android.graphics.Rect;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvQuickTagInfo;

/**
 * This class describes the ROI and QuickTag information of the QuickTag Detector result.
 */
public class SbvQuickTagDetectorResult extends SbvObjectBaseResult {

    private int mRoiId;

    private Rect mRoi;

    private SbvQuickTagInfo mInfo;

    /**
     * Fills ROI id, rect and QuickTag info from a clone of the combined result. A null argument
     * throws at clone(). A null clone leaves the ROI id 0 and the rect and info null.
     */
    public SbvQuickTagDetectorResult(SbvCombinedGenericDetectorResult combinedDetectorResult) {
        // Fixed result type for QuickTag results. The generic result copies its type instead.
        this.mResultType = 105;
        /* clone generic result and parse it for quick tag result data */
        SbvCombinedGenericDetectorResult combinedGenericDetectorResult =
                (SbvCombinedGenericDetectorResult) combinedDetectorResult.clone();
        if (combinedGenericDetectorResult != null) {
            mRoiId = combinedGenericDetectorResult.getRoiId();
            mRoi = combinedGenericDetectorResult.getRoi();
            mInfo = combinedGenericDetectorResult.getQuickTagInfo();
        }
    }

    public SbvQuickTagInfo getInfo() {
        return mInfo;
    }

    /**
     * Mode id and timestamp are inherited and are not set by this constructor.
     */
    @Override
    public int getModeId() {
        return mModeId;
    }

    /**
     * Get the ROI rectangle.
     *
     * @return The ROI rectangle.
     */
    public Rect getRoi() {
        // Returns the stored Rect reference, so caller changes affect this result.
        return mRoi;
    }

    /**
     * Get the ROI ID.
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
        return "SbvQuickTagDetectorResult{" +
                ", mRoiId=" + mRoiId +
                ", mRoi=" + (mRoi != null ? mRoi.flattenToString() : mRoi) +
                ", mInfo=" + mInfo +
                '}';
    }
}
