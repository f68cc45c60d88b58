// Stand-in for the Samsung Health SDK's query filter (HealthDataResolver.Filter, flattened name): a parcelable
// filter expression whose kind comes first in the parcel; CREATOR builds the matching filter class.
package com.samsung.android.sdk.healthdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.internal.healthdata.query.AndFilter;
import com.samsung.android.sdk.internal.healthdata.query.NotFilter;
import com.samsung.android.sdk.internal.healthdata.query.NumberArrayFilter;
import com.samsung.android.sdk.internal.healthdata.query.OrFilter;
import com.samsung.android.sdk.internal.healthdata.query.StringArrayFilter;
import com.samsung.android.sdk.internal.healthdata.query.StringFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class HealthDataResolver$Filter implements Parcelable {
    public static final Creator<HealthDataResolver$Filter> CREATOR = new Creator<HealthDataResolver$Filter>() {
        @Override
        public HealthDataResolver$Filter createFromParcel(Parcel in) {
            int position = in.dataPosition();
            HealthDataResolver$Filter$ParcelType type = HealthDataResolver$Filter$ParcelType.values()[in.readInt()];
            in.setDataPosition(position);
            switch (type) {
                case AND:
                    return new AndFilter(in);
                case OR:
                    return new OrFilter(in);
                case NOT:
                    return new NotFilter(in);
                case STRING:
                    return new StringFilter(in);
                case STRING_ARRAY:
                    return new StringArrayFilter(in);
                default:
                    return new NumberArrayFilter(in);
            }
        }

        @Override
        public HealthDataResolver$Filter[] newArray(int size) {
            return new HealthDataResolver$Filter[size];
        }
    };

    protected HealthDataResolver$Filter$ParcelType mType;
    protected List<HealthDataResolver$Filter> mFilters = new ArrayList<>();

    protected static void checkFilter(HealthDataResolver$Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter is null");
        }
    }

    public HealthDataResolver$Filter$ParcelType getType() {
        return mType;
    }

    public void readFromParcel(Parcel in) {
        mType = HealthDataResolver$Filter$ParcelType.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
