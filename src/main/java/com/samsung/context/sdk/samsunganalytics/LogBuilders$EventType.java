/*
 * Int codes for event types, where each R_ variant is its base code plus ten.
 */
package com.samsung.context.sdk.samsunganalytics;

public @interface LogBuilders$EventType {
    int NORMAL = 0;
    int BACKGROUND = 1;
    int R_NORMAL = 10;
    int R_BACKGROUND = 11;
}
