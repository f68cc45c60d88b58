/*
 * Holds an ordered list of product tasks and serializes it as a JSON object whose "ProductTask"
 * array has one entry per task, in list order, each built by that task's own toJSON. fromJSON only
 * parses text into a JSONObject and does not fill the task list.
 */
package com.samsung.android.sdk.bixbyvision.vision.beauty;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SbvAppearence {
  private static final String TAG = SbvAppearence.class.getSimpleName();
  /**
   * Replaced wholesale by setProductTasks, so it can become null, in which case toJSON returns
   * null.
   */
  private ArrayList<SbvProductTask> mProductTasks;

  public SbvAppearence() {
    mProductTasks = new ArrayList<SbvProductTask>();
  }

  public void addProductTask(SbvProductTask productTask) {
    this.mProductTasks.add(productTask);
  }

  public JSONObject fromJSON(String jo) {
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(jo);
    } catch (JSONException e) {
      SbvLog.e(TAG, "fromJSON(), JSONException! " + e);
    }
    return jsonObject;
  }


  public ArrayList<SbvProductTask> getProductTasks() {
    return mProductTasks;
  }

  public void removeProductTask(SbvProductTask productTask) {
    // Removes the first entry equal to the given task; nothing changes if it is absent.
    this.mProductTasks.remove(productTask);
  }

  public void setProductTasks(ArrayList<SbvProductTask> productTasks) {
    this.mProductTasks = productTasks;
  }

  public JSONObject toJSON() {
    JSONObject jsonObject = new JSONObject();
    // A null list yields null rather than an empty object, so callers must check the result.
    if (mProductTasks == null) {
      SbvLog.e(TAG, "Product task list is null!");
      return null;
    }

    JSONArray jsonArray = new JSONArray();
    try {
      for (SbvProductTask pTask : mProductTasks) {
        jsonArray.put(pTask.toJSON());
      }
      jsonObject.put("ProductTask", jsonArray);
    } catch (JSONException e) {
      SbvLog.e(TAG, "toJSON(), JSONException! " + e);
    }
    return jsonObject;
  }
}
