// Stand-in for the vision SDK's face alignment result: the face alignment data of one frame.
package com.samsung.android.sdk.bixbyvision.vision.ext.detector.result;

import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvObjectBaseResult;
import com.samsung.android.sdk.bixbyvision.vision.ext.data.SbvFaceAlignmentInfo;

public class SbvFaceAlignmentDetectorResult extends SbvObjectBaseResult {
    private final SbvFaceAlignmentInfo mInfo;

    public SbvFaceAlignmentDetectorResult(SbvFaceAlignmentInfo info) {
        mInfo = info;
    }

    public SbvFaceAlignmentInfo getInfo() {
        return mInfo;
    }
}
