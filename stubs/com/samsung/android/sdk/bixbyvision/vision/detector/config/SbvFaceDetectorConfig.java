// Stand-in for the vision SDK's SbvFaceDetectorConfig: settings of the face detector: whether face status (eyes, smile) is reported.
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

import org.json.JSONException;
import org.json.JSONObject;

public class SbvFaceDetectorConfig extends SbvDetectorConfig {
    protected boolean mFaceStatusEnabled;

    public boolean getFaceStatusEnabled() {
        return mFaceStatusEnabled;
    }

    public void setFaceStatusEnabled(boolean enabled) {
        mFaceStatusEnabled = enabled;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        try {
            json.getJSONObject("ConfigurableParams").put("FaceStatus", mFaceStatusEnabled);
        } catch (JSONException e) {
            // the base always writes ConfigurableParams
        }
        return json;
    }
}
