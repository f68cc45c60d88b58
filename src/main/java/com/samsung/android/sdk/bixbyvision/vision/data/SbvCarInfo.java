/*
 * Holds a text tag and an API version and moves them across an Android Parcel. writeToParcel puts
 * the version int first and the tag string second, and both the Parcel constructor and
 * readFromParcelInternal read the same two fields in that order, so all three must change
 * together.
 */
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SbvCarInfo implements Parcelable {

    private String mTag;
    protected int mApiVersion;

    public SbvCarInfo() {
    }

    public SbvCarInfo(Parcel in) {
        mApiVersion = in.readInt();
        mTag = in.readString();
    }

    /**
     * Builds an empty instance and fills it through readFromParcelInternal. CREATOR uses this path
     * rather than the Parcel constructor, which reads the identical layout.
     */
    public static SbvCarInfo makeFromParcel(Parcel in) {
        SbvCarInfo carInfo = new SbvCarInfo();
        carInfo.readFromParcelInternal(in);
        return carInfo;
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

    public void readFromParcelInternal(Parcel in) {
        mApiVersion = in.readInt();
        mTag = in.readString();
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public String toString() {
        // The API version is not included in this text, only the tag.
        return "CarInfo{" +
                ", mTag='" + mTag + '\'' +
                '}';
    }

    public static final Creator<SbvCarInfo> CREATOR = new Creator<SbvCarInfo>() {
        @Override
        public SbvCarInfo createFromParcel(Parcel in) {
            return makeFromParcel(in);
        }

        @Override
        public SbvCarInfo[] newArray(int size) {
            return new SbvCarInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeString(mTag);
    }
}
