package com.samsung.android.visionintelligence.feature;

import android.content.Context;
import android.os.SemSystemProperties;
import android.util.Log;

import java.util.Locale;

/**
 * Where the app takes its country from. A device with a CSC (a sales code) takes the CSC's country and honours a
 * region the user picked (the SRM_country setting); a device without one takes the system's country. load reads
 * this once at start-up; before that the sales code is read on each call.
 */
public final class RegionSettings {
    public static final RegionSettings INSTANCE = new RegionSettings();
    private Boolean useCscCountry;

    private RegionSettings() {
    }

    public void load(Context context) {
        useCscCountry = !SemSystemProperties.getSalesCode().isEmpty();
        Log.d("RegionSettings", "useCscCountry : " + useCscCountry);
    }

    public boolean useCscCountry() {
        return useCscCountry != null ? useCscCountry : !SemSystemProperties.getSalesCode().isEmpty();
    }

    /**
     * The ISO country code of a region setting: a two-letter value as it is, upper-cased; else the country whose
     * English name it is (for example "Korea, Republic of" or "Germany"); else the value upper-cased.
     */
    public static String toCountryCode(String region) {
        String value = region.trim();
        if (value.length() == 2) {
            return value.toUpperCase(Locale.ROOT);
        }
        for (String iso : Locale.getISOCountries()) {
            if (new Locale("", iso).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(value)) {
                return iso;
            }
        }
        return value.toUpperCase(Locale.ROOT);
    }
}
