package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data

/**
 * Represents the specific type of action or entity associated with a capsule recommendation.
 *
 * This enum is used to categorize the interaction offered to the user.
 */
enum class CapsuleActionType {
    TRANSLATE,

    ADD_TO_NOTE,

    COPY_ALL,

    SHARE,

    WALLET_COUPON,

    WALLET_BOARDING_PASS,

    WALLET_MEMBERSHIP,

    ENTITY_WEBSITE,

    ENTITY_CALL,

    ENTITY_SEND_MESSAGE,

    ENTITY_ADD_CONTACT,

    ENTITY_EMAIL,

    ENTITY_ADD_EVENT,

    ENTITY_ADD_REMINDER,

    ENTITY_VIEW_EVENT,

    ENTITY_CONVERT_UNIT,

    ENTITY_MAP,

    ENTITY_BANK_ACCOUNT_NUMBER,
    /**
     * Default action type of CompositeCapsule when no specific type is passed; keep it here if
     * renaming or removing entries.
     */
    OTHER,
}
