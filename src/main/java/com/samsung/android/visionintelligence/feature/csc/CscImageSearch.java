/*
 * Resolves an image-search code to a CP constant, returning null outright when viCountryUtil
 * reports a CP-blocked region, before the code is even normalized. Otherwise the code is
 * normalized via CscUtil and compared exactly against each constant's three-letter code, logging
 * the first match.
 */
package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

import com.samsung.android.visionintelligence.feature.viCountryUtil;

public class CscImageSearch {
    private static final String TAG = "CscFeatureBV";

    /**
     * The first value is the code compared in matches; the second is only used in the log line.
     */
    public enum CP {
        PINTEREST("PTR", "Pinterest"),
        BAIDU("BID", "Baidu");

        private final String ImageSearchCP;
        private final String ImageSearchCPName;

        CP(String cp, String cpName) {
            this.ImageSearchCP = cp;
            this.ImageSearchCPName = cpName;
        }

        public boolean matches(String value) {
            return this.ImageSearchCP.equals(value);
        }

        public String getImageSearchCPName() {
            return this.ImageSearchCPName;
        }
    }

    public static CP findCp(String cpCode) {
        if (viCountryUtil.getInstance().isCpBlockedRegion()) {
            return null;
        }

        cpCode = CscUtil.getFeatureString(cpCode);

        for(CP cp: CP.values()) {
            if (cp.matches(cpCode)) {
                Log.d(TAG, "CscImageSearch.CP : " + cp.getImageSearchCPName());
                return cp;
            }
        }
        return null;
    }
}
