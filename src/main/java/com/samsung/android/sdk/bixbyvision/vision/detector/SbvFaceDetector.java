package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvFaceDetectorConfig;

/**
 * for face detection request.
 */
public class SbvFaceDetector extends SbvBaseDetector {

    /**
     * Creates an instance of SbvFaceDetector.
     */
    public SbvFaceDetector() {
        // Type 4 maps to mode 7.
        super(4);
        mConfigParams = new SbvFaceDetectorConfig();
    }

    /**
     * Creates an instance of SbvFaceDetector.
     *
     * @param sbvConfigParams The configuration parameters for the detector.
     */
    public SbvFaceDetector(SbvDetectorConfig sbvConfigParams) {
        super(4);
        // This constructor skips validateConfig, so any config, null included, is stored as given.
        // Only setConfig enforces SbvFaceDetectorConfig.
        mConfigParams = sbvConfigParams;
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // Null is rejected as well.
        if (!(sbvDetectorConfig instanceof SbvFaceDetectorConfig)) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }
}
