package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.ocr.service.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product data.
 * Only for internal use.
 *
 * @hide
 */
public class SbvProductData {
    /**
     * Base product entry with a color and an intensity. Subclasses add their own keys to the
     * object this toJSON returns.
     */
    private static final String TAG = SbvProductData.class.getSimpleName();
    /**
     * The color components are never range-checked and default to 0. Intensity defaults to 1.0.
     */
    private int mColorRed = 0;
    private int mColorGreen = 0;
    private int mColorBlue = 0;
    private float mIntensity = 1.0f;

    /**
     * Convert String to JSON object.
     *
     * @param frameInfoString string of JSON.
     * @return JSON object.
     */
    public JSONObject fromJSON(String frameInfoString) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(frameInfoString);
        } catch (JSONException e) {
            DebugLogger.logException(e, new StringBuilder("fromJSON(), JSONException! "), TAG);
        }
        return obj;
    }

    /**
     * Get blue color value.
     *
     * @return blue value.
     */
    public int getColorBlue() {
        return mColorBlue;
    }

    /**
     * Get green color value.
     *
     * @return green value.
     */
    public int getColorGreen() {
        return mColorGreen;
    }

    /**
     * Get red color value.
     *
     * @return red value.
     */
    public int getColorRed() {
        return mColorRed;
    }

    /**
     * Get intensity.
     *
     * @return intensity.
     */
    public float getIntensity() {
        return mIntensity;
    }

    /**
     * Set blue color value.
     *
     * @param blue value.
     */
    public void setColorBlue(int blue) {
        mColorBlue = blue;
    }

    /**
     * Set green color value.
     *
     * @param green value.
     */
    public void setColorGreen(int green) {
        mColorGreen = green;
    }

    /**
     * Set red color value.
     *
     * @param red value.
     */
    public void setColorRed(int red) {
        mColorRed = red;
    }

    /**
     * Set intensity.
     *
     * @param intensity intensity.
     */
    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }

    /**
     * Convert to JSON object.
     *
     * @return JSON object.
     */
    public JSONObject toJSON() {
        // Each call builds a fresh object that subclasses may extend.
        JSONObject obj = new JSONObject();
        try {
            obj.put("ColorRed", mColorRed);
            obj.put("ColorGreen", mColorGreen);
            obj.put("ColorBlue", mColorBlue);
            // put(String, double) throws JSONException for NaN or infinite values. When that
            // happens it is logged, and the object is returned with only the three color keys.
            obj.put("Intensity", mIntensity);
        } catch (JSONException e) {
            DebugLogger.logException(e, new StringBuilder("toJSON(), JSONException! "), TAG);
        }
        return obj;
    }
}
