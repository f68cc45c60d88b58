/*
 * Holds a text tag and an API version. writeToParcel writes the version int then the tag string,
 * and CREATOR rebuilds an instance through makeFromParcel, which reads the same two fields in that
 * order via readFromParcelInternal.
 */
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SbvFoodInfo implements Parcelable {

    private String mTag;
    protected int mApiVersion;

    public SbvFoodInfo() {
    }

    public SbvFoodInfo(Parcel in) {
        mTag = in.readString();
    }

    /**
     * Private, so callers outside this class reach it only through CREATOR. It starts from the
     * empty constructor, so every field comes from the parcel.
     */
    private static SbvFoodInfo makeFromParcel(Parcel in) {
        SbvFoodInfo foodInfo = new SbvFoodInfo();
        foodInfo.readFromParcelInternal(in);
        return foodInfo;
    }

    private void readFromParcelInternal(Parcel in) {
        mApiVersion = in.readInt();
        mTag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getApiVersion() {
        return mApiVersion;
    }


    public String getTag() {
        return mTag;
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public String toString() {
        // Only the tag appears in this text; the version is left out.
        return "FoodInfo{" +
                 "mTag='" + mTag + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeString(mTag);
    }

    public static final Creator<SbvFoodInfo> CREATOR = new Creator<SbvFoodInfo>() {
        @Override
        public SbvFoodInfo createFromParcel(Parcel in) {
            return makeFromParcel(in);
        }

        @Override
        public SbvFoodInfo[] newArray(int size) {
            return new SbvFoodInfo[size];
        }
    };
}
