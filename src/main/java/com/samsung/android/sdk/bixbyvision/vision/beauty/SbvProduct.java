package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;
import com.samsung.android.sdk.ocr.service.DebugLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product.
 * Only for internal use.
 *
 * @hide
 */
public class SbvProduct {
    private static final String TAG = SbvProduct.class.getSimpleName();
    /**
     * Both lists start empty, so toJSON writes empty arrays until they are filled. The setters can
     * replace either list with null.
     */
    private ArrayList<SbvProductData> mProductDataList = new ArrayList<>();
    private ArrayList<SbvMaskData>    mMaskDataList = new ArrayList<>();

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
     * Get mask data list.
     *
     * @return mask data list.
     */
    public ArrayList<SbvMaskData> getMaskDataList() {
        // Returns the live list, so adding to it changes what toJSON writes later.
        return mMaskDataList;
    }

    /**
     * Get product data list.
     *
     * @return product data list.
     */
    public ArrayList<SbvProductData> getProductDataList() {
        return mProductDataList;
    }

    /**
     * Set mask data list.
     *
     * @param dataList mask data list.
     */
    public void setMaskDataList(ArrayList<SbvMaskData> dataList) {
        mMaskDataList = dataList;
    }

    /**
     * Set product data list.
     *
     * @param dataList product data list.
     */
    public void setProductDataList(ArrayList<SbvProductData> dataList) {
        mProductDataList = dataList;
    }

    /**
     * Convert to JSON object.
     *
     * @return JSON object.
     */
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();

        // If either list is null, the result is an empty object with neither key, not empty
        // arrays. The mask list is checked first.
        if (mMaskDataList == null) {
            SbvLog.e(TAG, "mask data list is null!");
            return obj;
        }

        if (mProductDataList == null) {
            SbvLog.e(TAG, "product data list is null!");
            return obj;
        }

        JSONArray maskJSONArray = new JSONArray();
        JSONArray productJSONArray = new JSONArray();
        try {
            for (SbvProductData product : mProductDataList) {
                // Each element's own toJSON runs, so an SbvLipstickProductData element adds its
                // lipstick keys here. Array order follows list order.
                productJSONArray.put(product.toJSON());
            }

            for (SbvMaskData mask : mMaskDataList) {
                maskJSONArray.put(mask.toJSON());
            }

            obj.put("ProductData", productJSONArray);
            obj.put("MaskData", maskJSONArray);
        } catch (JSONException e) {
            DebugLogger.logException(e, new StringBuilder("toJSON(), JSONException! "), TAG);
        }
        return obj;
    }
}
