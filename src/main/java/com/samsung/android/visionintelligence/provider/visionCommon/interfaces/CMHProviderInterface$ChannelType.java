/*
 * Channel kinds, each with an integer code equal to its declaration position, from DUMMY as 0 up
 * to PERSON_ME as 19. getValue turns a constant into its code, and getChannelType turns a code
 * back into a constant.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public enum CMHProviderInterface$ChannelType {
    DUMMY(0),
    MANUAL(1),
    NO_MOMENT(2),
    MOMENT(3),
    STORY(4),
    PERSON(5),
    NAMED_PERSON(6),
    LOCATION(7),
    LIVE(8),
    SHARE_FOR_LIVE(9),
    SHARE_FOR_MANUAL(10),
    COLLAGE(11),
    AGIF(12),
    VIDEO_COLLAGE(13),
    TRIP(14),
    DOMESTIC_TRIP(15),
    HAPPY_MOMENT(16),
    FLASHBACK(17),
    PERSON_GROUP(18),
    PERSON_ME(19);

    private int mType;

    CMHProviderInterface$ChannelType(int value) {
        mType = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches. An
     * unknown code such as 20 or -1 yields null, so callers must check the result before using it.
     */
    public static CMHProviderInterface$ChannelType getChannelType(int channelType) {
        for (CMHProviderInterface$ChannelType type : values()) {
            if (type.getValue() == channelType) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return mType;
    }
}
