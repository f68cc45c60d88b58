/*
 * Holds a text tag and an API version and exchanges them with Parcels. writeToParcel puts the
 * version int before the tag string, and makeFromParcel, used by CREATOR, reads them back in that
 * order through readFromParcelInternal.
 */
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SbvObjectInfo implements Parcelable {

    private String mTag;
    protected int mApiVersion;

    /**
     * Private, so outside code creates instances only through the Parcel constructor or CREATOR.
     */
    private SbvObjectInfo() {
    }

    public SbvObjectInfo(Parcel in) {
        mTag = in.readString();
    }

    public static SbvObjectInfo makeFromParcel(Parcel in) {
        SbvObjectInfo objectInfo = new SbvObjectInfo();
        objectInfo.readFromParcelInternal(in);
        return objectInfo;
    }

    /**
     * The read order must mirror writeToParcel, version first and then tag; otherwise the string
     * read would start at the version bytes.
     */
    private void readFromParcelInternal(Parcel in) {
        mApiVersion = in.readInt();
        mTag = in.readString();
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

    public static final Creator<SbvObjectInfo> CREATOR = new Creator<SbvObjectInfo>() {
        @Override
        public SbvObjectInfo createFromParcel(Parcel in) {
            return makeFromParcel(in);
        }

        @Override
        public SbvObjectInfo[] newArray(int size) {
            return new SbvObjectInfo[size];
        }
    };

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
        return "SbvObjectInfo{" +
                "mTag='" + mTag + '\'' +
                ", mApiVersion=" + mApiVersion +
                '}';
    }
}
