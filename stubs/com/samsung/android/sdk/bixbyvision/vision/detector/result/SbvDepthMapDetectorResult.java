// Stand-in for the vision SDK's depth map result (result type 21): the depth info whose map lies in the
// blob channel.
package com.samsung.android.sdk.bixbyvision.vision.detector.result;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvDepthInfo;

public class SbvDepthMapDetectorResult extends SbvObjectBaseResult {
    private final SbvDepthInfo mDepthInfo;

    public SbvDepthMapDetectorResult(SbvDepthInfo depthInfo) {
        mResultType = 21;
        mDepthInfo = depthInfo;
    }

    public SbvDepthInfo getDepthInfo() {
        return mDepthInfo;
    }
}
