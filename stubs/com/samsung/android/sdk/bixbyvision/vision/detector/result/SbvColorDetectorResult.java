// Stand-in for the vision SDK's colour detection result (result type 26): the colours found where the camera
// points, as colour codes with their share.
package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvColorInfo;

public class SbvColorDetectorResult extends SbvObjectBaseResult {
    private final SbvColorInfo mInfo;

    public SbvColorDetectorResult(SbvColorInfo info) {
        mResultType = 26;
        mInfo = info;
    }

    public SbvColorInfo getInfo() {
        return mInfo;
    }

    @Override
    public String toString() {
        return "SbvColorDetectorResult{" + mInfo + "}";
    }
}
