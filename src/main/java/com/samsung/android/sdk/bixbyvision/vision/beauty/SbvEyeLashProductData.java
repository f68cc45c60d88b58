/*
 * Adds an eyelash model count, starting at 1, to the inherited product data and appends it as
 * "EyelashModelCount" to the superclass's JSON. fromJSON only parses the text and does not set the
 * count.
 */
package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SbvEyeLashProductData extends SbvProductData {
  private static final String TAG = SbvEyeLashProductData.class.getSimpleName();

  /**
   * Defaults to 1, not 0; the setter stores any int without a range check.
   */
  private int mEyelashModelCount = 1;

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

  public int getEyelashModelCount() {
    return mEyelashModelCount;
  }

  public void setEyelashModelCount(int numberOfModel) {
    this.mEyelashModelCount = numberOfModel;
  }

  @Override
  public JSONObject toJSON() {
    JSONObject jsonObject = null;
    try {
      // The count is put into the object the superclass returns, so it sits beside the inherited
      // keys in one flat object.
      jsonObject = super.toJSON();
      jsonObject.put("EyelashModelCount", mEyelashModelCount);
    } catch (JSONException e) {
      SbvLog.e(TAG, "toJSON(), JSONException! " + e);
    }
    return jsonObject;
  }
}
