/*
 * Eyebrow product data holding six integer shape and placement settings plus a list of anchor
 * points, all added to the inherited product JSON. toJSON writes each setting under its own key
 * and turns each PointF into an object with "PointX" and "PointY", collected in list order in an
 * "AnchorPoints" array. fromJSON parses text into a JSONObject without reading any of it back into
 * these fields.
 */
package com.samsung.android.sdk.bixbyvision.vision.beauty;

import android.graphics.PointF;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SbvEyebrowProductData extends SbvProductData {
  private static final String TAG = SbvEyebrowProductData.class.getSimpleName();
  /**
   * All six settings start at 0 and their setters store any int without a range check.
   */
  private int mEyeBrowMode = 0;
  private int mEyeBrowCurvature = 0;
  private int mEyeBrowThickness = 0;
  private int mEyeBrowPositionX = 0;
  private int mEyeBrowPositionY = 0;
  private int mEyeBrowDefinition = 0;
  /**
   * Starts empty, so an untouched instance writes an empty "AnchorPoints" array; setAnchorPoints
   * and getAnchorPoints share the list by reference, so later changes to it show up in the next
   * toJSON.
   */
  private ArrayList<PointF> mAnchorPoints = new ArrayList<PointF>();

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

  public ArrayList<PointF> getAnchorPoints() {
    return this.mAnchorPoints;
  }

  public int getEyeBrowCurvature() {
    return this.mEyeBrowCurvature;
  }

  public int getEyeBrowDefinition() {
    return this.mEyeBrowDefinition;
  }

  public int getEyeBrowMode() {
    return this.mEyeBrowMode;
  }

  public int getEyeBrowPositionX() {
    return this.mEyeBrowPositionX;
  }

  public int getEyeBrowPositionY() {
    return this.mEyeBrowPositionY;
  }

  public int getEyeBrowThickness() {
    return this.mEyeBrowThickness;
  }

  public void setAnchorPoints(ArrayList<PointF> anchorPoints) {
    this.mAnchorPoints = anchorPoints;
  }

  public void setEyeBrowCurvature(int eyeBrowCurvature) {
    this.mEyeBrowCurvature = eyeBrowCurvature;
  }

  public void setEyeBrowDefinition(int eyeBrowDefinition) {
    this.mEyeBrowDefinition = eyeBrowDefinition;
  }

  public void setEyeBrowMode(int eyeBrowMode) {
    this.mEyeBrowMode = eyeBrowMode;
  }

  public void setEyeBrowPositionX(int eyeBrowPositionX) {
    this.mEyeBrowPositionX = eyeBrowPositionX;
  }

  public void setEyeBrowPositionY(int eyeBrowPositionY) {
    this.mEyeBrowPositionY = eyeBrowPositionY;
  }

  public void setEyeBrowThickness(int eyeBrowThickness) {
    this.mEyeBrowThickness = eyeBrowThickness;
  }

  @Override
  public JSONObject toJSON() {
    JSONObject jsonObject = null;
    JSONArray jsonArray = new JSONArray();

    try {
      jsonObject = super.toJSON();
      jsonObject.put("EyebrowMode", mEyeBrowMode);
      jsonObject.put("EyebrowCurvature", mEyeBrowCurvature);
      jsonObject.put("EyebrowThickness", mEyeBrowThickness);
      // Keys are case sensitive and written exactly as here, mixing "EyeBrow" and "Eyebrow";
      // changing a spelling changes the JSON the receiver gets.
      jsonObject.put("EyeBrowPositionX", mEyeBrowPositionX);
      jsonObject.put("EyebrowPositionY", mEyeBrowPositionY);
      jsonObject.put("EyeBrowDefinition", mEyeBrowDefinition);
      // Example: points (10.5, 20.5) and (30.5, 40.5) give "AnchorPoints":
      // [{"PointX":10.5,"PointY":20.5},{"PointX":30.5,"PointY":40.5}].
      for (PointF point : this.mAnchorPoints) {
        JSONObject anchorPointsJSON = new JSONObject();
        anchorPointsJSON.put("PointX", point.x);
        anchorPointsJSON.put("PointY", point.y);
        jsonArray.put(anchorPointsJSON);
      }
      jsonObject.put("AnchorPoints", jsonArray);
    } catch (JSONException e) {
      SbvLog.e(TAG, "toJSON(), JSONException! " + e);
    }
    return jsonObject;
  }
}
