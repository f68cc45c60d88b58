/*
 * Resolves a code to a CP constant after two region checks: a CP-blocked or wine-blocked region
 * returns null before the code is normalized. Otherwise the normalized code is compared exactly
 * against each constant's code, logging the first match.
 */
package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

import com.samsung.android.visionintelligence.feature.viCountryUtil;

public class CscWine {

    public enum CP {
        VIVINO("VVN", "Vivino"),
        JKC("JKC", "JKC");

        private final String WineCP;
        private final String WineCPName;

        CP(String server, String serverName) {
            this.WineCP = server;
            this.WineCPName = serverName;
        }

        /**
         * Private, so lookups go only through findCp; a null value matches nothing.
         */
        private boolean matches(String value) {
            return this.WineCP.equals(value);
        }

        public String getWineCPName() {
            return this.WineCPName;
        }
    }

    /**
     * The || short-circuits, so the wine-region check runs only when the region is not CP-blocked.
     */
    public static CP findCp(String cpCode) {
        if (viCountryUtil.getInstance().isCpBlockedRegion() || viCountryUtil.getInstance().isWineBlockedRegion()) {
            return null;
        }

        cpCode = CscUtil.getFeatureString(cpCode);

        for(CP cp: CP.values()) {
            if (cp.matches(cpCode)) {
                Log.d("CscFeatureBV", "CscWine.CP : " + cp.getWineCPName());
                return cp;
            }
        }
        return null;
    }
}
