package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvImageDetectorConfig;

/**
 * this is sub class of base class for Image detection request.
 */
public class SbvImageDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvImageDetector.
     */
    public SbvImageDetector() {
        // Type 12 maps to mode 5.
        super(12);
        mConfigParams = new SbvImageDetectorConfig();
    }

    /**
     * Every value is accepted, null included, so setConfig may store any config type or null.
     */
    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // no need to check null cause no parameter is used default value.
    }
}
