package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

import com.samsung.android.visionintelligence.feature.viCountryUtil;

/**
 * Food providers: one that recognises the dish (AZUMIO), the recipe sites (PINTEREST, MILLIONRECIPE) and the video
 * site (YOUTUBE). Each of the three food codes of the CSC entry names one of them.
 */
public class CscFood {
    private static final String TAG = "CscFeatureBV";

    public enum CP {
        AZUMIO("AZM", "Azumio"),
        PINTEREST("PTR", "Pinterest"),
        MILLIONRECIPE("MRC", "10000recipe"),
        YOUTUBE("YTB", "YouTube");

        private final String FoodCP;
        private final String FoodCPName;

        CP(String cp, String cpName) {
            this.FoodCP = cp;
            this.FoodCPName = cpName;
        }

        private boolean matches(String value) {
            return this.FoodCP.equals(value);
        }

        public String getFoodCPName() {
            return this.FoodCPName;
        }
    }

    /**
     * In a blocked region this returns null; otherwise the provider whose code starts cpCode, or null.
     */
    public static CP findCp(String cpCode) {
        if (viCountryUtil.getInstance().isCpBlockedRegion()) {
            return null;
        }

        cpCode = CscUtil.getFeatureString(cpCode);

        for (CP cp : CP.values()) {
            if (cp.matches(cpCode)) {
                Log.d(TAG, "CscFood.CP : " + cp.getFoodCPName());
                return cp;
            }
        }
        return null;
    }
}
