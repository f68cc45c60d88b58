// Stand-in for the vision SDK's SbvScanInfo: one decoded QR or bar code: its text (tag) and its format name (type, e.g. "QR", "EAN_13").
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SbvScanInfo implements Parcelable {
    public static final Creator<SbvScanInfo> CREATOR = new Creator<SbvScanInfo>() {
        @Override
        public SbvScanInfo createFromParcel(Parcel in) {
            return new SbvScanInfo(in);
        }

        @Override
        public SbvScanInfo[] newArray(int size) {
            return new SbvScanInfo[size];
        }
    };

    protected int mApiVersion;
    protected String mTag;
    protected String mType;

    public SbvScanInfo() {
    }

    public SbvScanInfo(String tag) {
        mTag = tag;
    }

    public SbvScanInfo(String tag, String type) {
        mTag = tag;
        mType = type;
    }

    protected SbvScanInfo(Parcel in) {
        mApiVersion = in.readInt();
        mTag = in.readString();
        mType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeString(mTag);
        dest.writeString(mType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTag() {
        return mTag;
    }

    public String getType() {
        return mType;
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    @Override
    public String toString() {
        return "SbvScanInfo{type=" + mType + ", tag=" + mTag + "}";
    }
}
