/*
 * One CP table backs three lookups: general text, exchange rate and live translation. Each returns
 * null first in a CP-blocked region, normalizes through CscUtil, then tests only its own allowed
 * constants one by one instead of looping. So findCp and findLiveTranslationCp accept only GGL or
 * BID, and findExchangeRateCp only OAN or HXN: a normalized code of "OAN" gives null from findCp
 * but OANDA from findExchangeRateCp.
 */
package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

import com.samsung.android.visionintelligence.feature.viCountryUtil;

public class CscText {
    private static final String TAG = "CscFeatureBV";

    /**
     * The first value is the code compared in matches; the second is only the log name.
     */
    public enum CP {
        GOOGLE("GGL", "Google"),
        BAIDU("BID", "Baidu"),
        OANDA("OAN", "Oanda"),
        HEXUN("HXN", "Hexun");

        private final String TextCP;
        private final String TextCPName;

        CP(String cp, String cpName) {
            this.TextCP = cp;
            this.TextCPName = cpName;
        }

        public boolean matches(String value) {
            return this.TextCP.equals(value);
        }

        public String getTextCPName() {
            return this.TextCPName;
        }
    }

    /**
     * Only GOOGLE or BAIDU can come back; any other code, including null, yields null.
     */
    public static CP findCp(String cpCode) {
        if (viCountryUtil.getInstance().isCpBlockedRegion()) {
            return null;
        }

        cpCode = CscUtil.getFeatureString(cpCode);

        if(CP.GOOGLE.matches(cpCode)) {
            Log.d(TAG, "CscText.CP : " + CP.GOOGLE.getTextCPName());
            return CP.GOOGLE;
        }
        else if(CP.BAIDU.matches(cpCode)) {
            Log.d(TAG, "CscText.CP : " + CP.BAIDU.getTextCPName());
            return CP.BAIDU;
        }

        return null;
    }

    /**
     * Only OANDA or HEXUN can come back; the two text constants are never returned here.
     */
    public static CP findExchangeRateCp(String cpCode) {
        if (viCountryUtil.getInstance().isCpBlockedRegion()) {
            return null;
        }

        cpCode = CscUtil.getFeatureString(cpCode);

        if(CP.OANDA.matches(cpCode)) {
            Log.d(TAG, "CscTextExchangeRate.CP : " + CP.OANDA.getTextCPName());
            return CP.OANDA;
        }
        else if(CP.HEXUN.matches(cpCode)) {
            Log.d(TAG, "CscTextExchangeRate.CP : " + CP.HEXUN.getTextCPName());
            return CP.HEXUN;
        }

        return null;
    }

    /**
     * Accepts the same two constants as findCp but logs under a separate tag prefix, so the log
     * shows which lookup matched.
     */
    public static CP findLiveTranslationCp(String cpCode) {
        if (viCountryUtil.getInstance().isCpBlockedRegion()) {
            return null;
        }

        cpCode = CscUtil.getFeatureString(cpCode);

        if(CP.GOOGLE.matches(cpCode)) {
            Log.d(TAG, "CscTextLiveTranslation.CP : " + CP.GOOGLE.getTextCPName());
            return CP.GOOGLE;
        }
        else if(CP.BAIDU.matches(cpCode)) {
            Log.d(TAG, "CscTextLiveTranslation.CP : " + CP.BAIDU.getTextCPName());
            return CP.BAIDU;
        }

        return null;
    }
}
