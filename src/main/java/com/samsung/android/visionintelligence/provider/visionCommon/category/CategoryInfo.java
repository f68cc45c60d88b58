/*
 * Common contract by which each category result exports itself as ContentValues.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.category;

import android.content.ContentValues;
import android.content.Context;

public interface CategoryInfo {
    /**
     * "_id" is the column name that Android cursor adapters expect for row ids.
     */
    public static final String FIELD_ID = "_id";
    ContentValues getContentValues(Context context);
}
