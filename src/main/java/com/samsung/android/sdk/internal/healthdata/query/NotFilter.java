package com.samsung.android.sdk.internal.healthdata.query;

import android.os.Parcel;

import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter;
import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter$ParcelType;

/**
 * This argument is to get the result of a logical NOT operation on filter expressions.
 * Only Filter expression allowed
 */
public class NotFilter extends HealthDataResolver$Filter {
    /**
     * Constructs the NotFilter object.
     * @param f Filter expression.
     */
    public NotFilter(HealthDataResolver$Filter f) {
        // The operand goes through checkFilter before the type is set.
        checkFilter(f);
        mType = HealthDataResolver$Filter$ParcelType.NOT;
        // A NOT holds exactly one operand, at index 0.
        mFilters.add(f);
    }

    /**
     * Reads data from parcel.
     * @param p Input Parcel object.
     */
    public NotFilter(Parcel p) {
        readFromParcel(p);
    }

    /**
     * Reads data from parcel.
     * @param p Input Parcel object.
     */
    public void readFromParcel(Parcel p) {
        // Base fields come first and the single-element operand list follows, matching
        // writeToParcel.
        super.readFromParcel(p);
        mFilters = p.createTypedArrayList(HealthDataResolver$Filter.CREATOR);
    }

    /**
     * Writes data to parcel.
     * @param out Output Parcel object.
     * @param flags Additional flags about how the object should be written.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(mFilters);
    }
};
