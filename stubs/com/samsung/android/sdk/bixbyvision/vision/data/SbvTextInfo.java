// Stand-in for the vision SDK's SbvTextInfo: text found in a region (its tag).
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SbvTextInfo implements Parcelable {
    public static final Creator<SbvTextInfo> CREATOR = new Creator<SbvTextInfo>() {
        @Override
        public SbvTextInfo createFromParcel(Parcel in) {
            return new SbvTextInfo(in);
        }

        @Override
        public SbvTextInfo[] newArray(int size) {
            return new SbvTextInfo[size];
        }
    };

    protected int mApiVersion;
    protected String mTag;

    public SbvTextInfo() {
    }

    public SbvTextInfo(String tag) {
        mTag = tag;
    }

    protected SbvTextInfo(Parcel in) {
        mApiVersion = in.readInt();
        mTag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeString(mTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTag() {
        return mTag;
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    @Override
    public String toString() {
        return "SbvTextInfo{tag=" + mTag + "}";
    }
}
