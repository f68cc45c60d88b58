/*
 * Holds the JSON key names for a shopping search response: the result block with its code and
 * message, and the product list with each product's fields. A few entries near the end are values
 * rather than keys.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.visioncloud;

public class JsonConstants {

    public static final String RESULT = "result";
    public static final String RESULT_CODE = "resultCode";
    /**
     * From here on the list mixes values with keys. This one is a resultCode value, and the three
     * category names at the end are values too.
     */
    public static final String RESULT_CODE_PROHIBITED_ITEMS = "VBX00103";
    public static final String RESULT_MESSAGE = "resultMessage";
    public static final String RESULT_MESSAGE_SUCCESS = "SUCCESS";
    public static final String PRODUCTS_COUNT = "count";
    public static final String PRODUCTS = "products";
    public static final String PRODUCT_DPID = "dpid";
    public static final String PRODUCT_PID = "pid";
    public static final String PRODUCT_NAME = "name";
    public static final String PRODUCT_BRAND = "brand";
    public static final String PRODUCT_MERCHANTNAME = "merchantName";
    public static final String PRODUCT_MERCHANTID = "merchantId";
    public static final String PRODUCT_PRICE = "price";
    public static final String PRODUCT_DISCOUNTPRICE = "discountPrice";
    public static final String PRODUCT_IMG = "img";
    public static final String PRODUCT_PAGEURL = "pageUrl";
    /**
     * This is a query fragment, not a key. It starts with '&', so appending it to a page URL only
     * forms a valid parameter if that URL already has a query string.
     */
    public static final String PRODUCT_PAGEURL_SSP_REFID = "&refId=samsungpay";
    public static final String PRODUCT_CATEGORY = "category";
    public static final String PRODUCTS_CIGARETTE = "Cigarette";
    public static final String PRODUCTS_ALCOHOL = "Alcohol";
    public static final String PRODUCTS_DRUGS = "Drugs";


}
