/*
 * Wraps one mode's output as a vision session result, copying its timestamp and module results
 * into this result's list.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvObjectBaseResult;

import java.util.ArrayList;

public class SbvVisionSessionResult extends SbvSessionResult {
    private static final String TAG = SbvVisionSessionResult.class.getSimpleName();

    public static final int RESULT_TYPE_FITTING_DETECTION_INFO = 17;
    public static final int RESULT_TYPE_LIGHT_ESTIMATION_INFO = 22;

    public SbvVisionSessionResult(int modeId, SbvModeResult modeResult) {
        super();
        // A null mode result leaves the timestamp and list as the superclass set them.
        if (modeResult != null) {
            mTimeStamp = modeResult.getTimeStamp();
            mObjectBaseResults = new ArrayList<>();
            for (SbvObjectBaseResult objectBaseResult : modeResult.getModuleResults()) {
                // Mode ID 15 keeps each result's own mode ID; any other ID overwrites it.
                if (modeId != 15) {
                    objectBaseResult.setModeId(modeId);
                }
                mObjectBaseResults.add(objectBaseResult);
            }
        }
    }
}
