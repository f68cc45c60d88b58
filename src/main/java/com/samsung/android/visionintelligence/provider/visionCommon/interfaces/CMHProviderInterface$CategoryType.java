/*
 * Categories carrying fixed integer codes that match declaration order, from USER_TAG as 0 through
 * WEATHER as 8. getValue reads the code back.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public enum CMHProviderInterface$CategoryType {
    USER_TAG(0),
    CALENDAR_EVENT(1),
    LOCATION(2),
    PERSON(3),
    SCENE(4),
    SUB_SCENE(5),
    SHOT_MODE(6),
    POI(7),
    WEATHER(8);

    private int mValue;

    CMHProviderInterface$CategoryType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
