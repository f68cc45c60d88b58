/*
 * Enumerates conversion units: measurement units in blank-line groups, then EURO, then one
 * currency for each non-euro country, closed by a sentinel. ExchangeRatioCacheManager stores these
 * constant names as text and parses them back with valueOf. Renaming or removing a constant
 * therefore makes stored entries unreadable, and the whole cache is cleared on load.
 */
package com.samsung.android.visionintelligence.lens.text.currency.exchange;

public enum UnitId {

    // not Currency
    MILLIMETER,
    CENTIMETER,
    METER,
    KILOMETER,
    INCH,
    FOOT,
    YARD,
    MILE,
    NAUTICAL_MILE,
    MIL,
    JA,
    RI,

    SQUARE_CENTIMETER,
    SQUARE_METER,
    SQUARE_KILOMETER,
    SQUARE_FOOT,
    SQUARE_INCH,
    ACRE,
    ARE,
    HECTARE,
    PYEONG,

    CUBIC_CENTIMETER,
    CUBIC_METER,
    CUBIC_INCH,
    CUBIC_FOOT,
    MAL,
    DWAE,
    LITER,

    CELSIUS,
    FAHRENHEIT,

    GRAM,
    KILOGRAM,
    POUND,
    OUNCE,
    KUN,
    DON,

    METER_PER_SECOND,
    KILOMETER_PER_HOUR,
    MILE_PER_HOUR,
    INCH_PER_SECOND,
    FOOT_PER_SECOND,

    // EURO
    EURO,

    /**
     * Same order as the non-euro countries in CountryId, from USA to ZAMBIA.
     */
    USA_DOLLARS,
    ENGLAND_POUND,
    KOREA_WON,
    JAPAN_YEN,
    CHINA_YUAN,
    HONGKONG_DOLLAR,
    UAE_DIRHAM,
    ARGENTINA_PESO,
    AUSTRALIA_DOLLAR,
    BULGARIA_LEV,
    BAHRAIN_DINAR,
    BRUNEI_DOLLAR,
    BRAZIL_REAL,
    BELARUS_RUBLE,
    CANADA_DOLLAR,
    SWITZERLAND_FRANC,
    CHILE_PESO,
    COLOMBIA_PESO,
    COSTARICA_COLON,
    CZECH_KORUNA,
    DENMARK_KRONA,
    ALGERIA_DINAR,
    EGYPT_POUND,
    CROATIA_KUNA,
    HUNGARY_FORINT,
    INDONESIA_RUPIAH,
    ISRAEL_SHEQEL,
    INDIA_RUPEE,
    IRAQ_DIANR,
    ICELAND_KRONA,
    JORDAN_DINAR,
    KENYA_SHILLING,
    CAMBODIA_RIEL,
    KUWAIT_DINAR,
    LAOS_KIP,
    LEBANON_POUND,
    SRILANKA_RUPEE,
    MOROCCO_DIRHAM,
    MYANMAR_KYAT,
    MACAO_PATACA,
    MEXICO_PESO,
    MALAYSIA_RINGGIT,
    NORWAY_KRONE,
    NEWZEALAND_DOLLAR,
    OMAN_RIAL,
    PHILIPPINES_PESO,
    POLAND_ZLOTY,
    QATAR_RIAL,
    ROMANIA_LEU,
    RUSSIA_RUBLE,
    SAUDI_RIYAL,
    SWEDEN_KRONA,
    SINGAPORE_DOLLAR,
    SYRIA_POUND,
    THAILAND_BAHT,
    TURKIYE_LIRA,
    TAIWAN_DOLLAR,
    TANZANIA_SHILLING,
    UGANDA_SHILLING,
    VIETNAM_DONG,
    SOUTHAFRICA_RAND,
    ZAMBIA_KWACHA,

    /**
     * Sentinel kept after the last real unit.
     */
    _END_OF_UNIT_ID_;

    /**
     * Returns null instead of throwing when the name, matched exactly, is unknown or null.
     */
    public static UnitId getUnitId(String enumText) {
        UnitId unitId = null;
        try {
            unitId = UnitId.valueOf(enumText);
        } catch (Exception e) {
            // DO NOTHING
        }
        return unitId;
    }
}
