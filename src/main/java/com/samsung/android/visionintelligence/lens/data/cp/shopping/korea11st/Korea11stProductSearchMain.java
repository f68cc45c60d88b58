/*
 * Runs one product search against the shopping server on its own thread and reports the outcome
 * through a listener. Callers set an image path or a search text, then the listener, then call
 * start, which records an analytics event before the thread begins. run builds either a multipart
 * POST carrying the image or a GET with a keyword, sends it, and parses the JSON body into a
 * Result. It stores the status code and Result in the shared Korea11stInfo before calling the
 * listener, and also keeps the raw body in a ShoppingIO static field. interrupt also raises a
 * volatile flag that callers can poll through getInterruptedStatus.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st;

import android.text.TextUtils;
import android.util.Log;

import analytics.AnalyticsLogger;

import com.samsung.android.visionintelligence.connect.ServerConnection;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.ServerConstants;
import com.samsung.android.visionintelligence.connect.VisionCloudServerConnection;
import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.lens.shop.ShoppingKeywordUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Korea11stProductSearchMain extends Thread {

    private static final String TAG = Korea11stProductSearchMain.class.getSimpleName();

    /**
     * Sent as the count field in the image-search JSON part; the text search does not send it.
     */
    private static final int NUMBER_OF_PRODUCT_QUERIED = 100;
    private Korea11stProductSearchMain.OnKorea11stProductSearchResultListener mOnKorea11stProductSearchResultListener;
    /**
     * Volatile because interrupt may be called on one thread while getInterruptedStatus is read on
     * another; once true it stays true.
     */
    private volatile boolean mInterruptionFlag = false;
    /**
     * When set, image search is chosen even if a search text is also set.
     */
    private String capturedImagePath = null;
    private String mSearchText = null;
    /**
     * Shared output object; run writes the status and result into it before notifying the
     * listener, so the listener can read them there.
     */
    private Korea11stInfo info;

    public Korea11stProductSearchMain(Korea11stInfo info) {
        this.info = info;
    }

    /**
     * Fills searchResult.PRODUCT_ITEM from the products array, leaving a field null when its key
     * is missing or null. The array is attached before the loop, so if one item throws, earlier
     * items stay filled, later slots stay null, and the exception is swallowed here. When products
     * is a JSON object, as in the prohibited-item reply, getJSONArray throws and PRODUCT_ITEM
     * stays null.
     */
    private void parseProducts(Result searchResult, JSONObject results) {
        try {
            if (!results.isNull("products")) {
                JSONArray products = results.getJSONArray("products");

                int num = products.length();
                Result.Item[] product_item = new Result.Item[num];
                searchResult.PRODUCT_ITEM = product_item;

                for (int i = 0; i < num; i++) {
                    product_item[i] = new Result.Item();

                    JSONObject item = products.getJSONObject(i);

                    if (!item.isNull("pid")) {
                        product_item[i].PID = item.getString("pid");
                    }
                    if (!item.isNull("dpid")) {
                        product_item[i].DPID = item.getString("dpid");
                    }
                    if (!item.isNull("img")) {
                        product_item[i].THUMBNAIL_URL = item.getString("img");
                    }
                    if (!item.isNull("name")) {
                        product_item[i].NAME = item.getString("name");
                    }
                    if (!item.isNull("brand")) {
                        // Brands that ShoppingKeywordUtil rejects are dropped, leaving BRAND null.
                        if (!ShoppingKeywordUtil.isInvalidKeyword(item.getString("brand"))) {
                            product_item[i].BRAND = item.getString("brand");
                        }
                    }
                    if (!item.isNull("price")) {
                        // Read as an int and kept as text, so a price of 12900 becomes "12900".
                        product_item[i].PRICE = String.valueOf(item.getInt("price"));
                    }
                    if (!item.isNull("discountPrice")) {
                        product_item[i].DISCOUNTPRICE = item.getString("discountPrice");
                        // An empty discount string is turned into null, so callers need only a
                        // null check.
                        if(TextUtils.isEmpty(product_item[i].DISCOUNTPRICE)){
                            product_item[i].DISCOUNTPRICE = null;
                        }
                    }
                    if (!item.isNull("merchantName")) {
                        product_item[i].MERCHANTNAME = item.getString("merchantName");
                    }
                    if (!item.isNull("merchantId")) {
                        // The merchant id arrives as a number and is kept as its decimal string.
                        product_item[i].MERCHANTID = String.valueOf(item.getInt("merchantId"));
                    }
                    if (!item.isNull("category")) {
                        product_item[i].CATEGORY = item.getString("category");
                    }
                    if (!item.isNull("pageUrl")) {
                        // A fixed refId query parameter is appended to every product page URL.
                        product_item[i].PAGEURL = item.getString("pageUrl") + "&refId=samsungpay";
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the body is null or is not JSON holding a result object, because
     * searchResult is only created after that object is found. Each helper swallows its own
     * errors, so a reply that parses but lacks count still returns a Result with COUNT left at
     * "0".
     */
    private Result parseResponse(String response) {

        Result searchResult = null;

        if (response == null) {
            Log.e(TAG, "response == null");
            return searchResult;
        }

        try {
            JSONObject res = new JSONObject(response);

            JSONObject result = res.getJSONObject("result");

            searchResult = new Result();

            // Prohibited-item flags are read before products; both helpers read the same result
            // object.
            parseResultMessage(searchResult, result);
            parseProducts(searchResult, result);

            if (!result.isNull("count")) {
                searchResult.COUNT = result.getString("count");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return searchResult;
    }

    /**
     * Fills PROHIBITED_ITEMS only when resultMessage is present, is not SUCCESS in any letter
     * case, and the trimmed resultCode equals the code checked below; otherwise PROHIBITED_ITEMS
     * stays null. In that reply products is read as an object of booleans, not an array.
     */
    private void parseResultMessage(Result searchResult, JSONObject results) {
        try {
            if (!results.isNull("resultMessage")) {
                if (!results.getString("resultMessage").equalsIgnoreCase("SUCCESS")) {
                    Log.d(TAG, "resultMessage is NOT SUCCESS");
                    if ((!results.isNull("resultCode")) && (results.getString("resultCode").trim().equals("VBX00103"))) {
                        // cigarette, Alcohol, Drugs
                        searchResult.PROHIBITED_ITEMS = new Result.ProhibitedItems();

                        // Each flag starts false and changes only when its key is present and
                        // non-null, so a reply holding only Alcohol true yields false, true,
                        // false.
                        searchResult.PROHIBITED_ITEMS.CIGARETTE = false;
                        searchResult.PROHIBITED_ITEMS.ALCOHOL = false;
                        searchResult.PROHIBITED_ITEMS.DRUGS = false;

                        if (!results.isNull("products")) {
                            JSONObject product = results.getJSONObject("products");

                            if (!product.isNull("Cigarette")) {
                                searchResult.PROHIBITED_ITEMS.CIGARETTE = product.getBoolean("Cigarette");
                            }

                            if (!product.isNull("Alcohol")) {
                                searchResult.PROHIBITED_ITEMS.ALCOHOL = product.getBoolean("Alcohol");
                            }

                            if (!product.isNull("Drugs")) {
                                searchResult.PROHIBITED_ITEMS.DRUGS = product.getBoolean("Drugs");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getInterruptedStatus() {
        return mInterruptionFlag;
    }

    @Override
    public void interrupt() {
        // Once the flag is set, later calls do nothing.
        if (mInterruptionFlag) {
            return;
        }

        super.interrupt();
        // The flag is set after the thread interrupt, so a poller may briefly read false after the
        // interrupt has happened.
        mInterruptionFlag = true;
    }

    @Override
    public void run() {
        // Connect and read timeouts share the same 20000 value passed to the request config.
        final int CONNECT_TIMEOUT = 20000;
        final int READ_TIMEOUT = 20000;
        ServerConnection.Method method;
        String endpoint;
        Map<String, String> paramMap = new HashMap<>();
        String url;

        try {
            ServerConnection.RequestConfig.RequestConfigBuilder configBuilder = new ServerConnection.RequestConfig.RequestConfigBuilder();
            configBuilder.setConnectTimeout(CONNECT_TIMEOUT);
            configBuilder.setReadTimeout(READ_TIMEOUT);

            // The image path is checked first, so image search wins when both inputs are set.
            if (capturedImagePath != null) {
                // Image search
                method = ServerConnection.Method.POST;
                endpoint = "/visioncloud/v3/product";

                // The image goes as a file part and the count as a separate JSON part of the same
                // POST.
                configBuilder.addFile(ServerConnection.FormDataName.FILE, capturedImagePath);
                JSONObject json = new JSONObject();
                json.put("count", NUMBER_OF_PRODUCT_QUERIED);
                configBuilder.addJsonPart(ServerConnection.FormDataName.JSON, json);
            } else if (mSearchText != null) {
                // Text search
                method = ServerConnection.Method.GET;
                endpoint = "/visioncloud/v3/info";

                // The keyword travels in the parameter map; in the image branch the map stays
                // empty.
                paramMap.put("keyword", mSearchText);
            } else {
                Log.e(TAG, "no img, no text");
                // With neither input the listener is still called with false, so every path
                // reports back.
                mOnKorea11stProductSearchResultListener.onComplete(false, getId());
                return;
            }

            // Port 443 is placed between the shopping base URL and the endpoint, and
            // LensServer.rewrite then produces the final address.
            url = com.samsung.android.visionintelligence.lens.data.LensServer.rewrite(ServerConstants.getShoppingUrl() + ":443" + endpoint);

            ServerConnection.Response response = VisionCloudServerConnection.request(
                    VisionCloudServerConnection.ServerType.SHOPPING, method, url, paramMap, configBuilder.build());

            // A null body yields a null Result, which is still stored in info and reported as
            // failure.
            Result result = parseResponse(response.body);
            info.setKorea11stStatus(response.statusCode);
            info.setKorea11stResult(result);

            // Success needs a parsed Result whose COUNT is not "0": count "12" gives true, while a
            // reply without count keeps the default "0" and gives false.
            boolean success = false;
            if (result != null) {
                if (!result.COUNT.equals("0")) {
                    success = true;
                }
            }

            // The raw body is stored even when parsing failed, so it can still be read back
            // through ShoppingIO.
            ShoppingIO.setKorea11stShoppingJSONResult(response.body);

            mOnKorea11stProductSearchResultListener.onComplete(success, getId());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e);
            mOnKorea11stProductSearchResultListener.onComplete(false, getId());
        }
    }

    public void setImagePath(String imagePath) {
        this.capturedImagePath = imagePath;
    }

    public void setOnKorea11stProductSearchResultListener(Korea11stProductSearchMain.OnKorea11stProductSearchResultListener listener) {
        this.mOnKorea11stProductSearchResultListener = listener;
    }

    public void setSearchText(String searchText) {
        this.mSearchText = searchText;
    }

    @Override
    public synchronized void start() {
        // The analytics event is recorded before super.start, even if starting the thread then
        // fails.
        AnalyticsLogger.insertEventLog("9501", "Shopping," + CscShopping.CP.SPAY.getShoppingCPName());
        super.start();
    }

    public interface OnKorea11stProductSearchResultListener {
        /**
         * tid is the search thread's id from getId, so a listener can tell concurrent searches
         * apart.
         */
        public void onComplete(boolean success, long tid);
    }
}
