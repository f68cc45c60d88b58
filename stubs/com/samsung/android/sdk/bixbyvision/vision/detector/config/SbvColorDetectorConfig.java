// Stand-in for the vision SDK's SbvColorDetectorConfig: settings of the colour detector: whether colours are reported and how many.
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

import org.json.JSONException;
import org.json.JSONObject;

public class SbvColorDetectorConfig extends SbvDetectorConfig {
    protected boolean mColorDetectionEnabled;
    protected int mMaxColorCount = 1;

    public void enableColorDetection(boolean enable) {
        mColorDetectionEnabled = enable;
    }

    public void setMaxColorCount(int maxColorCount) {
        mMaxColorCount = maxColorCount;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        try {
            JSONObject params = json.getJSONObject("ConfigurableParams");
            params.put("ColorDetection", mColorDetectionEnabled);
            params.put("MaxColorCount", mMaxColorCount);
        } catch (JSONException e) {
            // the base always writes ConfigurableParams
        }
        return json;
    }
}
