package com.samsung.android.visionintelligence.lens.data.cp.shopping.visenze;

/**
 * One product of a ViSenze search answer, named as the service sends it.
 */
public class ProductGroupItem {
    public String title;
    public String seller_name;
    public String price;
    public String main_image;
    public String product_url;
}
