package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import android.graphics.Rect;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvObjectInfo;

/**
 * This class describes the buffer, ROI and object information of the Generic Detector result.
 */
public class SbvGenericDetectorResult extends SbvObjectBaseResult {

    private int mRoiId;

    private Rect mRoi;

    /**
     * Buffer attached to the result
     */
    private byte[] mBuffer;

    /**
     * Information used to show buffer as generic buffer or compressed buffer
     */
    private boolean mIsBuffer;

    private SbvObjectInfo mInfo;

    /**
     * Unlike the typed results, this takes its result type from the combined result. The buffer is
     * not filled from it and stays null until setBuffer is called.
     */
    public SbvGenericDetectorResult(SbvCombinedGenericDetectorResult combinedDetectorResult) {
        /* clone generic result and parse it for generic result data */
        SbvCombinedGenericDetectorResult combinedGenericDetectorResult =
                (SbvCombinedGenericDetectorResult) combinedDetectorResult.clone();
        if (combinedGenericDetectorResult != null) {
            // Result type is copied before the ROI fields. If the clone is null, it keeps the
            // inherited default.
            mResultType = combinedGenericDetectorResult.getResultType();
            mRoiId = combinedGenericDetectorResult.getRoiId();
            mRoi = combinedGenericDetectorResult.getRoi();
            mInfo = combinedGenericDetectorResult.getObjectInfo();
        }
    }

    /**
     * Returns the buffer attached to the result.
     *
     * @return Buffered data.
     */
    public byte[] getBuffer() {
        return mBuffer;
    }

    /**
     * The object info comes from the combined result's generic object data, not from a
     * detector-specific getter.
     */
    public SbvObjectInfo getInfo() {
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

    public boolean isBuffer() {
        return mIsBuffer;
    }

    /**
     * Keeps the caller's array reference. getBuffer returns that same array, so writes through
     * either side are shared.
     */
    public void setBuffer(byte[] buffer) {
        mBuffer = buffer;
    }

    @Override
    public String toString() {
        // Prints only the buffer length. An empty array prints as "null", the same as a missing
        // buffer. A null ROI prints as null, otherwise in Rect.flattenToString form.
        return "SbvGenericDetectorResult{" +
                ", mRoiId=" + mRoiId +
                ", mBuffer=" + ((mBuffer != null) && (mBuffer.length > 0) ? mBuffer.length : "null") +
                ", mRoi=" + (mRoi != null ? mRoi.flattenToString() : mRoi) +
                ", mInfo=" + mInfo +
                '}';
    }
}
