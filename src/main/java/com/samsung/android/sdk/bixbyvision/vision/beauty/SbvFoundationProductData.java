/*
 * Foundation product data with no fields of its own beyond those inherited; it overrides fromJSON
 * only to parse text into a JSONObject, logging and returning null on invalid input.
 */
package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SbvFoundationProductData extends SbvProductData {
  private static final String TAG = SbvFoundationProductData.class.getSimpleName();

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
