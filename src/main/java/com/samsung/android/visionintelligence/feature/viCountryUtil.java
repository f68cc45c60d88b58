package com.samsung.android.visionintelligence.feature;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Country checks. A "model" check looks at the country the device's CSC was built for; isKorea also accepts a
 * Korean network. init loads the network and CSC values into CountryInfo; before init the checks read the CSC
 * country directly.
 */
public final class viCountryUtil {
    private static final String TAG = "viCountryUtil";
    /** Where selling or advertising alcohol is banned, so wine results are not offered. */
    private static final Set<String> WINE_BLOCKED_COUNTRIES = new HashSet<>(Arrays.asList(
            "SA", "KW", "IR", "LY", "SD", "BN", "AF", "MR", "YE", "SO"));
    private static final String KOREA_MCC = "450";
    private static final viCountryUtil instance = new viCountryUtil();

    private viCountryUtil() {
    }

    public static viCountryUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        CountryInfo.INSTANCE.loadTelephonyInfo(context);
        Log.d(TAG, "country : " + getCountryIso() + ", mcc : " + CountryInfo.INSTANCE.mcc);
    }

    private String getCountryIso() {
        String countryIso = CountryInfo.INSTANCE.countryIso;
        if (countryIso == null) {
            countryIso = android.os.SemSystemProperties.getCountryIso();
        }
        return countryIso;
    }

    public boolean isChinaModel() {
        return viCountryUtil$COUNTRY.CHINA.isSame(getCountryIso());
    }

    public boolean isKoreaModel() {
        return viCountryUtil$COUNTRY.KOREA.isSame(getCountryIso());
    }

    public boolean isHongKongModel() {
        return viCountryUtil$COUNTRY.HONG_KONG.isSame(getCountryIso());
    }

    public boolean isTaiwanModel() {
        return viCountryUtil$COUNTRY.TAIWAN.isSame(getCountryIso());
    }

    public boolean isGDPRModel() {
        String countryIso = getCountryIso();
        for (viCountryUtil$GDPRCountry country : viCountryUtil$GDPRCountry.values()) {
            if (country.isSame(countryIso)) {
                return true;
            }
        }
        return false;
    }

    /** A Korean model, or a device on a Korean network. */
    public boolean isKorea() {
        String mcc = CountryInfo.INSTANCE.mcc;
        return isKoreaModel() || (mcc != null && mcc.startsWith(KOREA_MCC));
    }

    /** Where no content provider may be offered (a device on a Sudanese network). */
    public boolean isCpBlockedRegion() {
        return CountryInfo.INSTANCE.isSudan();
    }

    public boolean isWineBlockedRegion() {
        String countryIso = getCountryIso();
        return countryIso != null && WINE_BLOCKED_COUNTRIES.contains(countryIso.toUpperCase(java.util.Locale.ROOT));
    }
}
