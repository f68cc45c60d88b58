/*
 * Tag flags with no attached values, distinguished only by name and ordinal.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public enum CMHProviderInterface$TagFlags {
    NAME_LOCATION,
    PERSON,
    USER_TAG,
    CALENDAR_EVENT,
    IMAGE_SCREENER,
    IMAGE_SCENE,
    IMAGE_SUBSCENE,
    POI_LOCATION,
    STORY,
    CATEGORY;

    CMHProviderInterface$TagFlags() {
    }
}
