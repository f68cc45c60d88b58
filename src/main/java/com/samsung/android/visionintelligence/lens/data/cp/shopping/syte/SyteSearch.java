/*
 * Sends an image file with a normalized region of interest to a remote identify endpoint and turns
 * the JSON reply into a Result. runImage calls runImageUsingBoundsRequest, which picks the country
 * and API path with checkCountryServer and posts the file bytes through post. It then parses the
 * same reply twice: parseBoundsResult builds the groups, and parseOffersResult, calling
 * parseOriginalData for each ad, fills the first group's currency and offers. Any failure becomes
 * a Result whose error flag is true, which runImage keeps in mResult for getResult. The HTTP call
 * is synchronous, so runImage blocks until the reply arrives.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.syte;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;
import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.util.Abc;
import com.samsung.android.visionintelligence.util.ImageLoader;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyteSearch {
    private final static String TAG = "SyteSearch";

    public static final String COUNTRY_SERVER_GB = "GB";
    public static final String COUNTRY_SERVER_DE = "DE";
    public static final String COUNTRY_SERVER_FR = "FR";
    public static final String COUNTRY_SERVER_IT = "IT";
    public static final String COUNTRY_SERVER_ZA = "ZA";
    public static final String COUNTRY_SERVER_TR = "TR";
    public static final String COUNTRY_SERVER_ES = "ES";

    /**
     * Chosen by checkCountryServer: the GB and DE servers use v1.2/identify, the other listed
     * countries v1.1/identify.
     */
    public static final String PATH_SEGMENT_NEW = "v1.2/identify";
    public static final String PATH_SEGMENT_EXIST = "v1.1/identify";

    /**
     * K_PRICE and K_ORIGINAL_DATA_PRICE share the text price, and likewise the originalPrice pair,
     * but they are looked up in different objects: the ad itself and its original_data child.
     */
    public static final String K_ADS = "ads";
    public static final String K_ORIGINAL_DATA = "original_data";
    public static final String K_ORIGINAL_DATA_ID = "id";
    public static final String K_ORIGINAL_DATA_TITLE = "title";
    public static final String K_ORIGINAL_DATA_SYTE_TAGS = "syte_tags";
    public static final String K_ORIGINAL_DATA_CURRENCY = "currency";
    public static final String K_ORIGINAL_DATA_PRICE = "price";
    public static final String K_ORIGINAL_DATA_ORIGINAL_PRICE = "originalPrice";
    public static final String K_ORIGINAL_DATA_CATEGORIES = "categories";
    public static final String K_PRICE = "price";
    public static final String K_ORIGINAL_PRICE = "originalPrice";
    public static final String K_BRAND = "brand";
    public static final String K_MERCHANT = "merchant";
    public static final String K_CURRENCY_TLA = "currency_tla";
    public static final String K_CURRENCY_SYMBOL = "currency_symbol";
    public static final String K_OFFERS = "offers";
    public static final String K_LABEL = "label";
    public static final String K_GENDER = "gender";
    public static final String K_CATALOG = "catalog";
    public static final String K_OFFER = "offer";
    public static final String K_DESCRIPTION = "description";
    public static final String K_IMAGE_URL = "imageUrl";
    public static final String K_NO_RESULT = "no_result";


    public static final String K_CENTER = "center";
    public static final String K_B1 = "b1";
    public static final String K_B0 = "b0";
    public static final String K_DISCOUNT_RATE = "discountRatio";

    public int mStatus = -1;
    /**
     * These defaults apply when checkCountryServer matches no server: GB with v1.1/identify, a
     * pairing that the GB branch itself replaces with v1.2/identify.
     */
    public String mPathSegment = PATH_SEGMENT_EXIST;
    public String mCountryServer = COUNTRY_SERVER_GB;
    public Result mResult = null;
    private static String ROI_BOX_VALUE_FORMAT = "%d,%d,%d,%d";

    /**
     * Reads the configured shopping server and sets both the force_geo country code and the path
     * segment together. When none of the seven servers match, both fields keep their previous
     * values, which on a fresh instance are the defaults above.
     */
    private void checkCountryServer() {
        CscShopping.Server serverGb = CscShopping.Server.GB;
        if (serverGb == CscFeatureManager.getInstance().getServer()) {
            mCountryServer = COUNTRY_SERVER_GB;
            mPathSegment = PATH_SEGMENT_NEW;
        } else if (CscShopping.Server.DE == CscFeatureManager.getInstance().getServer()) {
            mCountryServer = COUNTRY_SERVER_DE;
            mPathSegment = PATH_SEGMENT_NEW;
        } else if (CscShopping.Server.FR == CscFeatureManager.getInstance().getServer()) {
            mCountryServer = COUNTRY_SERVER_FR;
            mPathSegment = PATH_SEGMENT_EXIST;
        } else if (CscShopping.Server.IT == CscFeatureManager.getInstance().getServer()) {
            mCountryServer = COUNTRY_SERVER_IT;
            mPathSegment = PATH_SEGMENT_EXIST;
        } else if (CscShopping.Server.ZA == CscFeatureManager.getInstance().getServer()) {
            mCountryServer = COUNTRY_SERVER_ZA;
            mPathSegment = PATH_SEGMENT_EXIST;
        } else if (CscShopping.Server.TR == CscFeatureManager.getInstance().getServer()) {
            mCountryServer = COUNTRY_SERVER_TR;
            mPathSegment = PATH_SEGMENT_EXIST;
        } else if (CscShopping.Server.ES == CscFeatureManager.getInstance().getServer()) {
            mCountryServer = COUNTRY_SERVER_ES;
            mPathSegment = PATH_SEGMENT_EXIST;
        }
    }

    /**
     * Never returns null. The result is flagged as an error when the reply carries a non-null
     * error value; otherwise it holds the groups found under the reply's first key. A parse
     * failure is only logged, so the caller gets whatever groups were added before it, possibly
     * none.
     */
    private Result parseBoundsResult(String jsonResult) {
        Log.d(TAG, "parseBoundsResult");

        Result result = new Result();
        try {
            Iterator<String> it;
            String id;
            JSONObject obj = new JSONObject(jsonResult);
            // An absent error key or an explicit JSON null both mean success; any other value ends
            // parsing with no groups.
            if (obj.isNull("error") == false) {
                result.error = true;
                return result;
            } else {
                it = obj.keys();
                // only the first key of the response is used
                if (it.hasNext()) {
                    id = it.next();
                    result.id = id;
                    // If the first key does not hold an array, getJSONArray throws, the catch logs
                    // it, and the result has zero groups, which runImageUsingBoundsRequest turns
                    // into an error.
                    JSONArray groupsJsonArray = obj.getJSONArray(id);
                    int numGroups = groupsJsonArray.length();
                    Log.d(TAG, "numOffers: " + numGroups);
                    for (int i = 0; i < numGroups; i++) {
                        JSONObject obj2 = groupsJsonArray.getJSONObject(i);
                        // Gson fills the fields whose names match JSON keys, such as label, gender
                        // and catalog. The center, b1 and b0 arrays match no field, so Gson skips
                        // them and they are copied by hand below.
                        Result.Group group = new Gson().fromJson(obj2.toString(), Result.Group.class);
                        // A reply point of [0.4, 0.6] gives center_x 0.4 and center_y 0.6; an
                        // array shorter than two elements throws and ends the loop through the
                        // catch.
                        if (!obj2.isNull(K_CENTER)) {
                            JSONArray centerArray = obj2.getJSONArray(K_CENTER);
                            group.center_x = centerArray.getDouble(0);
                            group.center_y = centerArray.getDouble(1);
                            Log.d(TAG, "center_x: " + group.center_x);
                            Log.d(TAG, "center_y: " + group.center_y);
                        }
                        if (!obj2.isNull(K_B1)) {
                            JSONArray b1Array = obj2.getJSONArray(K_B1);
                            group.b1_x = b1Array.getDouble(0);
                            group.b1_y = b1Array.getDouble(1);
                        }
                        if (!obj2.isNull(K_B0)) {
                            JSONArray b0Array = obj2.getJSONArray(K_B0);
                            group.b0_x = b0Array.getDouble(0);
                            group.b0_y = b0Array.getDouble(1);
                        }
                        result.groups.add(group);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " + ex);
        }
        return result;
    }

    /**
     * Reads the currency and the ads array from the top level of the same reply text that
     * parseBoundsResult used, and appends one Offer per ad to the given group. Returns false on a
     * parse error, keeping any offers already appended. A reply without ads still returns true,
     * with no offers.
     */
    private boolean parseOffersResult(String jsonResult, Result.Group group) {
        Log.d(TAG, "parseOffersResult ");

        try {
            JSONObject obj = new JSONObject(jsonResult);
            if (!obj.isNull(K_CURRENCY_TLA)) {
                group.currency_tla = obj.getString(K_CURRENCY_TLA);
            }
            if (!obj.isNull(K_CURRENCY_SYMBOL)) {
                group.currency_symbol = obj.getString(K_CURRENCY_SYMBOL);
            }
            if (!obj.isNull(K_ADS)) {
                JSONArray groupsJsonArray = obj.getJSONArray(K_ADS);
                int numGroups = groupsJsonArray.length();
                for (int i = 0; i < numGroups; i++) {
                    JSONObject obj2 = groupsJsonArray.getJSONObject(i);
                    // Gson maps the ad-level keys that match Offer fields, such as price, brand,
                    // merchant and imageUrl; the original_data_* fields match no key and are
                    // filled by parseOriginalData.
                    Result.Group.Offer offer = new Gson().fromJson(obj2.toString(), Result.Group.Offer.class);
                    parseOriginalData(obj2, offer);
                    group.offersArray.add(offer);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " + ex);
            return false;
        }
        return true;
    }

    /**
     * Copies each non-null entry of the ad's original_data object into the matching
     * original_data_* field. Errors are logged and swallowed, so a bad original_data leaves the
     * remaining fields null without failing the offer or the whole parse.
     */
    private void parseOriginalData(JSONObject objAds, Result.Group.Offer offer) {
        try {
            if (!objAds.isNull(K_ORIGINAL_DATA)) {
                JSONObject objOD = objAds.getJSONObject(K_ORIGINAL_DATA);
                if (!objOD.isNull(K_ORIGINAL_DATA_ID)) {
                    offer.original_data_id = objOD.getString(K_ORIGINAL_DATA_ID);
                }
                if (!objOD.isNull(K_ORIGINAL_DATA_TITLE)) {
                    offer.original_data_title = objOD.getString(K_ORIGINAL_DATA_TITLE);
                }
                if (!objOD.isNull(K_ORIGINAL_DATA_SYTE_TAGS)) {
                    offer.original_data_syte_tags = objOD.getString(K_ORIGINAL_DATA_SYTE_TAGS);
                }
                if (!objOD.isNull(K_ORIGINAL_DATA_CURRENCY)) {
                    offer.original_data_currency = objOD.getString(K_ORIGINAL_DATA_CURRENCY);
                }
                if (!objOD.isNull(K_ORIGINAL_DATA_PRICE)) {
                    offer.original_data_price = objOD.getString(K_ORIGINAL_DATA_PRICE);
                }
                if (!objOD.isNull(K_ORIGINAL_DATA_ORIGINAL_PRICE)) {
                    offer.original_data_originalPrice = objOD.getString(K_ORIGINAL_DATA_ORIGINAL_PRICE);
                }
                if (!objOD.isNull(K_ORIGINAL_DATA_CATEGORIES)) {
                    offer.original_data_categories = objOD.getString(K_ORIGINAL_DATA_CATEGORIES);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " + ex);
        }
    }

    /**
     * Makes a new client for each call, sends the bytes in one synchronous POST and returns the
     * response body as text whatever the HTTP status. I/O failures propagate as IOException to the
     * caller's catch.
     */
    private static String post(URL url, byte[] imageData) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // The body is labeled image/png regardless of the file's actual format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), imageData);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        okhttp3.Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * A fresh Result with error set and no groups, so runImage rejects it on both of its tests.
     */
    private static Result resultError() {
        Result res = new Result();
        res.error = true;
        return res;
    }

    /**
     * Builds and sends the identify request for one image and region, then checks the reply: no
     * groups, or a failed offers parse, yields an error Result; otherwise error is set to false.
     * Any exception, such as a missing file, a null bitmap or a network failure, is logged and
     * replaced by an error Result, so the return value is never null.
     */
    private Result runImageUsingBoundsRequest(@NonNull Context context, @NonNull String mImagePath, Rect roi) {
        Result result = new Result();
        try {
            // These two values become the account_id and sig query parameters.
            String mSytePublisherID = Abc.gSSI();
            String mSyteAPIKEY = Abc.gSSA();
            String x0 = null;
            String x1 = null;
            String y0 = null;
            String y1 = null;

            // The bitmap is decoded only to learn the image size for normalizing the region; the
            // upload uses the raw file bytes read below.
            Bitmap bitmap = ImageLoader.getInstance().load(context, mImagePath).bitmap;
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            float roiX0 = (float) roi.left;
            float roiX1 = (float) roi.right;
            float roiY0 = (float) roi.top;
            float roiY1 = (float) roi.bottom;

            // Region edges become fractions of the image size. With a 400x300 image and roi left
            // 100, right 300, top 75, bottom 225, the parameters are x0 0.25, x1 0.75, y0 0.25 and
            // y1 0.75.
            x0 = String.valueOf(roiX0 / imageWidth);
            x1 = String.valueOf(roiX1 / (float) imageWidth);
            y0 = String.valueOf(roiY0 / imageHeight);
            y1 = String.valueOf(roiY1 / (float) imageHeight);

            // Must run before the URL is built, because it sets the path segment and the force_geo
            // value used there.
            checkCountryServer();

            byte[] imageInBytes = Files.readAllBytes(Paths.get(mImagePath));
            String path = mPathSegment;
            URL httpUrl = new HttpUrl.Builder()
                    .scheme("https")
                    .host("welnetix.syteapi.com")
                    .port(443)
                    .addPathSegments(path)
                    .addQueryParameter("account_id", mSytePublisherID)
                    .addQueryParameter("sig", mSyteAPIKEY)
                    .addQueryParameter("x0", x0)
                    .addQueryParameter("x1", x1)
                    .addQueryParameter("y0", y0)
                    .addQueryParameter("y1", y1)
                    .addQueryParameter("force_geo", mCountryServer)
                    .build().url();
            // The same text feeds both parsers: first groups and bounds, then currency and ads.
            String text = post(httpUrl, imageInBytes);
            result = parseBoundsResult(text);
            if (result.groups.size() == 0) {
                return resultError();
            } else if (false == parseOffersResult(text, result.groups.get(0))) {
                return resultError();
            } else {
                result.error = false;
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " + ex);
            result = resultError();
        }
        return result;
    }

    public Result getResult() {
        return mResult;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Stores the outcome in mResult and returns true only when at least one group came back
     * without the error flag; getResult then returns that stored value.
     */
    public boolean runImage(@NonNull Context context, @NonNull String filename, Rect roi) {
        mResult = runImageUsingBoundsRequest(context, filename, roi);
        Log.d(TAG, "runImage: filename: " + filename);
        if (mResult.groups.size() == 0 || mResult.error) {
            return false;
        }
        return true;
    }
}
