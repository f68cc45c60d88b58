/*
 * Adds a hair dye mode and contrast, both starting at 0, to the inherited product data and writes
 * them as "HairDyeMode" and "HairDyeContrast" beside the superclass's keys. fromJSON parses text
 * only and does not set either field.
 */
package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SbvHairDyeProductData extends SbvProductData {
  private static final String TAG = SbvHairDyeProductData.class.getSimpleName();

  /**
   * Neither value is range checked; the setters store any int unchanged.
   */
  private int mHairDyeMode = 0;
  private int mHairDyeContrast = 0;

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

  public int getHairDyeContrast() {
    return mHairDyeContrast;
  }

  public int getHairDyeMode() {
    return mHairDyeMode;
  }

  public void setHairDyeContrast(int hairDyeContrast) {
    this.mHairDyeContrast = hairDyeContrast;
  }

  public void setHairDyeMode(int hairDyeMode) {
    this.mHairDyeMode = hairDyeMode;
  }

  @Override
  public JSONObject toJSON() {
    JSONObject jsonObject = null;
    try {
      jsonObject = super.toJSON();
      // Mode is written before contrast, so a JSONException on the first put leaves the contrast
      // out and returns the object as it stands.
      jsonObject.put("HairDyeMode", mHairDyeMode);
      jsonObject.put("HairDyeContrast", mHairDyeContrast);
    } catch (JSONException e) {
      SbvLog.e(TAG, "toJSON(), JSONException! " + e);
    }
    return jsonObject;
  }
}
