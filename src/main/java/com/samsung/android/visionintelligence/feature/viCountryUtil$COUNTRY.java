package com.samsung.android.visionintelligence.feature;

/**
 * Countries the app checks by name. Each holds the ISO country code the CSC reports, except SUDAN, which holds the
 * mobile country code its network reports (CountryInfo.isSudan looks for it in the MCC).
 */
enum viCountryUtil$COUNTRY {
    BRAZIL("BR"),
    CHINA("CN"),
    HONG_KONG("HK"),
    JAPAN("JP"),
    KOREA("KR"),
    SUDAN("634"),
    RUSSIA("RU"),
    TAIWAN("TW"),
    TURKIYE("TR"),
    USA("US"),
    VIETNAM("VN");

    private final String rawString;

    viCountryUtil$COUNTRY(String rawString) {
        this.rawString = rawString;
    }

    public static String getRawString(viCountryUtil$COUNTRY country) {
        return country.rawString;
    }

    /** Case-insensitive match of a country code; a null argument gives false. */
    public boolean isSame(String countryCode) {
        return this.rawString.equalsIgnoreCase(countryCode);
    }
}
