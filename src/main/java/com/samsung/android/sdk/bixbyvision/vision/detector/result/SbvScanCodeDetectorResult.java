package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import android.graphics.Rect;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvScanInfo;

import java.util.ArrayList;

/**
 * This class describes the ROI and scan information of the Scan Code Detector result.
 */
public class SbvScanCodeDetectorResult extends SbvObjectBaseResult {

    private int mRoiId;

    private Rect mRoi;

    private ArrayList<SbvScanInfo> mInfo;

    /**
     * Fills ROI id, rect and the scan list from a clone of the combined result. A null argument
     * throws at clone(). A null clone leaves the ROI id 0 and the rect and list null.
     */
    public SbvScanCodeDetectorResult(SbvCombinedGenericDetectorResult combinedDetectorResult) {
        // Fixed result type for scan code results.
        this.mResultType = 101;
        /* clone generic result and parse it for scan result data */
        SbvCombinedGenericDetectorResult combinedGenericDetectorResult =
                (SbvCombinedGenericDetectorResult) combinedDetectorResult.clone();
        if (combinedGenericDetectorResult != null) {
            mRoiId = combinedGenericDetectorResult.getRoiId();
            mRoi = combinedGenericDetectorResult.getRoi();
            mInfo = combinedGenericDetectorResult.getScanInfo();
        }
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this result. It may
     * be null.
     */
    public ArrayList<SbvScanInfo> getInfo() {
        return mInfo;
    }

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
        // The list prints through ArrayList.toString, which shows each entry's own toString.
        return "SbvScanCodeDetectorResult{" +
                ", mRoiId=" + mRoiId +
                ", mRoi=" + (mRoi != null ? mRoi.flattenToString() : mRoi) +
                ", mInfo=" + mInfo +
                '}';
    }
}
