/*
 * Enumerates the entity kinds with their string ids and maps incoming ids back to a kind.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.entity

enum class EntityType(val typeId: String) {
    UNKNOWN(""),
    EMAIL("email"),
    PHONE("phone");

    companion object {
        fun toEntityType(typeId: String): EntityType {
            return when (typeId) {
                EMAIL.typeId -> EMAIL
                // Both "phone" and "phone_e164" map to PHONE; any other id yields UNKNOWN.
                PHONE.typeId, "phone_e164" -> PHONE
                else -> UNKNOWN
            }
        }
    }
}
