// Stand-in for the Samsung Health SDK's filter kinds (HealthDataResolver.Filter.ParcelType, flattened name).
package com.samsung.android.sdk.healthdata;

public enum HealthDataResolver$Filter$ParcelType {
    AND,
    OR,
    NOT,
    STRING,
    STRING_ARRAY,
    NUMBER_ARRAY
}
