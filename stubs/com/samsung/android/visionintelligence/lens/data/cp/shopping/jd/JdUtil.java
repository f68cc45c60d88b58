// Stand-in for the JD (Jingdong) product search client by picture (the JD service cannot be reached
// from here): search posts the picture to JD's search address, which LensServer.rewrite sends to
// LensCloudStandIn (its products take their names from the picture's colour, their number from its
// size and their prices from its pixels), and reads the products of the answer; no answer gives no
// product, which JDSearch reports as "no result".
package com.samsung.android.visionintelligence.lens.data.cp.shopping.jd;

import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.cp.CpUpload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class JdUtil {
    private JdUtil() {
    }

    /** One product of a JD answer: the picture searched with, the product and its page. */
    public static final class JdItem {
        private final String queryImagePath;
        private final String skuId;
        private final String skuName;
        private final String skuPrice;
        private final String imageUrl;
        private final String keplerUrl;
        private final String wareLabel;

        public JdItem(String queryImagePath, String skuId, String skuName, String skuPrice, String imageUrl,
                      String keplerUrl, String wareLabel) {
            this.queryImagePath = queryImagePath;
            this.skuId = skuId;
            this.skuName = skuName;
            this.skuPrice = skuPrice;
            this.imageUrl = imageUrl;
            this.keplerUrl = keplerUrl;
            this.wareLabel = wareLabel;
        }

        public String getQueryImagePath() {
            return queryImagePath;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getKeplerUrl() {
            return keplerUrl;
        }

        public String getWareLabel() {
            return wareLabel;
        }
    }

    private static final String SEARCH_URL = "https://api.jd.com/image/search";

    public static List<JdItem> search(String imagePath) {
        List<JdItem> items = new ArrayList<>();
        CpUpload answer = CpUpload.post(SEARCH_URL, imagePath);
        try {
            JSONArray skus = answer.status == 200 ? new JSONObject(answer.body).optJSONArray("skus") : null;
            for (int i = 0; skus != null && i < skus.length(); i++) {
                JSONObject sku = skus.getJSONObject(i);
                items.add(new JdItem(imagePath, sku.optString("skuId"), sku.optString("skuName"), sku.optString("price"),
                        sku.optString("imageUrl"), sku.optString("keplerUrl"), sku.optString("wareLabel")));
            }
        } catch (JSONException e) {
            Log.e("JdUtil", "unreadable answer: " + e);
        }
        Log.d("JdUtil", "search " + imagePath + ": status " + answer.status + ", " + items.size() + " products");
        return items;
    }
}
