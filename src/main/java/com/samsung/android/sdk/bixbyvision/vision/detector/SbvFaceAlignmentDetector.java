/*
 * Face alignment request of type 101 that starts with a default SbvFaceAlignmentDetectorConfig and
 * accepts only that config class through setConfig.
 */
package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvFaceAlignmentDetectorConfig;

public class SbvFaceAlignmentDetector extends SbvBaseDetector {
    /**
     * Creates an instance of SbvFaceAlignmentDetector.
     */
    public SbvFaceAlignmentDetector() {
        // Type 101 has no case in getModeId, which logs it and returns -1.
        super(101);
        mConfigParams = new SbvFaceAlignmentDetectorConfig();
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // A null config fails instanceof and is rejected too.
        if (!(sbvDetectorConfig instanceof SbvFaceAlignmentDetectorConfig)) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }
}
