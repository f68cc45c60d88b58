package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvVisionGenericDetectorConfig;

/**
 * Entry point for generic detection request.
 */
public class SbvVisionGenericDetector extends SbvGenericDetector {
    /**
     * Creates an instance of SbvVisionGenericDetector.
     */
    public SbvVisionGenericDetector() {
        // The type stays 2 (mode 1), and the config is stored without validateConfig.
        super(new SbvVisionGenericDetectorConfig());
    }

}
