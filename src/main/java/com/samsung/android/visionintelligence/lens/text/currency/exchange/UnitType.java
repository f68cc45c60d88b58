/*
 * Lists measurement categories followed by a sentinel. getUnitType maps an exact constant name to
 * its value, or returns null when no constant matches.
 */
package com.samsung.android.visionintelligence.lens.text.currency.exchange;

public enum UnitType {

    LENGTH,
    AREA,
    VOLUME,
    WEIGHT,
    TEMPERATURE,
    SPEED,
    CURRENCY,

    _END_OF_UNIT_TYPE_;

    public static UnitType getUnitType(String enumText) {
        UnitType unitType = null;
        try {
            unitType = UnitType.valueOf(enumText);
        } catch (Exception e) {
            // DO NOTHING
        }
        return unitType;
    }
}
