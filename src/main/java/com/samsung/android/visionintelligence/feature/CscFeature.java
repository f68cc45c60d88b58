package com.samsung.android.visionintelligence.feature;

import com.samsung.android.feature.SemCscFeature;

public class CscFeature {

    /**
     * Get a value of cscFeatureTag
     * @param cscFeatureTag
     * @return value of cscFeatureTag
     */
    public static int getInt(String cscFeatureTag){
        // Passes the tag straight to the platform CSC feature store and returns its integer value.
        return SemCscFeature.getInstance().getInt(cscFeatureTag);
    }
}
