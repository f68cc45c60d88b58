/*
 * Resolves a code to the single CP constant after normalizing it via CscUtil, logging and
 * returning it on an exact match and null otherwise.
 */
package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

public class CscSceneDescriber {
    private static final String TAG = "CscFeatureBV";

    public enum CP {
        SCENE_DESCRIBER("SCR", "Scene describer");

        private final String SceneDescriberCP;
        private final String SceneDescriberCPName;

        CP(String cp, String cpName) {
            this.SceneDescriberCP = cp;
            this.SceneDescriberCPName = cpName;
        }

        public boolean matches(String value) {
            return this.SceneDescriberCP.equals(value);
        }

        public String getSceneDescriberCPName() {
            return this.SceneDescriberCPName;
        }
    }

    /**
     * With one constant, only a normalized code of exactly "SCR" succeeds; a null code matches
     * nothing and yields null.
     */
    public static CP findCp(String cpCode) {
        cpCode = CscUtil.getFeatureString(cpCode);

        for(CP cp: CP.values()) {
            if (cp.matches(cpCode)) {
                Log.d(TAG, "CscSceneDescriber.CP : " + cp.getSceneDescriberCPName());
                return cp;
            }
        }
        return null;
    }
}
