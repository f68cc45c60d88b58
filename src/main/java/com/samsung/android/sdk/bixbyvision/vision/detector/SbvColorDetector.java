package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvColorDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;

/**
 * this is sub class of base class for Color detection request.
 */
public class SbvColorDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvColorDetector.
     */
    public SbvColorDetector() {
        // Type 14 maps to mode 21.
        super(14);
        mConfigParams = new SbvColorDetectorConfig();
    }

    /**
     * Every value is accepted, null included, so setConfig may store any config type or null.
     */
    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // no need to check null cause no parameter is used default value.
    }
}
