// Stand-in for the vision SDK's region of interest: a rectangle of the picture with an id, a tag and the
// file it was cut from.
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class SbvRoiInfo implements Parcelable {
    public static final Creator<SbvRoiInfo> CREATOR = new Creator<SbvRoiInfo>() {
        @Override
        public SbvRoiInfo createFromParcel(Parcel in) {
            return new SbvRoiInfo(in);
        }

        @Override
        public SbvRoiInfo[] newArray(int size) {
            return new SbvRoiInfo[size];
        }
    };

    private int mApiVersion;
    private int mId;
    private Rect mRoi;
    private String mTag;
    private String mFilePath;

    public SbvRoiInfo() {
    }

    protected SbvRoiInfo(Parcel in) {
        mApiVersion = in.readInt();
        mId = in.readInt();
        mRoi = in.readParcelable(Rect.class.getClassLoader());
        mTag = in.readString();
        mFilePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeInt(mId);
        dest.writeParcelable(mRoi, flags);
        dest.writeString(mTag);
        dest.writeString(mFilePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public Rect getRoi() {
        return mRoi;
    }

    public void setRoi(Rect roi) {
        mRoi = roi;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    @Override
    public String toString() {
        return "SbvRoiInfo{id=" + mId + ", roi=" + mRoi + ", tag=" + mTag + "}";
    }
}
