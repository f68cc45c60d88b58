// Stand-in for the JiuKaCha wine label search client (the JiuKaCha service cannot be reached from
// here): searchImage posts the label picture with OkHttp to JiuKaCha's search address, which
// LensServer.rewrite sends to LensCloudStandIn (it answers with a wine read from the label's
// colours, size and pixels), and hands the answer to the callback; an unreachable server reaches
// it as a failure. parseJiuKaChaData reads a wine item from JSON whose keys are JkcWineItem's field names.
package com.samsung.android.visionintelligence.lens.data.cp.wine.jkc;

import com.samsung.android.visionintelligence.lens.data.LensServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class JkcWineUtil {
    private JkcWineUtil() {
    }

    private static final String SEARCH_URL = "https://api.jiukacha.com/wine/search";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(7, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public static void searchImage(String imagePath, Callback callback) {
        if (imagePath == null) {
            callback.onFailure(null, new IOException("no picture to search with"));
            return;
        }
        Request request = new Request.Builder().url(LensServer.rewrite(SEARCH_URL))
                .post(RequestBody.create(new File(imagePath), MediaType.get("image/jpeg"))).build();
        CLIENT.newCall(request).enqueue(callback);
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
