/*
 * Holds a detector's settings in mutable fields with plain getters and setters, and turns them
 * into JSON through toJSON. The JSON has two levels: a top-level ModeId and a nested
 * ConfigurableParams object that holds all other settings. Subclasses call super.toJSON() and then
 * add keys to ConfigurableParams by that name, so the key must stay unchanged. The setters do not
 * check ranges.
 */
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides detector configuration settings.
 */
public class SbvDetectorConfig {

    /** Indicates log tag name */
    private static final String TAG = SbvDetectorConfig.class.getSimpleName();

    /** Indicate the number of ROIs */
    protected int mNumROI = 1;

    /** Indicates the working mode of detector.*/
    protected int mWorkingMode = 0;

    /** Indicates the scale of encoding quality */
    private int mEncodingQuality = 100;

    /** Indicates whether ROI information is enabled */
    protected boolean mRoiInformation = false;

    /**
     * Tracking starts enabled, while ROI information starts disabled.
     */
    protected boolean mTracking = true;

    /** Indicates mode id */
    protected int mModeId;

    public int getEncodingQuality() {
        return mEncodingQuality;
    }

    public int getMaxRoiCount() {
        return mNumROI;
    }

    public int getModeId() {
        return mModeId;
    }

    public int getWorkingMode() {
        return mWorkingMode;
    }

    public boolean isRoiInfoEnabled() {
        return mRoiInformation;
    }

    public boolean isTrackingEnabled() {
        return mTracking;
    }

    /**
     * The value is stored as given and written under JPEGEncodingQuality.
     */
    public void setEncodingQuality(int encodingQuality) {
        this.mEncodingQuality = encodingQuality;
    }

    /**
     * The same field backs getMaxRoiCount and the NoOfRoi key.
     */
    public void setMaxRoiCount(int maxROI) {
        this.mNumROI = maxROI;
    }

    public void setModeId(int modeId) {
        this.mModeId = modeId;
    }

    public void setRoiInfoEnabled(boolean isEnableRoi) {
        this.mRoiInformation = isEnableRoi;
    }

    public void setTrackingEnabled(boolean enable) {
        this.mTracking = enable;
    }

    public void setWorkingMode(int mode) {
        this.mWorkingMode = mode;
    }

    /**
     * With the defaults this yields
     * {"ModeId":0,"ConfigurableParams":{"WorkingMode":0,"NoOfRoi":1,"JPEGEncodingQuality":100,"Tracking":true,"RoiInformation":false}}.
     * If a JSONException occurs, it is logged and the partly filled object is still returned,
     * never null.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ModeId", mModeId);

            JSONObject configurations = new JSONObject();
            configurations.put("WorkingMode", mWorkingMode);
            configurations.put("NoOfRoi", mNumROI);
            configurations.put("JPEGEncodingQuality", mEncodingQuality);
            configurations.put("Tracking", mTracking);
            configurations.put("RoiInformation", mRoiInformation);
            jsonObject.put("ConfigurableParams", configurations);

        } catch (JSONException e) {
            SbvLog.e(TAG, "fromJSON(), JSONException! " + e);
        }
        return jsonObject;
    }
}
