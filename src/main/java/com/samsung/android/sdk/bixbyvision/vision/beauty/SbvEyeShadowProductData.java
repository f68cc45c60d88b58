/*
 * Adds a shimmer intensity, starting at 0, to the inherited product data and appends it as
 * "ShimmerIntensity" to the superclass's JSON. fromJSON only parses the text and does not set the
 * intensity.
 */
package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SbvEyeShadowProductData extends SbvProductData {
  private static final String TAG = SbvEyeShadowProductData.class.getSimpleName();

  /**
   * Defaults to 0; the setter stores any int without a range check.
   */
  private int mShimmerIntensity = 0;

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

  public int getmShimmerIntensity() {
    return mShimmerIntensity;
  }

  public void setmShimmerIntensity(int shimmerIntensity) {
    this.mShimmerIntensity = shimmerIntensity;
  }

  @Override
  public JSONObject toJSON() {
    JSONObject jsonObject = null;
    try {
      // The intensity is put into the object the superclass returns, so it sits beside the
      // inherited keys in one flat object.
      jsonObject = super.toJSON();
      jsonObject.put("ShimmerIntensity", mShimmerIntensity);
    } catch (JSONException e) {
      SbvLog.e(TAG, "toJSON(), JSONException! " + e);
    }
    return jsonObject;
  }
}
