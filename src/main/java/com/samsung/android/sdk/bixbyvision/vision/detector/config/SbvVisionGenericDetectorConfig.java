package com.samsung.android.sdk.bixbyvision.vision.detector.config;

import org.json.JSONObject;

/**
 * This class provides configuration settings for the Generic Detector in vision mode.
 */
public class SbvVisionGenericDetectorConfig extends SbvGenericDetectorConfig {

    /**
     * Adds no keys, so the output is exactly the inherited JSON.
     */
    @Override
    public JSONObject toJSON() {
        return super.toJSON();
    }
}
