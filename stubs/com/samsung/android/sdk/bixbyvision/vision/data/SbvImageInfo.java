// Stand-in for the vision SDK's SbvImageInfo: what an image region shows: a tag and its tag types (2 food, 3 wine, 4 person, 5 landmark, 6 animal, 7 plant, 8 text).
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class SbvImageInfo implements Parcelable {
    public static final Creator<SbvImageInfo> CREATOR = new Creator<SbvImageInfo>() {
        @Override
        public SbvImageInfo createFromParcel(Parcel in) {
            return new SbvImageInfo(in);
        }

        @Override
        public SbvImageInfo[] newArray(int size) {
            return new SbvImageInfo[size];
        }
    };

    protected int mApiVersion;
    protected String mTag;
    protected ArrayList<Integer> mTagTypes = new ArrayList<>();

    public SbvImageInfo() {
    }

    public SbvImageInfo(String tag) {
        mTag = tag;
    }

    public SbvImageInfo(String tag, ArrayList<Integer> tagTypes) {
        mTag = tag;
        mTagTypes = tagTypes;
    }

    protected SbvImageInfo(Parcel in) {
        mApiVersion = in.readInt();
        mTag = in.readString();
        in.readList(mTagTypes, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeString(mTag);
        dest.writeList(mTagTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTag() {
        return mTag;
    }

    public ArrayList<Integer> getTagTypes() {
        return mTagTypes;
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    @Override
    public String toString() {
        return "SbvImageInfo{tag=" + mTag + ", tagTypes=" + mTagTypes + "}";
    }
}
