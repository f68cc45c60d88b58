/*
 * Holds depth results: a depth map byte array, a list of low-textured planes, a start time and a
 * blob descriptor. Only the version, start time and blob descriptor travel through Parcels.
 * writeToParcel writes the version int, then writeToParcelInternal adds the long start time and
 * the blob as a Parcelable. makeFromParcel reads them back: the private constructor takes the
 * version, and readFromParcelInternal takes the rest. The native layout, read by
 * makeFromNativeParcel, carries just two ints, a blob offset and a blob count, which are stored in
 * the blob created by the public constructor.
 */
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.bixbyvision.vision.SbvBlobInfo;

import java.util.ArrayList;

public class SbvDepthInfo implements Parcelable {
    private byte[] mDepthMap;
    private ArrayList<SbvPlaneInfo> mLowTexturedPlanes;
    private int mApiVersion;
    private long mStartTime;
    private SbvBlobInfo mBlobInfo;

    public SbvDepthInfo() {
        mBlobInfo = new SbvBlobInfo();
    }

    /**
     * Reads only the leading version int and starts an empty plane list. The caller must then read
     * the remaining fields, as makeFromParcel does.
     */
    private SbvDepthInfo(Parcel in) {
        mApiVersion = in.readInt();
        mLowTexturedPlanes = new ArrayList<>();
    }


    public static SbvDepthInfo makeFromParcel(Parcel in) {
        SbvDepthInfo sbvDepthInfo = new SbvDepthInfo(in);
        sbvDepthInfo.readFromParcelInternal(in);
        return sbvDepthInfo;
    }

    public static SbvDepthInfo makeFromNativeParcel(Parcel in) {
        SbvDepthInfo sbvDepthInfo = new SbvDepthInfo();
        sbvDepthInfo.readFromNativeParcelInternal(in);
        return sbvDepthInfo;
    }

    private void readFromNativeParcelInternal(Parcel in) {
        // The offset is read before the count. Swapping these two lines would swap the two values.
        mBlobInfo.setBlobOffset(in.readInt());
        mBlobInfo.setBlobCount(in.readInt());
    }

    private void readFromParcelInternal(Parcel in) {
        mStartTime = in.readLong();
        // Replaces any existing blob with one rebuilt from the parcel, which is null if null was
        // written.
        mBlobInfo = in.readParcelable(SbvBlobInfo.class.getClassLoader());
    }

    public static final Creator<SbvDepthInfo> CREATOR = new Creator<SbvDepthInfo>() {
        @Override
        public SbvDepthInfo createFromParcel(Parcel in) {
            return makeFromParcel(in);
        }

        @Override
        public SbvDepthInfo[] newArray(int size) {
            return new SbvDepthInfo[size];
        }
    };

    public SbvBlobInfo getBlobInfo() {
        return mBlobInfo;
    }

    public void setBlobInfo(SbvBlobInfo sbvBlobInfo) {
        mBlobInfo = sbvBlobInfo;
    }


    public byte[] getDepthMap() {
        return mDepthMap;
    }

    public void setDepthMap(byte[] depthMap) {
        mDepthMap = depthMap;
    }


    public ArrayList<SbvPlaneInfo> getLowTexturedPlanes() {
        return mLowTexturedPlanes;
    }

    public void addLowTexturedPlane(SbvPlaneInfo plane) {
        mLowTexturedPlanes.add(plane);
    }

    public void setLowTexturedPlanes(ArrayList<SbvPlaneInfo> lowTexturedPlanes) {
        mLowTexturedPlanes = lowTexturedPlanes;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long start_time) {
        mStartTime = start_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        writeToParcelInternal(dest, flags);
    }

    /**
     * Writes the body without the version. It can only be read back by readFromParcelInternal
     * after the version has already been consumed, as in the writeToParcel and makeFromParcel
     * pair.
     */
    public void writeToParcelInternal(Parcel dest, int flags) {
        dest.writeLong(mStartTime);
        dest.writeParcelable(mBlobInfo, flags);
    }

    @Override
    public String toString() {
        return "SbvDepthInfo{" +
                "mApiVersion=" + mApiVersion +
                "mStartTime=" + mStartTime +
                "mDepthMap=" + (mDepthMap != null ? mDepthMap.length : null) +
                "mLowTexturedPlanes=" + mLowTexturedPlanes +
                "mBlobInfo=" + (mBlobInfo != null ? mBlobInfo.toString() : "null") +
                '\'' +
                '}';
    }

    public void setApiVersion(int version) {
        mApiVersion = version;
    }

}
