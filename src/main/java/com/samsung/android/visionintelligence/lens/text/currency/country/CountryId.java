/*
 * Names countries as enum constants: the euro-zone members first, then other countries, then a
 * closing sentinel. getCountryId turns an exact constant name into its value.
 */
package com.samsung.android.visionintelligence.lens.text.currency.country;

public enum CountryId {

    // Euro
    AUSTRIA,
    BELGIUM,
    CYPRUS,
    ESTONIA,
    FINLAND,
    FRANCE,
    GERMANY,
    GREECE,
    IRELAND,
    ITALY,
    LATVIA,
    LITHUANIA,
    LUXEMBOURG,
    MALTA,
    NETHERLANDS,
    PORTUGAL,
    SLOVAKIA,
    SLOVENIA,
    SPAIN,

    /**
     * From USA onward the order matches the currency constants after EURO in UnitId, and each
     * currency name starts with its country's name.
     */
    USA,
    ENGLAND,
    KOREA,
    JAPAN,
    CHINA,
    HONGKONG,
    UAE,
    ARGENTINA,
    AUSTRALIA,
    BULGARIA,
    BAHRAIN,
    BRUNEI,
    BRAZIL,
    BELARUS,
    CANADA,
    SWITZERLAND,
    CHILE,
    COLOMBIA,
    COSTARICA,
    CZECH,
    DENMARK,
    ALGERIA,
    EGYPT,
    CROATIA,
    HUNGARY,
    INDONESIA,
    ISRAEL,
    INDIA,
    IRAQ,
    ICELAND,
    JORDAN,
    KENYA,
    CAMBODIA,
    KUWAIT,
    LAOS,
    LEBANON,
    SRILANKA,
    MOROCCO,
    MYANMAR,
    MACAO,
    MEXICO,
    MALAYSIA,
    NORWAY,
    NEWZEALAND,
    OMAN,
    PHILIPPINES,
    POLAND,
    QATAR,
    ROMANIA,
    RUSSIA,
    SAUDI,
    SWEDEN,
    SINGAPORE,
    SYRIA,
    THAILAND,
    TURKIYE,
    TAIWAN,
    TANZANIA,
    UGANDA,
    VIETNAM,
    SOUTHAFRICA,
    ZAMBIA,

    /**
     * Sentinel kept after the last real country.
     */
    _END_OF_COUNTRY_ID_;

    /**
     * Matching is exact and case-sensitive. An unknown name or null makes valueOf throw, the
     * exception is swallowed, and the method returns null.
     */
    public static CountryId getCountryId(String enumText) {
        CountryId unitId = null;
        try {
            unitId = CountryId.valueOf(enumText);
        } catch (Exception e) {
            // DO NOTHING
        }
        return unitId;
    }
}
