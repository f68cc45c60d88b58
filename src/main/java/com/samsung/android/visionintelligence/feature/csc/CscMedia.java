package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

import com.samsung.android.visionintelligence.feature.viCountryUtil;

/**
 * Media (movie poster) providers, named by the MEDIA code of the CSC entry.
 */
public class CscMedia {
    private static final String TAG = "CscFeatureBV";

    public enum CP {
        MOVIE("MOV", "Movie");

        private final String MediaCP;
        private final String MediaCPName;

        CP(String cp, String cpName) {
            this.MediaCP = cp;
            this.MediaCPName = cpName;
        }

        private boolean matches(String value) {
            return this.MediaCP.equals(value);
        }

        public String getMediaCPName() {
            return this.MediaCPName;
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
                Log.d(TAG, "CscMedia.CP : " + cp.getMediaCPName());
                return cp;
            }
        }
        return null;
    }
}
