// Stand-in for the JD (Jingdong) product search by picture (the JD service cannot be reached from
// here): every search finds no product, which JDSearch reports as "no result".
package com.samsung.android.visionintelligence.lens.data.cp.shopping.jd;

import android.util.Log;

import java.util.Collections;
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

    public static List<JdItem> search(String imagePath) {
        Log.d("JdUtil", "search " + imagePath + ": JD not reachable");
        return Collections.emptyList();
    }
}
