/*
 * Saliency detection request of type 7, which getModeId maps to mode 18. It defaults to a
 * SbvSaliencyDetectorConfig, and setConfig accepts only that class.
 */
package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvSaliencyDetectorConfig;

/**
 * for saliency detection request.
 */
public class SbvSaliencyDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvSaliencyDetector.
     */
    public SbvSaliencyDetector() {
        super(7);
        mConfigParams = new SbvSaliencyDetectorConfig();
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // Null fails instanceof, so it is rejected along with other config classes.
        if (!(sbvDetectorConfig instanceof SbvSaliencyDetectorConfig)) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }
}
