/*
 * Extends the mask data with a left mask flag stored as an int and adds it to the superclass's
 * JSON under "LeftMask". fromJSON only parses text and does not read the flag back.
 */
package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SbvBlushMaskData extends SbvMaskData {
  private static final String TAG = SbvBlushMaskData.class.getSimpleName();

  /**
   * Defaults to 0; enableLeftMask stores any int unchanged, and toJSON writes it as a number.
   */
  private int mIsLeftMask = 0;

  public void enableLeftMask(int isLeftMask) {
    this.mIsLeftMask = isLeftMask;
  }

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

  public int isLeftMaskEnabled() {
    return this.mIsLeftMask;
  }

  @Override
  public JSONObject toJSON() {
    JSONObject jsonObject = null;
    try {
      // If a JSONException comes from the superclass call, jsonObject is still null and null is
      // returned.
      jsonObject = super.toJSON();
      jsonObject.put("LeftMask", mIsLeftMask);
    } catch (JSONException e) {
      SbvLog.e(TAG, "toJSON(), JSONException! " + e);
    }
    return jsonObject;
  }
}
