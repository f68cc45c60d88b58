package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvGenericDetectorConfig;

/**
 * for Generic detection request.
 */
public class SbvGenericDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvGenericDetector.
     */
    public SbvGenericDetector() {
        // Type 2 maps to mode 1.
        super(2);
        mConfigParams = new SbvGenericDetectorConfig();
    }
    /***
     * Creates an instance of SbvGenericDetector.
     * @param sbvConfigParams  The Param Required to create Generic Detector.
     */

    public SbvGenericDetector(SbvDetectorConfig sbvConfigParams) {
        super(2);
        // The config is stored without validateConfig, so null or any other config class gets in.
        // Only setConfig enforces SbvGenericDetectorConfig.
        mConfigParams = sbvConfigParams;
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // Null is rejected too.
        if (!(sbvDetectorConfig instanceof SbvGenericDetectorConfig)) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }
}
