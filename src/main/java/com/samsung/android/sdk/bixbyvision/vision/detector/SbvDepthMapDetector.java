/*
 * Depth map detection request of type 6 (mode 16 in getModeId) that starts with a default
 * SbvDepthMapDetectorConfig and accepts only that config class.
 */
package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDepthMapDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;

/**
 * for depth map detection request.
 */
public final class SbvDepthMapDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvDepthMapDetector.
     */
    public SbvDepthMapDetector() {
        super(6);
        mConfigParams = new SbvDepthMapDetectorConfig();
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // instanceof is false for null, so a null config is rejected along with any other config
        // class.
        if (!(sbvDetectorConfig instanceof SbvDepthMapDetectorConfig)) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }

}
