package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import android.graphics.Rect;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvCarInfo;

/**
 * This class describes the ROI and car information of the Car Detector result.
 */
public class SbvCarDetectorResult extends SbvObjectBaseResult {

    private int mRoiId;

    private Rect mRoi;

    private SbvCarInfo mInfo;

    /**
     * Reads from a clone of the combined result, not from the argument itself. A null argument
     * throws at clone(). If the clone is null, the ROI id stays 0 and the rect and info stay null.
     */
    public SbvCarDetectorResult(SbvCombinedGenericDetectorResult combinedDetectorResult) {
        // Fixed result type for car results. The generic result copies its type from the combined
        // result instead.
        this.mResultType = 102;
        /* clone generic result and parse it for car result data */
        SbvCombinedGenericDetectorResult combinedGenericDetectorResult =
                (SbvCombinedGenericDetectorResult) combinedDetectorResult.clone();
        if (combinedGenericDetectorResult != null) {
            mRoiId = combinedGenericDetectorResult.getRoiId();
            // The Rect is stored as returned, and getRoi hands back that same reference.
            mRoi = combinedGenericDetectorResult.getRoi();
            mInfo = combinedGenericDetectorResult.getCarInfo();
        }
    }

    public SbvCarInfo getInfo() {
        return mInfo;
    }

    /**
     * Mode id and timestamp are inherited fields that this constructor does not set.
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
        return "SbvCarDetectorResult{" +
                ", mRoiId=" + mRoiId +
                ", mRoi=" + (mRoi != null ? mRoi.flattenToString() : mRoi) +
                ", mInfo=" + mInfo +
                '}';
    }
}
