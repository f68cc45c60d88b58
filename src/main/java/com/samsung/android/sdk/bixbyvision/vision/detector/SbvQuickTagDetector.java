package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvQuickTagDetectorConfig;

/**
 * this is sub class of base class for QuickTag detection request.
 */
public class SbvQuickTagDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvQuickTagDetector.
     */
    public SbvQuickTagDetector() {
        // Type 13 maps to mode 14.
        super(13);
        mConfigParams = new SbvQuickTagDetectorConfig();
    }

    /**
     * Every value is accepted, null included, so setConfig may store any config type or null.
     */
    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // no need to check null cause no parameter is used default value.
    }
}
