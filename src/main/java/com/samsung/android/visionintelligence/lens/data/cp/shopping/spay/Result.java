/*
 * Product search response whose COUNT is a string starting at "0".
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.spay;

public class Result {
    public String COUNT;
    public Item[] PRODUCT_ITEM;
    public ProhibitedItems PROHIBITED_ITEMS;

    public Result() {
        COUNT = "0";
    }
}
