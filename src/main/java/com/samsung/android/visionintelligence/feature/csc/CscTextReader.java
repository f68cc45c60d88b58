/*
 * Resolves a text-reader code to one of two CP constants, returning null first when viCountryUtil
 * reports a CP-blocked region. Otherwise the code is normalized through CscUtil and tested against
 * GOOGLE then BAIDU by exact equality, with the first match logged and returned.
 */
package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

import com.samsung.android.visionintelligence.feature.viCountryUtil;

public class CscTextReader {
    private static final String TAG = "CscFeatureBV";

    public enum CP {
        GOOGLE("GGL", "Google"),
        BAIDU("BID", "Baidu");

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
     * Returns null for any code other than "GGL" or "BID" after normalization, including a null
     * code.
     */
    public static CP findCp(String cpCode) {
        if (viCountryUtil.getInstance().isCpBlockedRegion()) {
            return null;
        }

        cpCode = CscUtil.getFeatureString(cpCode);

        if(CP.GOOGLE.matches(cpCode)) {
            Log.d(TAG, "CscTextReader.CP : " + CP.GOOGLE.getTextCPName());
            return CP.GOOGLE;
        }
        else if(CP.BAIDU.matches(cpCode)) {
            Log.d(TAG, "CscTextReader.CP : " + CP.BAIDU.getTextCPName());
            return CP.BAIDU;
        }

        return null;
    }
}
