package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvVisionFaceDetectorConfig;

/**
 * Entry point for face detection request.
 */
public class SbvVisionFaceDetector extends SbvFaceDetector {

    /**
     * A format to give result image in JPEG format
     */
    public static final String CAPTURE_RESULT_FORMAT_JPEG = "FORMAT_JPEG";

    /**
     * A format to give result image in ARGB_8888 format
     */
    public static final String CAPTURE_RESULT_FORMAT_ARGB_8888 = "FORMAT_ARGB_8888";

    /**
     * Width of image in skin care mode.
     */
    public static final int SKIN_CARE_WIDTH = 600;

    /**
     * Height of image in skin care mode.
     */
    public static final int SKIN_CARE_HEIGHT = 600;

    /**
     * Creates an instance of SbvVisionFaceDetector.
     */
    public SbvVisionFaceDetector() {
        // Goes through the unvalidated constructor. The type stays 4, so getModeId gives 7 and
        // equals matches any SbvFaceDetector.
        super(new SbvVisionFaceDetectorConfig());
    }
}
