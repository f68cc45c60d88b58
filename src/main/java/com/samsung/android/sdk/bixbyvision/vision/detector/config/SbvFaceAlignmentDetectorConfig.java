package com.samsung.android.sdk.bixbyvision.vision.detector.config;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides a configuration for the Face Alignment Detector.
 */
public class SbvFaceAlignmentDetectorConfig extends SbvDetectorConfig {

    /** Indicates definitions of log tag */
    private static final String TAG = SbvFaceAlignmentDetectorConfig.class.getSimpleName();

    /**
     * Off by default. Written as "FrameSync" inside "ConfigurableParams".
     */
    private boolean mFrameSync = false;

    /**
     * Enables and disables frame sync.
     *
     * @param alignFrameSync Value of frame sync enable.
     */
    public void enableFrameSync(boolean alignFrameSync) {
        mFrameSync = alignFrameSync;
    }

    /**
     * Checks whether frame sync is enabled or not.
     *
     * @return {@code true}, if Frame Sync enabled.
     */
    public boolean isFrameSyncEnabled() {
        return mFrameSync;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = null;
        try {
            jsonObject = super.toJSON();
            // Changes the nested object in place. The base method attached it by reference, so the
            // change shows up in the returned object. If the key is missing, getJSONObject throws
            // and "FrameSync" is left out.
            JSONObject stateParams = jsonObject.getJSONObject("ConfigurableParams");
            stateParams.put("FrameSync", mFrameSync);
        } catch (JSONException e) {
            SbvLog.e(TAG, "toJSON(), JSONException! " + e);
        }
        return jsonObject;
    }

}
