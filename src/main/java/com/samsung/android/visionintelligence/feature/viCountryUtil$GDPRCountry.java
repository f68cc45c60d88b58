package com.samsung.android.visionintelligence.feature;

/**
 * Countries where the EU General Data Protection Regulation applies (the EU, the rest of the EEA, and the UK and
 * Switzerland, which keep equivalent rules), by ISO country code.
 */
enum viCountryUtil$GDPRCountry {
    AT, BE, BG, HR, CY, CZ, DK, EE, FI, FR, DE, GR, HU, IE, IT, LV, LT, LU, MT, NL, PL, PT, RO, SK, SI, ES, SE,
    IS, LI, NO,
    GB, CH;

    /** Case-insensitive match of a country code; a null argument gives false. */
    public boolean isSame(String countryCode) {
        return name().equalsIgnoreCase(countryCode);
    }
}
