/*
 * Adds makeup and skin-care settings to the parent face detector configuration. toJSON writes them
 * into the parent's ConfigurableParams object. The skin-care size and capture format are written
 * only while skin care is enabled.
 */
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides configuration settings for the Face Detector in vision mode.
 */
public class SbvVisionFaceDetectorConfig extends SbvFaceDetectorConfig {

    /** Indicates definitions of log tag */
    private static final String TAG = SbvVisionFaceDetectorConfig.class.getSimpleName();

    /**
     * Serialized under the RenderBeauty key.
     */
    private boolean mMakeupEnabled = false;

    private boolean mSkinCareEnabled = false;

    /**
     * The 600 by 600 defaults are used only if skin care is enabled without a size being set.
     */
    private int mSkinCareWidth = 600;

    private int mSkinCareHeight = 600;

    /**
     * Passed into the JSON as the raw string, with no check against known formats.
     */
    private String mSkinCareCaptureFormat = "FORMAT_JPEG";


    public String getSkinCareCaptureFormat() {
        return mSkinCareCaptureFormat;
    }

    public int getSkinCareHeight() {
        return mSkinCareHeight;
    }

    public int getSkinCareWidth() {
        return mSkinCareWidth;
    }

    public boolean isMakeupEnabled() {
        return mMakeupEnabled;
    }

    public boolean isSkinCareEnabled() {
        return mSkinCareEnabled;
    }

    public void setMakeupEnabled(boolean makeupEnabled) {
        this.mMakeupEnabled = makeupEnabled;
    }

    public void setSkinCareCaptureFormat(String skinCareCaptureFormat) {
        this.mSkinCareCaptureFormat = skinCareCaptureFormat;
    }

    public void setSkinCareEnabled(boolean skinCareEnable) {
        this.mSkinCareEnabled = skinCareEnable;
    }

    public void setSkinCareHeight(int skinCareHeight) {
        this.mSkinCareHeight = skinCareHeight;
    }

    public void setSkinCareWidth(int skinCareWidth) {
        this.mSkinCareWidth = skinCareWidth;
    }

    @Override
    public JSONObject toJSON() {
        // If the parent JSON lacks ConfigurableParams, getJSONObject throws, the error is logged
        // and the parent's object is returned without these keys.
        JSONObject jsonObject = null;
        try {
            jsonObject = super.toJSON();
            // getJSONObject returns the nested object itself, so the puts below change jsonObject
            // directly.
            JSONObject stateParams = jsonObject.getJSONObject("ConfigurableParams");
            stateParams.put("RenderBeauty", mMakeupEnabled);

            stateParams.put("SkinCareEnabled", mSkinCareEnabled);
            // With skin care enabled and the defaults this adds SkinCareInfo
            // {"Width":600,"Height":600,"CaptureFormat":"FORMAT_JPEG"}; when disabled only
            // SkinCareEnabled:false is written.
            if (mSkinCareEnabled) {
                JSONObject skinCareInfo = new JSONObject();
                skinCareInfo.put("Width", mSkinCareWidth);
                skinCareInfo.put("Height", mSkinCareHeight);
                skinCareInfo.put("CaptureFormat", mSkinCareCaptureFormat);
                stateParams.put("SkinCareInfo", skinCareInfo);
            }
        } catch (JSONException e) {
            SbvLog.e(TAG, "toJSON(), JSONException! " + e);
        }
        return jsonObject;
    }
}
