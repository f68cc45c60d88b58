package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.ocr.service.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lipstick product data.
 * Only for internal use.
 *
 * @hide
 */
public class SbvLipstickProductData extends SbvProductData {
    private static final String TAG = SbvLipstickProductData.class.getSimpleName();
    /**
     * Until set, the flag is false and the three ints are 0, and toJSON writes those defaults as
     * they are.
     */
    private boolean isUpperLowerLipstickColorDifferent = false;
    private int mLipStickType = 0;
    private int mRatio = 0;
    private int mFeatherStrength = 0;

    /**
     * Convert String to JSON object.
     *
     * @param frameInfoString string of JSON.
     * @return JSON object.
     */
    @Override
    public JSONObject fromJSON(String frameInfoString) {
        // Parses the string into a new JSONObject but leaves this object's fields unchanged.
        // Malformed input is logged and null is returned, so callers must check for null.
        JSONObject obj = null;
        try {
            obj = new JSONObject(frameInfoString);
        } catch (JSONException e) {
            DebugLogger.logException(e, new StringBuilder("fromJSON(), JSONException! "), TAG);
        }
        return obj;
    }

    /**
     * Get Lipstick feather strength.
     *
     * @return feather strength.
     */
    public int getFeatherStrength() {
        return mFeatherStrength;
    }

    /**
     * Get Lipstick type.
     *
     * @return lipstick type.
     */
    public int getLipStickType() {
        return mLipStickType;
    }

    /**
     * Get lipstick filter ratio.
     *
     * @return lipstick filter ratio.
     */
    public int getRatio() {
        return mRatio;
    }

    /**
     * Return boolean type upper lower lip color difference.
     *
     * @return boolean type upper lower lip color difference.
     */
    public boolean isUpperLowerLipstickColorDifferent() {
        return isUpperLowerLipstickColorDifferent;
    }

    /**
     * Set feather strength.
     *
     * @param featherStrength feather strength.
     */
    public void setFeatherStrength(int featherStrength) {
        mFeatherStrength = featherStrength;
    }

    /**
     * Set flag for indicating if Upper lip Color and Lower lip Color are same/different.
     *
     * @param isUpperLowerLipstickColorDifferent flag for indicating if Upper lip Color and Lower lip Color are same/different.
     */
    public void setIsUpperLowerLipstickColorDifferent(boolean isUpperLowerLipstickColorDifferent) {
        this.isUpperLowerLipstickColorDifferent = isUpperLowerLipstickColorDifferent;
    }

    /**
     * Set Lipstick type.
     *
     * @param lipstickType Lipstick type.
     */
    public void setLipStickType(int lipstickType) {
        mLipStickType = lipstickType;
    }

    /**
     * Set lipstick filter ratio.
     *
     * @param ratio lipstick filter ratio.
     */
    public void setRatio(int ratio) {
        mRatio = ratio;
    }

    /**
     * Convert to JSON object.
     *
     * @return JSON object.
     */
    @Override
    public JSONObject toJSON() {
        JSONObject obj = null;
        try {
            // Starts from the base color and intensity keys, so the lipstick keys go into the same
            // flat object instead of a nested one.
            obj = super.toJSON();
            // These key names differ from the field names, and renaming them changes the
            // serialized format.
            obj.put("isUpperLowerDifferent", isUpperLowerLipstickColorDifferent);
            obj.put("LipStickType", mLipStickType);
            obj.put("Ratio", mRatio);
            obj.put("FeatherStrength", mFeatherStrength);
        } catch (JSONException e) {
            DebugLogger.logException(e, new StringBuilder("toJSON(), JSONException! "), TAG);
        }
        return obj;
    }
}
