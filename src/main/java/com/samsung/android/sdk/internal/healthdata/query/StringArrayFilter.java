package com.samsung.android.sdk.internal.healthdata.query;

import android.os.Parcel;

import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter;
import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter$ParcelType;

/**
 * This argument is to compare that the data is within.
 */
public class StringArrayFilter extends HealthDataResolver$Filter {
    private String mField;
    private String[] mValues;

    /**
     * Constructs the StringArrayFilter object.
     * @param field Key to filter.
     * @param strings Reference value.
     */
    public StringArrayFilter(String field, String[] strings) {
        mType = HealthDataResolver$Filter$ParcelType.STRING_ARRAY;
        mField = field;
        // The array is kept by reference, so later changes by the caller show up in this filter.
        mValues = strings;
    }

    /**
     * Reads data from parcel.
     * @param p Input Parcel object.
     */
    public StringArrayFilter(Parcel p) {
        readFromParcel(p);
    }

    /**
     * Returns the key to filter.
     * @return Key to filter.
     */
    public String getField() {
        return mField;
    }

    /**
     * Returns the reference value.
     * @return Reference value.
     */
    public String[] getList() {
        return mValues;
    }

    /**
     * Reads data from parcel.
     * @param p Input Parcel object.
     */
    public void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        mField = p.readString();
        // A null array written by writeStringArray comes back as null, not as an empty array.
        mValues = p.createStringArray();
    }

    /**
     * Writes data to parcel.
     * @param out Output Parcel object.
     * @param flags Additional flags about how the object should be written.
     */
    public void writeToParcel(Parcel out, int flags) {
        // Order must match readFromParcel: base fields, then field name, then values.
        super.writeToParcel(out, flags);
        out.writeString(mField);
        out.writeStringArray(mValues);
    }
};
