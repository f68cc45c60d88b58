package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import android.graphics.Rect;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvImageInfo;

/**
 * This class describes the ROI and image information of the Image Detector result.
 */
public class SbvImageDetectorResult extends SbvObjectBaseResult {

    private int mRoiId;

    private Rect mRoi;

    private SbvImageInfo mInfo;

    /**
     * Fills ROI id, rect and image info from a clone of the combined result. A null argument
     * throws at clone(). A null clone leaves the ROI id 0 and the rect and info null.
     */
    public SbvImageDetectorResult(SbvCombinedGenericDetectorResult combinedDetectorResult) {
        // Fixed result type for image results. The generic result reads its type from the combined
        // result instead.
        this.mResultType = 104;
        /* clone generic result and parse it for image result data */
        SbvCombinedGenericDetectorResult combinedGenericDetectorResult =
                (SbvCombinedGenericDetectorResult) combinedDetectorResult.clone();
        if (combinedGenericDetectorResult != null) {
            mRoiId = combinedGenericDetectorResult.getRoiId();
            mRoi = combinedGenericDetectorResult.getRoi();
            mInfo = combinedGenericDetectorResult.getImageInfo();
        }
    }

    public SbvImageInfo getInfo() {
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
        // Returns the stored Rect reference, not a copy.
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
        return "SbvImageDetectorResult{" +
                ", mRoiId=" + mRoiId +
                ", mRoi=" + (mRoi != null ? mRoi.flattenToString() : mRoi) +
                ", mInfo=" + mInfo +
                '}';
    }
}
