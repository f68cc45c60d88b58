/*
 * Parses the JSON answer of a scene description request into a Result that holds the caption text
 * and its tags.
 */
package com.samsung.android.visionintelligence.lens.data.cp.scene;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SceneUtil {
    private static final String TAG = "SceneUtil";

    public SceneUtil() {
    }

    /**
     * Copies the tags array in order; it throws JSONException if the array is missing or is not an
     * array.
     */
    private static List<String> parseTag(JSONObject jsonObject) throws JSONException {
        List<String> it = new ArrayList<>();
        JSONArray jSONArray = jsonObject.getJSONArray("tags");
        for (int i = 0; i < jSONArray.length(); i++) {
            String string = jSONArray.getString(i);
            it.add(string);
            Log.d(TAG, "res.TAGS : " + string);
        }
        return it;
    }

    /**
     * Returns null for a null string, or when the body is not JSON or lacks captionResult. Once
     * captionResult is found, a Result is returned even if the tags fail to parse, and it keeps
     * any text already read.
     */
    public static Result parseResponse(String responseString) {
        if (responseString == null) {
            Log.d(TAG, "response == null");
            return null;
        }


        Result result = null;
        try {
            JSONObject captionResult = new JSONObject(responseString).getJSONObject(SceneConstants.CAPTIONRESULT);
            result = new Result();
            if (!captionResult.isNull(SceneConstants.TEXT)) {
                String string = captionResult.getString(SceneConstants.TEXT);
                result.addText(string);
            }
            if (!captionResult.isNull(SceneConstants.TAGS)) {
                List<String> tags = parseTag(captionResult);
                // An empty tags array leaves the Result's tag list empty as well.
                if (!tags.isEmpty()) {
                    result.addTags(tags);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseResponse Exception: " + e.getMessage());
        }
        return result;
    }
}
