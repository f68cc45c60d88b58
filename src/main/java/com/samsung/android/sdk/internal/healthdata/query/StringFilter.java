package com.samsung.android.sdk.internal.healthdata.query;

import android.os.Parcel;

import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter;
import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter$ParcelType;

/**
 * This argument is to compare that the data is the same.
 */
public class StringFilter extends HealthDataResolver$Filter {
    private String mField;
    private String mValue;

    /**
     * Constructs the StringFilter object.
     * @param field Key to filter.
     * @param value Reference value.
     */
    public StringFilter(String field, String value) {
        // A single value compared for equality with the field.
        mType = HealthDataResolver$Filter$ParcelType.STRING;
        mField = field;
        mValue = value;
    }

    /**
     * Reads data from parcel.
     * @param p Input Parcel object.
     */
    public StringFilter(Parcel p) {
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
    public String getValue() {
        return mValue;
    }

    /**
     * Reads data from parcel.
     * @param p Input Parcel object.
     */
    public void readFromParcel(Parcel p) {
        // Base fields come first, then field name and value, matching writeToParcel.
        super.readFromParcel(p);
        mField = p.readString();
        // A null value round-trips as null.
        mValue = p.readString();
    }

    /**
     * Writes data to parcel.
     * @param out Output Parcel object.
     * @param flags Additional flags about how the object should be written.
     */
    public void writeToParcel(Parcel out, int flags) {
        // Order must match readFromParcel: base fields, then field name, then value.
        super.writeToParcel(out, flags);
        out.writeString(mField);
        out.writeString(mValue);
    }
};
