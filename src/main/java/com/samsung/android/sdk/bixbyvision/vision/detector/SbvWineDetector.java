/*
 * Wine detection request of type 9, which getModeId maps to mode 2. It defaults to a
 * SbvWineDetectorConfig and accepts only that config class.
 */
package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvWineDetectorConfig;

/**
 * for Wine detection request.
 */
public class SbvWineDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvWineDetector.
     */
    public SbvWineDetector() {
        super(9);
        mConfigParams = new SbvWineDetectorConfig();
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // Null also fails instanceof and throws IllegalArgumentException.
        if (!(sbvDetectorConfig instanceof SbvWineDetectorConfig)) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }

}
