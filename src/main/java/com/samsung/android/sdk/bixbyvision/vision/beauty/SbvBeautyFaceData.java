/*
 * Holds three integer face beautification levels, for skin softening, face slimming and eyes, each
 * starting at 0, and writes them as a flat JSON object with keys "SkinSoften", "SlimFace" and
 * "Eye". fromJSON parses text into a JSONObject but does not update these fields.
 */
package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SbvBeautyFaceData {
  private static final String TAG = SbvBeautyFaceData.class.getSimpleName();

  /**
   * No range is enforced; each setter stores any int unchanged.
   */
  private int mSkinsoftenValue = 0;
  private int mSlimFaceValue = 0;
  private int mEyeValue = 0;

  /**
   * Returns null, after logging, when the text is not a valid JSON object.
   */
  public JSONObject fromJSON(String jo) {
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(jo);
    } catch (JSONException e) {
      SbvLog.e(TAG, "fromJSON(), JSONException! " + e);
    }
    return jsonObject;
  }

  public int getEyeValue() {
    return mEyeValue;
  }

  public int getSkinSoftenValue() {
    return mSkinsoftenValue;
  }

  public int getSlimFaceValue() {
    return mSlimFaceValue;
  }

  public void setEyeValue(int eyeValue) {
    this.mEyeValue = eyeValue;
  }

  public void setSkinSoftenValue(int skinsoftenValue) {
    this.mSkinsoftenValue = skinsoftenValue;
  }

  public void setSlimFaceValue(int slimFaceValue) {
    this.mSlimFaceValue = slimFaceValue;
  }

  public JSONObject toJSON() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("SkinSoften", mSkinsoftenValue);
      jsonObject.put("SlimFace", mSlimFaceValue);
      jsonObject.put("Eye", mEyeValue);
    } catch (JSONException e) {
      SbvLog.e(TAG, "toJSON(), JSONException! " + e);
    }
    return jsonObject;
  }

}
