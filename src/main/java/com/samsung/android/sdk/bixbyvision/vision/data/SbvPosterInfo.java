/*
 * Holds a text tag and an API version. writeToParcel writes the version int then the tag string.
 * CREATOR goes through makeFromParcel, which starts from an empty instance and reads the same two
 * fields in order with readFromParcelInternal.
 */
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SbvPosterInfo implements Parcelable {

    private String mTag;
    protected int mApiVersion;

    public SbvPosterInfo() {
    }

    public SbvPosterInfo(Parcel in) {
        mTag = in.readString();
    }

    public static SbvPosterInfo makeFromParcel(Parcel in) {
        SbvPosterInfo posterInfo = new SbvPosterInfo();
        posterInfo.readFromParcelInternal(in);
        return posterInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeString(mTag);
    }

    public static final Creator<SbvPosterInfo> CREATOR = new Creator<SbvPosterInfo>() {
        @Override
        public SbvPosterInfo createFromParcel(Parcel in) {
            return makeFromParcel(in);
        }

        @Override
        public SbvPosterInfo[] newArray(int size) {
            return new SbvPosterInfo[size];
        }
    };

    public int getApiVersion() {
        return mApiVersion;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Public, so it can also refill an existing instance. The read order must stay version then
     * tag to match writeToParcel.
     */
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
        // The version is not part of this text; only the tag is shown.
        return "PosterInfo{" +
                ", mTag='" + mTag + '\'' +
                '}';
    }

}
