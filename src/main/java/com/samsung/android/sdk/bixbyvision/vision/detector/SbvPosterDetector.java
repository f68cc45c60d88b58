package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;

/**
 * this is sub class of base class for Poster detection request.
 */
public class SbvPosterDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvPosterDetector.
     */
    public SbvPosterDetector() {
        // Type 11 maps to mode 20.
        super(11);
        mConfigParams = new SbvDetectorConfig();
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // Any non-null config is accepted, including the base SbvDetectorConfig.
        if (sbvDetectorConfig == null) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }
}
