// Stand-in for the vision SDK's blob info: where in the shared-memory channel a run of blobs starts and how
// many there are.
package com.samsung.android.sdk.bixbyvision.vision;

import android.os.Parcel;
import android.os.Parcelable;

public class SbvBlobInfo implements Parcelable {
    public static final Creator<SbvBlobInfo> CREATOR = new Creator<SbvBlobInfo>() {
        @Override
        public SbvBlobInfo createFromParcel(Parcel in) {
            return new SbvBlobInfo(in);
        }

        @Override
        public SbvBlobInfo[] newArray(int size) {
            return new SbvBlobInfo[size];
        }
    };

    private int mApiVersion;
    private int mBlobOffset;
    private int mBlobCount;

    public SbvBlobInfo() {
    }

    protected SbvBlobInfo(Parcel in) {
        mApiVersion = in.readInt();
        mBlobOffset = in.readInt();
        mBlobCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeInt(mBlobOffset);
        dest.writeInt(mBlobCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBlobOffset() {
        return mBlobOffset;
    }

    public void setBlobOffset(int blobOffset) {
        mBlobOffset = blobOffset;
    }

    public int getBlobCount() {
        return mBlobCount;
    }

    public void setBlobCount(int blobCount) {
        mBlobCount = blobCount;
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    @Override
    public String toString() {
        return "SbvBlobInfo{offset=" + mBlobOffset + ", count=" + mBlobCount + "}";
    }
}
