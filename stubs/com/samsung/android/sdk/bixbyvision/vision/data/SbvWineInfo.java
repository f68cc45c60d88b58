// Stand-in for the vision SDK's SbvWineInfo: a wine label found in a region: its tag and the label area inside the region.
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.graphics.RectF;

public class SbvWineInfo implements Parcelable {
    public static final Creator<SbvWineInfo> CREATOR = new Creator<SbvWineInfo>() {
        @Override
        public SbvWineInfo createFromParcel(Parcel in) {
            return new SbvWineInfo(in);
        }

        @Override
        public SbvWineInfo[] newArray(int size) {
            return new SbvWineInfo[size];
        }
    };

    protected int mApiVersion;
    protected String mTag;
    protected RectF mSubRoi;

    public SbvWineInfo() {
    }

    public SbvWineInfo(String tag) {
        mTag = tag;
    }

    public SbvWineInfo(String tag, RectF subRoi) {
        mTag = tag;
        mSubRoi = subRoi;
    }

    protected SbvWineInfo(Parcel in) {
        mApiVersion = in.readInt();
        mTag = in.readString();
        mSubRoi = in.readParcelable(RectF.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeString(mTag);
        dest.writeParcelable(mSubRoi, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTag() {
        return mTag;
    }

    public RectF getSubRoi() {
        return mSubRoi;
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    @Override
    public String toString() {
        return "SbvWineInfo{tag=" + mTag + ", subRoi=" + mSubRoi + "}";
    }
}
