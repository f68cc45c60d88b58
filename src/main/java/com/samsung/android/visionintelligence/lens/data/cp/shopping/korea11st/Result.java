/*
 * Plain data holder for one parsed search reply: product items, the reported count, and
 * prohibited-item flags for refused searches.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st;

public class Result {

    public static class ProhibitedItems {

        public Boolean CIGARETTE;
        public Boolean ALCOHOL;
        public Boolean DRUGS;
    }

    public static class Item {

        public String PID;
        public String DPID;
        public String NAME;
        public String THUMBNAIL_URL;
        public String BRAND;
        public String PRICE;
        public String DISCOUNTPRICE;
        public String MERCHANTNAME;
        public String MERCHANTID;
        public String CATEGORY;
        public String PAGEURL;
    }

    /**
     * Defaults to "0", which the search thread treats as no results when the reply lacks a count.
     */
    public String COUNT = "0";
    public Item[] PRODUCT_ITEM;
    public Result.ProhibitedItems PROHIBITED_ITEMS;
}
