package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;
import com.samsung.android.sdk.ocr.service.DebugLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product task.
 * Only for internal use.
 *
 * @hide
 */
public class SbvProductTask {
    /**
     * Product type codes. The setter does not check values against this set.
     */
    public static final int CUSTOM             = 12;
    public static final int PRODUCT_TYPE_BLUSH = 4;
    public static final int PRODUCT_TYPE_EYEBROW = 7;
    public static final int PRODUCT_TYPE_EYELASH = 2;
    public static final int PRODUCT_TYPE_EYELINER = 1;
    public static final int PRODUCT_TYPE_EYESHADOW = 0;
    public static final int PRODUCT_TYPE_FOUNDATION = 5;
    public static final int PRODUCT_TYPE_HAIRDYE = 6;
    public static final int PRODUCT_TYPE_LIPSTICK = 3;
    private static final String TAG = SbvProductTask.class.getSimpleName();
    /**
     * Defaults to 0, which equals PRODUCT_TYPE_EYESHADOW, so a task whose type is never set
     * serializes as eyeshadow.
     */
    private int mProductType;
    private ArrayList<SbvProduct> mProductsList = new ArrayList<>();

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
     * Get product list.
     *
     * @return Product list.
     */
    public ArrayList<SbvProduct> getProductsList() {
        return mProductsList;
    }

    /**
     * Get product type.
     *
     * @return Product type.
     */
    public int getProducttype() {
        return mProductType;
    }

    /**
     * Set product list.
     *
     * @param products Product list.
     */
    public void setProductsList(ArrayList<SbvProduct> products) {
        mProductsList = products;
    }

    /**
     * Set product type.
     *
     * @param producttype product type.
     */
    public void setProducttype(int producttype) {
        mProductType = producttype;
    }

    /**
     * Convert to JSON object.
     *
     * @return JSON object.
     */
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        // A null list gives an empty object, and ProductType is dropped as well.
        if (mProductsList == null) {
            SbvLog.e(TAG, "Product list is null!");
            return obj;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            // The type is written before the list is walked. If a later put fails, the object
            // still carries ProductType without Product.
            obj.put("ProductType", mProductType);
            for (SbvProduct product : mProductsList) {
                jsonArray.put(product.toJSON());
            }
            obj.put("Product", jsonArray);
        } catch (JSONException e) {
            DebugLogger.logException(e, new StringBuilder("fromJSON(), JSONException! "), TAG);
        }
        return obj;
    }
}
