package com.samsung.android.sdk.internal.healthdata.query;

import android.os.Parcel;

import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter;
import com.samsung.android.sdk.healthdata.HealthDataResolver$Filter$ParcelType;

import java.util.Arrays;

/**
 * This argument is to get the logical OR operation on Filter expressions.
 * Only Filter expressions allowed
 */
public class OrFilter extends HealthDataResolver$Filter {
    /**
     * Constructs the OrFilter object.
     * @param f Filter expression.
     * @param fs Filter expression array.
     */
    public OrFilter(HealthDataResolver$Filter f, HealthDataResolver$Filter... fs) {
        // Every operand goes through checkFilter before the type or any operand is set.
        checkFilter(f);
        for (HealthDataResolver$Filter ff : fs) {
            checkFilter(ff);
        }
        mType = HealthDataResolver$Filter$ParcelType.OR;
        mFilters.add(f);
        // Operands keep their order: f first, then fs as given. An empty fs leaves an OR with a
        // single operand.
        mFilters.addAll(Arrays.asList(fs));
    }

    /**
     * Reads data from parcel.
     * @param p Input Parcel object.
     */
    public OrFilter(Parcel p) {
        readFromParcel(p);
    }

    /**
     * Reads data from parcel.
     * @param p Input Parcel object.
     */
    public void readFromParcel(Parcel p) {
        // Base fields come first and the operand list follows, matching writeToParcel.
        super.readFromParcel(p);
        // Replaces mFilters with a new list built from the parcel.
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
