package com.samsung.android.sdk.bixbyvision.vision.detector.config;

import org.json.JSONObject;

/**
 * This class provides configuration settings for the Food Detector.
 */
public class SbvFoodDetectorConfig extends SbvDetectorConfig {

    /** Indicates definitions of log tag */
    private static final String TAG = "SbvGenericDetectorConfig";

    /**
     * Presets working mode 2 for this detector. A later setWorkingMode call still overrides it.
     */
    public SbvFoodDetectorConfig() {
        mWorkingMode = 2;
    }

    @Override
    public JSONObject toJSON() {
        return super.toJSON();
    }
}
