package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.ocr.service.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mask data.
 * Only for internal use.
 *
 * @hide
 */
public class SbvMaskData {
    private static final String TAG = SbvMaskData.class.getSimpleName();
    /**
     * Grayscale is true until changed. Both mask strings stay null until they are set.
     */
    private boolean mIsGrayScale = true;
    private String mStaticMask;
    private String mStaticMaskName;

    /**
     * Convert String to JSON object.
     *
     * @param frameInfoString string of JSON.
     * @return JSON object.
     */
    public JSONObject fromJSON(String frameInfoString) {
        // Only parses the string and never fills these fields. A parse failure is logged and
        // returns null.
        JSONObject obj = null;
        try {
            obj = new JSONObject(frameInfoString);
        } catch (JSONException e) {
            DebugLogger.logException(e, new StringBuilder("fromJSON(), JSONException! "), TAG);
        }
        return obj;
    }

    /**
     * Specifies mask is gray scale or not.
     *
     * @return isGrayscale.
     */
    public boolean getIsGrayScale() {
        return mIsGrayScale;
    }

    /**
     * Static mask.
     *
     * @return static mask.
     */
    public String getStaticMask() {
        return mStaticMask;
    }

    /**
     * Static mask name.
     *
     * @return static mask name.
     */
    public String getStaticMaskName() {
        return mStaticMaskName;
    }

    /**
     * Specifies mask is gray scale or not.
     *
     * @param isGrayScale isGrayScale
     */
    public void setIsGrayScale(boolean isGrayScale) {
        mIsGrayScale = isGrayScale;
    }

    /**
     * Set static mask.
     *
     * @param staticMask staticMask
     */
    public void setStaticMask(String staticMask) {
        mStaticMask = staticMask;
    }

    /**
     * Set static mask name.
     *
     * @param staticMaskName staticMaskName
     */
    public void setStaticMaskName(String staticMaskName) {
        mStaticMaskName = staticMaskName;
    }

    /**
     * Convert to JSON object.
     *
     * @return JSON object.
     */
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("isGrayScale", mIsGrayScale);
            // JSONObject.put with a null value removes the key instead of storing it. An unset
            // mask or mask name is therefore left out of the output, not written as null.
            obj.put("StaticMask", mStaticMask);
            obj.put("StaticMaskName", mStaticMaskName);
        } catch (JSONException e) {
            DebugLogger.logException(e, new StringBuilder("toJSON(), JSONException! "), TAG);
        }
        return obj;
    }
}
