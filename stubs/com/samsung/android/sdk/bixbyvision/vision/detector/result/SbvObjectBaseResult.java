// Stand-in for the vision SDK's base of detector results: result type, mode id and time stamp.
package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels the four header fields in one fixed order (API version, result type, mode id, time
 * stamp), and the Parcel constructor reads them back in that order.
 */
public abstract class SbvObjectBaseResult implements Parcelable {
    protected int mApiVersion;
    protected int mResultType;
    protected int mModeId;
    protected long mTimeStamp;

    protected SbvObjectBaseResult() {
    }

    protected SbvObjectBaseResult(Parcel in) {
        mApiVersion = in.readInt();
        mResultType = in.readInt();
        mModeId = in.readInt();
        mTimeStamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeInt(mResultType);
        dest.writeInt(mModeId);
        dest.writeLong(mTimeStamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getResultType() {
        return mResultType;
    }

    public int getModeId() {
        return mModeId;
    }

    public void setModeId(int modeId) {
        mModeId = modeId;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }
}
