// Stand-in for the Deep Sky text extraction SDK's entity types: the TextClassifier type id of each kind of entity
// the text extraction looks for.
package com.samsung.android.app.sdk.deepsky.textextraction.entity;

import java.util.Arrays;
import java.util.List;

public enum EntityType {
    UNKNOWN(""),
    PHONE("phone"),
    EMAIL("email"),
    URL("url"),
    ADDRESS("address"),
    DATE("date"),
    DATE_TIME("datetime");

    private final String typeId;

    EntityType(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }

    /** "phone_e164" is a phone number too; unknown ids give UNKNOWN. */
    public static EntityType toEntityType(String typeId) {
        if ("phone_e164".equals(typeId)) {
            return PHONE;
        }
        for (EntityType type : values()) {
            if (type.typeId.equals(typeId)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /** Every type the extraction looks for. */
    public static List<EntityType> listOfEntityType() {
        return Arrays.asList(PHONE, EMAIL, URL, ADDRESS, DATE, DATE_TIME);
    }
}
