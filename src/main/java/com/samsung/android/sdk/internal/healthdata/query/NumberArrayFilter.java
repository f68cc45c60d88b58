package com.samsung.android.sdk.internal.healthdata.query;

import android.os.Parcel;

import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter;
import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter$ParcelType;

/**
 * This argument is to compare that the data is within.
 */
public class NumberArrayFilter extends HealthDataResolver$Filter {
    private String mField;
    private Number[] mValues;

    /**
     * Constructs the NumberArrayFilter object.
     * @param field Key to filter.
     * @param numbers Reference value.
     */
    public NumberArrayFilter(String field, Number[] numbers) {
        mType = HealthDataResolver$Filter$ParcelType.NUMBER_ARRAY;
        mField = field;
        // The array is kept by reference, so later changes by the caller show up in this filter.
        mValues = numbers;
    }

    /**
     * Reads data from parcel.
     * @param p Input Parcel object.
     */
    public NumberArrayFilter(Parcel p) {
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
    public Number[] getList() {
        return mValues;
    }

    /**
     * Reads data from parcel.
     * @param p Input Parcel object.
     */
    public void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        mField = p.readString();
        // The values travel through Java serialization, so each element must be a serializable
        // Number. readSerializable returns Object, hence the cast.
        mValues = (Number[])p.readSerializable();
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
        out.writeSerializable(mValues);
    }
};
