package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;

/**
 * this is sub class of base class for car detection request.
 */
public class SbvCarDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvCarDetector.
     */
    public SbvCarDetector() {
        // Type 10 maps to mode 19 in getModeId.
        super(10);
        mConfigParams = new SbvDetectorConfig();
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // Any non-null config is accepted, including the base SbvDetectorConfig set by the
        // constructor.
        if (sbvDetectorConfig == null) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }
}
