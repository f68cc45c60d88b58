/*
 * Holds a text tag and an API version for exchange through Parcels, in the layout written by
 * writeToParcel: a version int, then the tag string.
 */
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SbvQuickTagInfo implements Parcelable {

    private String mTag;
    protected int mApiVersion;

    public SbvQuickTagInfo() {
    }

    /**
     * Reads the same layout as readFromParcelInternal. CREATOR uses makeFromParcel instead, so
     * both readers must change together if the layout changes.
     */
    public SbvQuickTagInfo(Parcel in) {
        mApiVersion = in.readInt();
        mTag = in.readString();
    }

    public static SbvQuickTagInfo makeFromParcel(Parcel in) {
        SbvQuickTagInfo quickTagInfo = new SbvQuickTagInfo();
        quickTagInfo.readFromParcelInternal(in);
        return quickTagInfo;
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

    public static final Creator<SbvQuickTagInfo> CREATOR = new Creator<SbvQuickTagInfo>() {
        @Override
        public SbvQuickTagInfo createFromParcel(Parcel in) {
            return makeFromParcel(in);
        }

        @Override
        public SbvQuickTagInfo[] newArray(int size) {
            return new SbvQuickTagInfo[size];
        }
    };

    public int getApiVersion() {
        return mApiVersion;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Overwrites both fields on whatever instance it is called on, so it can refill an existing
     * object from a new parcel.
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
        // Only the tag is shown; the version is left out of this text.
        return "QuickTagInfo{" +
                ", mTag='" + mTag + '\'' +
                '}';
    }

}
