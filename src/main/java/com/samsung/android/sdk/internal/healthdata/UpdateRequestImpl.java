/*
 * Parcelable update request carrying a data type, the new HealthData values, a filter selecting
 * which entries to change, and device UUIDs. The Parcel constructor and writeToParcel must stay in
 * step, handling the fields in the same order: data type, data, filter, then the UUID list.
 * CREATOR rebuilds instances from a parcel by calling that constructor.
 */
package com.samsung.android.sdk.internal.healthdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter;
import com.samsung.android.sdk.healthdata.HealthDataResolver$UpdateRequest;

import java.util.ArrayList;
import java.util.List;

public final class UpdateRequestImpl implements Parcelable, HealthDataResolver$UpdateRequest {
    private final String mDataType;
    private final HealthData mData;
    private final HealthDataResolver$Filter mFilter;
    private List<String> mDeviceUuids = null;

    public static final Parcelable.Creator<UpdateRequestImpl> CREATOR = new Parcelable.Creator<UpdateRequestImpl>() {
        public UpdateRequestImpl createFromParcel(Parcel in) {
            return new UpdateRequestImpl(in);
        }

        public UpdateRequestImpl[] newArray(int size) {
            return new UpdateRequestImpl[size];
        }
    };

    /**
     * Reads back in the exact order writeToParcel writes; reordering either side shifts and
     * corrupts every later field.
     */
    public UpdateRequestImpl(Parcel in) {
        mDataType = in.readString();
        mData = in.readParcelable(HealthData.class.getClassLoader());
        mFilter = in.readParcelable(HealthDataResolver$Filter.class.getClassLoader());
        // readStringList fills an existing list rather than returning one, so an empty list is
        // created first.
        mDeviceUuids = new ArrayList<>();
        in.readStringList(mDeviceUuids);
    }

    public UpdateRequestImpl(String dataType, HealthData data, HealthDataResolver$Filter filter, List<String> deviceUuids) {
        this.mDataType = dataType;
        this.mData = data;
        this.mFilter = filter;
        // The caller's list is kept by reference, so later changes to it show through
        // getDeviceUuids.
        this.mDeviceUuids = deviceUuids;
    }

    public String getDataType() {
        return mDataType;
    }

    public HealthData getDataObject() {
        return mData;
    }

    public HealthDataResolver$Filter getFilter() {
        return mFilter;
    }

    public List<String> getDeviceUuids() {
        return mDeviceUuids;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mDataType);
        out.writeParcelable(mData, 0);
        out.writeParcelable(mFilter, 0);
        out.writeStringList(mDeviceUuids);
    }
}
