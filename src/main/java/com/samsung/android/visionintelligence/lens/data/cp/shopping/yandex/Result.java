/*
 * Public fields that callers fill and read directly. Nothing keeps the two counts and the items
 * array consistent.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex;

public class Result {
    public String url;
    public YandexMarketSearch.Keyword keyword;
    public String itemsNumberString;
    public int itemsNumberInt;
    public YandexMarketSearch.Item[] items;
}
