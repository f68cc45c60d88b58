/*
 * Blush product data that adds no fields of its own; its fromJSON parses text into a JSONObject,
 * returning null after logging on invalid input, and leaves the inherited fields unchanged.
 */
package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SbvBlushProductData extends SbvProductData {
  private static final String TAG = SbvBlushProductData.class.getSimpleName();

  @Override
  public JSONObject fromJSON(String jo) {
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(jo);
    } catch (JSONException e) {
      SbvLog.e(TAG, "fromJSON(), JSONException! " + e);
    }
    return jsonObject;
  }
}
