/*
 * Text detection request of type 3 (mode 9 in getModeId) that uses a plain SbvDetectorConfig.
 */
package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;

/**
 * for text detection request.
 */
public class SbvTextDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvTextDetector.
     */
    public SbvTextDetector() {
        super(3);
        mConfigParams = new SbvDetectorConfig();
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // Only null is rejected, so the base config class and any of its subclasses are accepted.
        if (sbvDetectorConfig == null) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }
}
