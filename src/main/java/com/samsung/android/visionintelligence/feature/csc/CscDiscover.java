/*
 * Reports the discover feature as enabled, returning Enable.TRUE, when CscFeatureManager has any
 * primary, secondary or tertiary discover CP set, and null otherwise.
 */
package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

public class CscDiscover {

    public enum Enable {
        TRUE
    }

    public static Enable getEnable() {
        if (CscFeatureManager.getInstance().getPrimaryDiscoverCp() != null ||
            CscFeatureManager.getInstance().getSecondaryDiscoverCp() != null ||
            CscFeatureManager.getInstance().getTertiaryDiscoverCp() != null
        ) {
            Log.d("CscFeatureBV", "CscDiscover.ENABLE : TRUE");
            return Enable.TRUE;
        }
        return null;
    }
}
