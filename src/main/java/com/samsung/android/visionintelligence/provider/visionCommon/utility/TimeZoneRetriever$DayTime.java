/*
 * Names four parts of the day, each carrying a fixed code from 1 to 4 in declaration order, which
 * value() returns.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.utility;

public enum TimeZoneRetriever$DayTime {
    MORNING(1),
    AFTERNOON(2),
    EVENING(3),
    NIGHT(4);

    private final int value;

    public int value() {
        return value;
    }

    TimeZoneRetriever$DayTime(int value) {
        this.value = value;
    }
}
