/*
 * Holds one string key constant, DETAIL, for custom dimension entries.
 */
package com.samsung.context.sdk.samsunganalytics;

public @interface LogBuilders$CustomDimension {
    String DETAIL = "det";
}
