// Stand-in for the vision SDK's SbvGenericDetectorConfig: settings of the generic object detector; adds the classifier tag option to the base settings.
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

import org.json.JSONException;
import org.json.JSONObject;

public class SbvGenericDetectorConfig extends SbvDetectorConfig {
    protected boolean mClassifierTagEnabled;

    public void setClassifierTagEnabled(boolean enabled) {
        mClassifierTagEnabled = enabled;
    }

    public boolean isClassifierTagEnabled() {
        return mClassifierTagEnabled;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        try {
            json.getJSONObject("ConfigurableParams").put("ClassifierTag", mClassifierTagEnabled);
        } catch (JSONException e) {
            // the base always writes ConfigurableParams
        }
        return json;
    }
}
