/*
 * Turns a JSON nearby-search reply into BstNearbyItem objects and hands them, or a failure, to a
 * listener. Each outcome is posted through a Handler bound to the main Looper, so callbacks run on
 * the UI thread whichever thread parsed. finish clears the listener; callbacks already posted then
 * find it null and do nothing.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.place;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BstNearbyFinder {

  private static final String TAG = BstNearbyFinder.class.getSimpleName();
  private final Handler mHandler;
  private String mAddress;
  private String mKeyWord;
  private Location mLocation;
  private BstNearbyListener mListener;

  public BstNearbyFinder(BstNearbyListener listener) {
    mHandler = new Handler(Looper.getMainLooper());
    mListener = listener;
  }

  /**
   * Expects a root object with integer status and string message and, when status is 0, a results
   * array whose entries hold name, address, uid and a location with lat and lng; a missing key or
   * wrong type throws JSONException, reported as a NEARBY failure with its message, and no partial
   * array is delivered.
   */
  private void parseNearbyJson(String json) {
    if (json == null) {
      postFailMessage(BstNearbyListener.MSG_TYPE_NEARBY, "json is null.");
      return;
    }

    try {
      JSONObject root = new JSONObject(json);
      int status = root.getInt("status");
      String message = root.getString("message");
      if (status != 0) {
        postFailMessage(BstNearbyListener.MSG_TYPE_NEARBY, "status: " + status + ", message: " + message);
        return;
      }

      JSONArray results = root.getJSONArray("results");
      // An empty results array gives an empty, non-null array to onResponse.
      final BstNearbyItem[] items = new BstNearbyItem[results.length()];
      for (int i = 0; i < results.length(); i++) {
        JSONObject inObject = results.getJSONObject(i);

        BstNearbyItem item = new BstNearbyItem();
        String name = inObject.getString("name");
        String address = inObject.getString("address");
        String uid = inObject.getString("uid");
        item.setName(name);
        item.setAddress(address);
        item.setUid(uid);
        item.setCategory(mKeyWord);

        JSONObject inLocation = inObject.getJSONObject("location");
        double lat = inLocation.getDouble("lat");
        double lng = inLocation.getDouble("lng");
        item.setLat(lat);
        item.setLng(lng);

        Location itemLocation = new Location("baidu");
        itemLocation.setLatitude(lat);
        itemLocation.setLongitude(lng);
        if (mLocation != null) {
          // distanceTo returns metres as a float and the cast truncates, so 12.9 m becomes 12;
          // with no reference location the distance stays unset.
          float distance = mLocation.distanceTo(itemLocation);
          item.setDistance((int) distance);
        }

        items[i] = item;
      }

      if (mHandler != null) {
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            if (mListener != null) {
              mListener.onResponse(items, mAddress);
            }
          }
        });
      }

    } catch (JSONException e) {
      postFailMessage(BstNearbyListener.MSG_TYPE_NEARBY, e.getMessage());
    }
  }

  private void postFailMessage(int type, String msg) {
    if (mHandler == null) {
      return;
    }

    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mListener != null) {
          mListener.onFailure(type, msg);
        }
      }
    });
  }

  public void finish() {
    mListener = null;
  }

  public interface BstNearbyListener {
    int MSG_TYPE_LANDMARK = 1;
    int MSG_TYPE_NEARBY = 2;
    int MSG_TYPE_NEARBY_DETAIL = 3;

    void onResponse(BstNearbyItem[] items, String address);

    void onResponse(BstNearbyDetailItem[] items, Location location);

    void onResponse(BstLandmarkItem item);

    void onFailure(int msgType, String message);
  }

}
