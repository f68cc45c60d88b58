package com.samsung.android.visionintelligence.lens.data.cp.shopping.spay;

/**
 * One product of a Samsung Pay shopping search answer.
 */
public class Item {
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
