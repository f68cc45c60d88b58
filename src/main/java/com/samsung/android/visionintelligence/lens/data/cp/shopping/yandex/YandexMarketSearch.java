/*
 * Searches a remote shopping API for products, either by barcode through a signed GET or by an
 * uploaded image through a signed multipart POST, and turns the JSON reply into a Result of at
 * most 100 Items. Both public run methods reset mStatus and try the request up to three times,
 * stopping at the first attempt that gets any HTTP response. A 200 body then goes to parseResults.
 * parseResults fills mResult and mCurrency, which the per-item set helpers read, and then rewrites
 * the count strings for the device locale. All state lives in instance fields, so an instance
 * serves one search at a time, and getResult and getStatus report the last run.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.connect.ServerConnection;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YandexMarketSearch {

    private final static String TAG = "Yandex";

    private final String API_HOST = "https://mobile.market.yandex.net/";
    private final String API_COMMON_PATH = "welnetix/v2.1.0/";
    private final String API_IMAGE_PATH = "lookas";
    private final String API_BARCODE_PATH = "search";
    private final String QUERY_SEARCH_TYPE_KEY = "search_type";
    private final String QUERY_SEARCH_TYPE_VALUE_BARCODE = "barcode";
    private final String QUERY_FIELDS_KEY = "fields";
    private final String QUERY_FIELDS_VALUE = "MODEL_DEFAULT_OFFER,MODEL_PHOTO,MODEL_RATING,OFFER_PHOTO,OFFER_SHOP";
    private final String QUERY_TEXT_KEY = "text";
    /**
     * Value of an item's "__type" that makes the set helpers read price, shop, rating and review
     * count from the nested model layout; any other type reads price and shop from the top level
     * and gets rating and count "0".
     */
    private final String MODEL = "model";

    /**
     * Caps only the Items built; itemsNumberInt and itemsNumberString still report the full array
     * length.
     */
    private static final int MAX_ITEMS_NUMBER = 100;

    /**
     * Replaced by a fresh Result at the start of every parse, so after a parse that returns false
     * it can hold an incomplete Result rather than the previous one.
     */
    private Result mResult = null;

    public static class Item {
        public String content;
        public String thumbnailUrl;
        public String price;
        public String title;
        public String byLine;
        public String starRating;
        public String reviewCount;
        public String deeplinkUrl;

        public Item() {
        }

        /**
         * Field-by-field copy; the fields are Strings, so the copy shares the same immutable
         * values.
         */
        public Item(Item copyItem) {
            this.content = copyItem.content;
            this.thumbnailUrl = copyItem.thumbnailUrl;
            this.deeplinkUrl = copyItem.deeplinkUrl;
            this.price = copyItem.price;
            this.title = copyItem.title;
            this.byLine = copyItem.byLine;
            this.starRating = copyItem.starRating;
            this.reviewCount = copyItem.reviewCount;
        }
    }

    /**
     * In parseResults, numberString and numberInt carry the server's total hit count from
     * context.page.totalItems, defaulting to "0" and 0.
     */
    public static class Keyword {
        public String content;
        public String URL;
        public String numberString;
        public int numberInt;
    }

    /**
     * Reset to null on every parse and set from context.currency.name; setPrice appends it to each
     * price when present.
     */
    private String mCurrency;

    /**
     * Characters from which getSalt draws the random salt.
     */
    private final String alphabet = "0123456789abcdef";
    /**
     * Stays -1 until a request gets an HTTP response; each run resets it first, so -1 afterwards
     * means no response arrived for that run.
     */
    private int mStatus = -1;

    /**
     * Each attempt that throws leaves mStatus at -1 and triggers another try; any status, even
     * 404, ends the loop. A 404 on the first try therefore stops after one request with a null
     * body and returns false. Parse failures of any Exception type also yield false.
     */
    private boolean _runBarcode(Context activity, String bcontent, String btype) {
        Log.d(TAG, "_runBarcode");

        String outString = null;
        mStatus = -1;

        for (int i = 0; i < 3; i++) {
            outString = requestByBarcode(bcontent);
            Log.d(TAG, "barcode request reponse: " + outString);
            if (mStatus != -1)
                break;
        }

        if (outString != null) {
            try {
                JSONObject reader = new JSONObject(outString);
                return parseResults(reader);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e);
                return false;
            }
        } else {
            Log.e(TAG, "requestByBarcode: response is null");
            return false;
        }
    }

    /**
     * Same retry-then-parse scheme as _runBarcode, but each attempt re-uploads the image file at
     * scrapImagePath.
     */
    private boolean _runImage(String scrapImagePath) {
        Log.d(TAG, "_runImage");

        String outString = null;
        mStatus = -1;

        for (int i = 0; i < 3; i++) {
            Log.d(TAG, "Exponential backoff: " + i);
            outString = requestByImage(scrapImagePath);
            Log.d(TAG, "outString: " + outString);
            if (mStatus != -1)
                break;
        }

        if (outString != null) {
            try {
                JSONObject reader = new JSONObject(outString);
                return parseResults(reader);
            } catch (Exception e) {
                Log.e(TAG, "requestByImage: Exception " + e);
                return false;
            }
        } else {
            Log.e(TAG, "requestByImage: Error");
            return false;
        }

    }

    /**
     * Runs only after a successful parse. Passes the shown-count, total-count and per-item
     * review-count strings through ConvertToLocale.Number with the default locale; the int
     * counterparts keep their raw values.
     */
    private void convertNumbersToLocales() {
        Log.d(TAG, "convertNumbersToLocales() - start");

        if (mResult == null) {
            Log.d(TAG, "mResult == null");
            return;
        }

        if (mResult.items == null) {
            Log.d(TAG, "mResult.ITEM == null");
            return;
        }

        Locale deviceLocale = Locale.getDefault();

        mResult.itemsNumberString = ConvertToLocale.Number(mResult.itemsNumberString, deviceLocale);
        Log.d(TAG,  "mResult.itemsNumberString after: " + mResult.itemsNumberString);

        if (mResult.keyword != null) {
            mResult.keyword.numberString = ConvertToLocale.Number(mResult.keyword.numberString, deviceLocale);
        }

        for (int i = 0; i < mResult.items.length; i++) {
            mResult.items[i].reviewCount = ConvertToLocale.Number(mResult.items[i].reviewCount, deviceLocale);
        }

        Log.d(TAG, "convertNumbersToLocales() - end");
    }

    private Date getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        return cal.getTime();
    }


    /**
     * Locale.US keeps English day and month names on any device language, and the GMT zone makes
     * the literal " GMT" suffix agree with the formatted time.
     */
    private String getRFC1123Date(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(date) + " GMT";
    }

    /**
     * Four characters drawn with SecureRandom; the same salt is both hashed into and appended in
     * clear to the signature.
     */
    private String getSalt() {
        SecureRandom rand = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; ++i)
            sb.append(alphabet.charAt(rand.nextInt(alphabet.length() - 1)));
        return sb.toString();
    }

    /**
     * Signs the method, the GMT day, the path with its full query string and the salt, one per
     * line. The result is "vb0-" + 32 hex digits + 4 salt chars = 40 characters. Callers pass the
     * same Date used for the Date header, so both carry the same instant.
     */
    private String getSignature(String method, Date date, String command) {
        String salt = getSalt();
        String sign = "Welnetix\n" + method + "\n" + getStandartDate(date) + "\n/" + command + "\n" + salt + "\n";
        return "vb0-" + md5(sign) + salt;
    }

    /**
     * Day-only, GMT form of the same instant sent in the Date header, so the signed day matches
     * the header's day.
     */
    private String getStandartDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(date);
    }

    /**
     * Hashes the string's bytes in the platform default charset. Each byte is masked to 0..255 and
     * left-padded to two hex digits, e.g. byte 0x0A gives "a" then "0a", giving 32 characters for
     * the 16-byte digest.
     */
    private String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Treats an explicit JSON null the same as a missing key, which has() alone would not.
     */
    private boolean notNullField (JSONObject object, String s) {
        return (object.has(s) && !object.isNull(s));
    }

    /**
     * Returns false when "items" is missing, null or empty, or when any JSONException occurs,
     * including a missing "__type". A non-numeric totalItems throws NumberFormatException, which
     * is left to the caller's catch. Context is read before the item loop so that mCurrency is
     * ready for setPrice. Example: a reply with 250 items gives itemsNumberInt 250,
     * itemsNumberString "250" and an items array of 100.
     */
    private boolean parseResults(JSONObject reader) {
        mResult = new Result();
        mCurrency = null;
        try {
            if (notNullField(reader, "items")) {
                JSONArray items = reader.getJSONArray("items");
                if (items != null) {
                    int length = items.length();
                    Log.d(TAG, "LENGTH : " + length);
                    if (length == 0)
                        return false;
                    mResult.keyword = new Keyword();
                    mResult.keyword.content = null;
                    mResult.keyword.numberString = "0";
                    mResult.keyword.numberInt = 0;

                    // Without a context object or a link in it, url falls back to the fixed mobile
                    // market address.
                    if (notNullField(reader, "context")) {
                        JSONObject context = reader.getJSONObject("context");
                        if (notNullField(context, "link"))
                            mResult.url = context.getString("link");
                        else
                            mResult.url = "http://m.market.yandex.ru/";

                        if (notNullField(context, "currency")) {
                            JSONObject curr_obj = context.getJSONObject("currency");
                            mCurrency = curr_obj.getString("name");
                        }

                        if (notNullField(context, "page")) {
                            JSONObject obj = context.getJSONObject("page");
                            mResult.keyword.numberString = obj.getString("totalItems");
                            mResult.keyword.numberInt = Integer.parseInt(mResult.keyword.numberString);
                            Log.d(TAG, "mResult.keyword.numberString: " + mResult.keyword.numberString);
                        }
                    }
                    else
                        mResult.url = "http://m.market.yandex.ru/";

                    mResult.itemsNumberInt = length;
                    mResult.itemsNumberString = String.valueOf(length);
                    Log.d(TAG,  "mResult.itemsNumberString: " + mResult.itemsNumberString);
                    // Parses only the first n entries, so later entries are never read.
                    int n = Math.min(mResult.itemsNumberInt, MAX_ITEMS_NUMBER);
                    mResult.items = new Item[n];

                    JSONObject obj;
                    for (int i = 0; i < n; i++) {
                        obj = items.getJSONObject(i);
                        if (obj == null)
                            continue;
                        // getString throws when "__type" is absent, which aborts the whole parse
                        // and returns false, not just this item.
                        String type = obj.getString("__type");

                        Log.d(TAG, "type: " + type);
                        mResult.items[i] = new Item();

                        // Each helper writes only its own field of items[i] and catches its own
                        // JSONException, so one bad field leaves the others and the other items
                        // intact.
                        setName(obj, i);
                        setPhoto(obj, i);
                        setContent(obj, i);
                        setLink(obj, i);
                        setPrice(obj, type, i);
                        setRating(obj, type, i);
                        setReviewCount(obj, type, i);
                        setShopName(obj, type, i);
                    }
                }
                else{
                    Log.d(TAG, "items are empty");
                    return false;
                }

            }
            else
                return false;

        } catch (JSONException je) {
            je.printStackTrace();
            Log.d(TAG, "JSONException");
            return false;
        }

        convertNumbersToLocales();
        return true;

    }
    /**
     * The barcode is URL-encoded but the fields list is sent as-is. The exact path string, query
     * included, is both signed and appended to the host, so the two must stay identical. mStatus
     * takes any response code; the body is returned only for 200, and an exception leaves mStatus
     * unchanged.
     */
    private String requestByBarcode(String barcode) {

        Log.d(TAG, "requestByBarcode: " + barcode);
        Date date = getCurrentDate();
        String dateString = getRFC1123Date(date);
        String path = API_COMMON_PATH + API_BARCODE_PATH + "?"
                + QUERY_SEARCH_TYPE_KEY + "=" + QUERY_SEARCH_TYPE_VALUE_BARCODE
                + "&" + QUERY_FIELDS_KEY + "=" + QUERY_FIELDS_VALUE
                + "&" + QUERY_TEXT_KEY + "=" + encodeQueryValue(barcode);

        ServerConnection.Method method = ServerConnection.Method.GET;
        String signature = getSignature(method.name(), date, path);
        String outString = null;

        try {
            ServerConnection.RequestConfig requestConfig = new ServerConnection.RequestConfig.RequestConfigBuilder()
                    .setHeader(ServerConnection.RequestProperty.ContentVersion, signature)
                    .setHeader(ServerConnection.RequestProperty.Date, dateString)
                    .build();

            ServerConnection.Response response = ServerConnection.send(
                    method, API_HOST + path, null, requestConfig);

            mStatus = response.statusCode;
            if (mStatus == HttpURLConnection.HTTP_OK) {
                outString = response.body;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "requestByBarcode : Exception");
        }

        return outString;
    }

    /**
     * UTF-8 is always supported, so the catch is only a formality; encoding turns spaces into '+'
     * and escapes '&' and '=' so the barcode cannot split the query.
     */
    private String encodeQueryValue(String value) {
        if (value == null)
            return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * POST with no text query: the image goes as a form file, and the signed path holds only the
     * fields list.
     */
    private String requestByImage(String scrapImagePath) {

        Log.d(TAG, "requestByImage");
        Date date = getCurrentDate();
        String dateString = getRFC1123Date(date);
        String path = API_COMMON_PATH + API_IMAGE_PATH + "?" + QUERY_FIELDS_KEY + "=" + QUERY_FIELDS_VALUE;

        ServerConnection.Method method = ServerConnection.Method.POST;
        String signature = getSignature(method.name(), date, path);
        String outString = null;


        try {
            ServerConnection.RequestConfig requestConfig = new ServerConnection.RequestConfig.RequestConfigBuilder()
                    .setHeader(ServerConnection.RequestProperty.ContentVersion, signature)
                    .setHeader(ServerConnection.RequestProperty.Date, dateString)
                    .addFile(ServerConnection.FormDataName.IMAGE, scrapImagePath)
                    .build();

            ServerConnection.Response response = ServerConnection.send(
                    method, API_HOST + path, null, requestConfig);

            mStatus = response.statusCode;
            Log.d(TAG, "NETWORK_UPLOAD_REQUEST_BODY");
            Log.d(TAG, "Yandex.Market mStatus: "  + mStatus + ", " + response.status);
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                outString = response.body;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "requestByImage : Exception " + e);
        }

        return outString;
    }

    /**
     * Unlike the other helpers, it leaves content at its default null when "kind" is absent
     * instead of assigning it.
     */
    private void setContent(JSONObject obj, int i) {
        try {
            if (notNullField(obj, "kind"))
                mResult.items[i].content = obj.getString("kind");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setLink(JSONObject obj, int i) {
        try {
            if (notNullField(obj, "link"))
                mResult.items[i].deeplinkUrl = obj.getString("link");
            else
                mResult.items[i].deeplinkUrl = null;

        } catch (JSONException e) {
            e.printStackTrace();
            mResult.items[i].deeplinkUrl = null;
        }
    }

    private void setName(JSONObject obj, int i) {
        try {
            if (notNullField(obj, "name"))
                mResult.items[i].title = obj.getString("name");
            else
                mResult.items[i].title = null;
        } catch (JSONException e) {
            e.printStackTrace();
            mResult.items[i].title = null;
        }
    }

    /**
     * A photo object without "url" throws, which the catch turns into a null thumbnail.
     */
    private void setPhoto(JSONObject obj, int i) {
        try {
            if (notNullField(obj, "photo"))
                mResult.items[i].thumbnailUrl = obj.getJSONObject("photo").getString("url");
            else
                mResult.items[i].thumbnailUrl = null;

        } catch (JSONException e) {
            e.printStackTrace();
            mResult.items[i].thumbnailUrl = null;
        }
    }

    /**
     * Model entries take the price from offer.price.value; other entries take it from price.value.
     * The currency name, when the response gives one, is appended after a space.
     */
    private void setPrice(JSONObject obj, String type, int i) {
        try {
            if (type.equals(MODEL)) {
                if (notNullField(obj, "offer") && notNullField(obj.getJSONObject("offer"), "price"))
                    mResult.items[i].price = obj.getJSONObject("offer").getJSONObject("price").getString("value") + (mCurrency != null ? " " + mCurrency : "");
                else
                    mResult.items[i].price = null;

            } else {
                if (notNullField(obj, "price"))
                    mResult.items[i].price = obj.getJSONObject("price").getString("value") + (mCurrency != null ? " " + mCurrency : "");
                else
                    mResult.items[i].price = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            mResult.items[i].price = null;
        }
    }


    /**
     * For models, a value of exactly "-1.0" is treated like a missing rating and stored as "0";
     * non-model entries always get "0".
     */
    private void setRating(JSONObject obj, String type, int i) {

        try {
            if (type.equals(MODEL)) {
                if (notNullField(obj, "rating") &&
                        notNullField(obj.getJSONObject("rating"), "value")
                        && !obj.getJSONObject("rating").getString("value").equals("-1.0")) {
                    mResult.items[i].starRating = obj.getJSONObject("rating").getString("value");
                    Log.d(TAG, "set normal rating: " + obj.getJSONObject("rating").getString("value"));
                } else {
                    Log.d(TAG, "set zero rating");
                    mResult.items[i].starRating = "0";
                }

            } else {
                Log.d(TAG, "set zero rating");
                mResult.items[i].starRating = "0";
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "set zero rating");
            mResult.items[i].starRating = "0";
        }

    }

    /**
     * For models, reads rating.count; all other cases store "0", which convertNumbersToLocales
     * later localizes with the rest.
     */
    private void setReviewCount(JSONObject obj, String type, int i) {

        try {

            if (type.equals(MODEL)) {
                if (notNullField(obj, "rating") &&
                        notNullField(obj.getJSONObject("rating"), "count"))
                    mResult.items[i].reviewCount = obj.getJSONObject("rating").getString("count");
                else
                    mResult.items[i].reviewCount = "0";
            } else
                mResult.items[i].reviewCount = "0";

        } catch (JSONException e) {
            e.printStackTrace();
            mResult.items[i].reviewCount = "0";
        }

    }

    /**
     * Models take offer.shop.name; other entries take shop.name, where a shop object without
     * "name" throws and ends as a null byLine.
     */
    private void setShopName(JSONObject obj, String type, int i) {
        try {

            if (type.equals(MODEL)) {
                if (notNullField(obj, "offer") && notNullField(obj.getJSONObject("offer"), "shop") &&
                        notNullField(obj.getJSONObject("offer").getJSONObject("shop"), "name"))
                    mResult.items[i].byLine = obj.getJSONObject("offer").getJSONObject("shop").getString("name");
                else
                    mResult.items[i].byLine = null;
            } else {
                if (notNullField(obj, "shop"))
                    mResult.items[i].byLine = obj.getJSONObject("shop").getString("name");
                else
                    mResult.items[i].byLine = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            mResult.items[i].byLine = null;
        }

    }

    /**
     * Meaningful after a run returned true; after false it may be null or hold an incomplete
     * Result.
     */
    public Result getResult() {
        return mResult;
    }

    public boolean runBarcode(Context activity, String bcontent, String btype) {

        return _runBarcode(activity, bcontent, btype);
    }

    public boolean runImage(String scrapImagePath) {
        return _runImage(scrapImagePath);
    }

    /**
     * -1 means no attempt in the last run got an HTTP response; any other value is the last
     * response code, which may be an error code.
     */
    public int getStatus() {
        return mStatus;
    }
}
