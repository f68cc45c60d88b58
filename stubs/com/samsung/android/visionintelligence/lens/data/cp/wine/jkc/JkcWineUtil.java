// Stand-in for the JiuKaCha wine label search client (the JiuKaCha service cannot be reached from
// here): searchImage answers every search as failed through the callback, as an unreachable server
// does; parseJiuKaChaData reads a wine item from JSON whose keys are JkcWineItem's field names.
package com.samsung.android.visionintelligence.lens.data.cp.wine.jkc;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Callback;

public final class JkcWineUtil {
    private JkcWineUtil() {
    }

    public static void searchImage(String imagePath, Callback callback) {
        callback.onFailure(null, new IOException("JiuKaCha service not reachable: " + imagePath));
    }

    /** The wine in the answer; null when the answer is not a JSON object or names no wine. */
    public static JkcWineItem parseJiuKaChaData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (!object.has("name")) {
                return null;
            }
            JkcWineItem item = new JkcWineItem();
            item.setWineId(object.optString("wineId", null));
            item.setUrl(object.optString("url", null));
            item.setImgUrl(object.optString("imgUrl", null));
            item.setName(object.optString("name", null));
            item.setWinery(object.optString("winery", null));
            item.setGrape(object.optString("grape", null));
            item.setRegion(object.optString("region", null));
            item.setCountry(object.optString("country", null));
            item.setClassifyByColor(object.optString("classifyByColor", null));
            item.setYear(object.optString("year", null));
            item.setType(object.optString("type", null));
            item.setRecipePair(object.optString("recipe_pair", null));
            item.setWineDesc(object.optString("wine_desc", null));
            item.setSugar(object.optString("sugar", null));
            return item;
        } catch (JSONException e) {
            return null;
        }
    }
}
