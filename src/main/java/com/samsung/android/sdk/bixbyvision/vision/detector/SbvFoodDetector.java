/*
 * Food detection request of type 8, which getModeId maps to mode 6. It defaults to a
 * SbvFoodDetectorConfig and accepts only that config class.
 */
package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvFoodDetectorConfig;

/**
 * for Food detection request.
 */
public class SbvFoodDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvFoodDetector.
     */
    public SbvFoodDetector() {
        super(8);
        mConfigParams = new SbvFoodDetectorConfig();
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // A null config fails this check too and throws.
        if (!(sbvDetectorConfig instanceof SbvFoodDetectorConfig)) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }
}
