// Stand-in for the vision SDK's stability result (result type 1): whether the camera view held still since
// the previous frame, with the tracked object's points.
package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvStabilityDetectionInfo;

public class SbvStabilityDetectionResult extends SbvObjectBaseResult {
    private final boolean mStable;
    private final SbvStabilityDetectionInfo mInfo;

    public SbvStabilityDetectionResult(boolean stable, SbvStabilityDetectionInfo info) {
        mResultType = 1;
        mStable = stable;
        mInfo = info;
    }

    public boolean isStable() {
        return mStable;
    }

    public SbvStabilityDetectionInfo getInfo() {
        return mInfo;
    }

    @Override
    public String toString() {
        return "SbvStabilityDetectionResult{stable=" + mStable + ", info=" + mInfo + "}";
    }
}
