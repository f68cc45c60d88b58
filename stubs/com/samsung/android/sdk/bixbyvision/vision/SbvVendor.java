// Stand-in for the vision SDK's vendor: one recognition mode of the vision framework (its mode id, its id,
// the JSON mode configuration naming the detectors to run, and the shared memory for frame blobs).
package com.samsung.android.sdk.bixbyvision.vision;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;

import java.util.Objects;

public class SbvVendor implements Parcelable {
    public static final Creator<SbvVendor> CREATOR = new Creator<SbvVendor>() {
        @Override
        public SbvVendor createFromParcel(Parcel in) {
            return new SbvVendor(in);
        }

        @Override
        public SbvVendor[] newArray(int size) {
            return new SbvVendor[size];
        }
    };

    private int mApiVersion;
    private int mModeId;
    private int mId;
    private String mPackage;
    private String mModeConfiguration;
    private int mNoOfRecords;
    private SharedMemory mSharedMemory;
    private transient Context mContext;

    public SbvVendor(int modeId) {
        mModeId = modeId;
        mId = modeId;
    }

    protected SbvVendor(Parcel in) {
        mApiVersion = in.readInt();
        mModeId = in.readInt();
        mId = in.readInt();
        mPackage = in.readString();
        mModeConfiguration = in.readString();
        mNoOfRecords = in.readInt();
        mSharedMemory = in.readParcelable(SharedMemory.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeInt(mModeId);
        dest.writeInt(mId);
        dest.writeString(mPackage);
        dest.writeString(mModeConfiguration);
        dest.writeInt(mNoOfRecords);
        dest.writeParcelable(mSharedMemory, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getModeId() {
        return mModeId;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getPackage() {
        return mPackage;
    }

    public void setPackage(String packageName) {
        mPackage = packageName;
    }

    public String getModeConfiguration() {
        return mModeConfiguration;
    }

    public void setModeConfiguration(String modeConfiguration) {
        mModeConfiguration = modeConfiguration;
    }

    public int getNoOfRecords() {
        return mNoOfRecords;
    }

    public void setNoOfRecords(int noOfRecords) {
        mNoOfRecords = noOfRecords;
    }

    public SharedMemory getSharedMemory() {
        return mSharedMemory;
    }

    public void setSharedMemory(SharedMemory sharedMemory) {
        mSharedMemory = sharedMemory;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SbvVendor)) {
            return false;
        }
        SbvVendor other = (SbvVendor) o;
        return mModeId == other.mModeId && mId == other.mId && Objects.equals(mPackage, other.mPackage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mModeId, mId, mPackage);
    }

    @Override
    public String toString() {
        return "SbvVendor{modeId=" + mModeId + ", id=" + mId + ", package=" + mPackage + "}";
    }
}
