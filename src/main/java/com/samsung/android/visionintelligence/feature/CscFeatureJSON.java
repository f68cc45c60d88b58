/*
 * Loads a per-country, per-sales-code table of mode values from the bundled asset
 * csc_feature/csc_feature_35.json into one shared modeData (mData) that callers read through
 * getData. The property names used for lookup come from a second modeData (mDataKey) returned by
 * cscFeatureJsonData.getKey, so each mData field is read from the JSON property named by the
 * matching mDataKey field. createCscFeature looks for the entry whose sales code matches and
 * otherwise delegates to createCscFeatureDefault, which uses the country's first entry or fixed
 * values. All state is static and overwritten in place, so the last call wins and unassigned
 * fields keep earlier values.
 */
package com.samsung.android.visionintelligence.feature;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.data.cscFeatureJsonData;
import com.samsung.android.visionintelligence.feature.data.modeData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CscFeatureJSON {
    /**
     * Result object handed out by getData; each create call writes into this same instance rather
     * than replacing it, so a reference obtained earlier sees later updates.
     */
    private static modeData mData = new modeData();
    /**
     * Holds JSON property names, not values: for example mDataKey.WINE is the key looked up to
     * fill mData.WINE. Reassigned on every create call.
     */
    private static modeData mDataKey = new modeData();
    /**
     * Label of which path last filled mData ("JSON", "Default setting" or "LDU SETTING"); it is
     * private and read only by Log().
     */
    private static String inputType;

    private static final String TAG = CscFeatureJSON.class.getSimpleName();

    /**
     * Dumps the current mData and inputType at debug level; called at the end of each create path
     * except the parse failure in createCscFeatureDefault.
     */
    public static void Log() {
        Log.d(TAG, "Input: " + inputType);
        Log.d(TAG, "VERSION : " + mData.VERSION);
        Log.d(TAG, "DATE : " + mData.DATE);
        Log.d(TAG, "SALES_CODE : " + mData.SALES_CODE);
        Log.d(TAG, "BING_SEARCH : " + mData.BING_SEARCH);
        Log.d(TAG, "FITTING : " + mData.FITTING);
        Log.d(TAG, "FOOD : " + mData.FOOD);
        Log.d(TAG, "FOOD_RECIPE : " + mData.FOOD_RECIPE);
        Log.d(TAG, "FOOD_VIDEO : " + mData.FOOD_VIDEO);
        Log.d(TAG, "MAKEUP : " + mData.MAKEUP);
        Log.d(TAG, "MEDIA : " + mData.MEDIA);
        Log.d(TAG, "PLACE : " + mData.PLACE);
        Log.d(TAG, "PLACE_EVENT : " + mData.PLACE_EVENT);
        Log.d(TAG, "SCENE_DESCRIBER : " + mData.SCENE_DESCRIBER);
        Log.d(TAG, "SHOPPING : " + mData.SHOPPING);
        Log.d(TAG, "SHOWROOM : " + mData.SHOWROOM);
        Log.d(TAG, "SKINCARE : " + mData.SKINCARE);
        Log.d(TAG, "TEXT : " + mData.TEXT);
        Log.d(TAG, "TEXT_EXCHANGE_RATE : " + mData.TEXT_EXCHANGE_RATE);
        Log.d(TAG, "TEXT_LIVE_TRANSLATION : " + mData.TEXT_LIVE_TRANSLATION);
        Log.d(TAG, "TEXT_READER : " + mData.TEXT_READER);
        Log.d(TAG, "WINE : " + mData.WINE);

    }

    /**
     * Returns true only when an entry under countryISO has a sales code equal to salesCode; it
     * returns false both after falling back to createCscFeatureDefault and on a parse failure, so
     * false does not mean mData was left empty. salesCode must be non-null, since a null would
     * throw NullPointerException, which the JSONException handler does not catch.
     */
    public static boolean createCscFeature(Context context, String salesCode, String countryISO) {
        JSONArray m_jArry;
        Log.d(TAG, "start CscFeatureJSON, SalesCode : " + salesCode + " , CountryISO : " + countryISO);
        try {
            mDataKey = cscFeatureJsonData.getKey(context);
            // The asset is parsed afresh on each call; VERSION and DATE are top-level properties,
            // and getString throws if either is missing, ending in the catch.
            JSONObject object = new JSONObject(loadJSONFromAsset(context, "csc_feature/csc_feature_35.json"));
            mData.VERSION = object.getString(mDataKey.VERSION);
            mData.DATE = object.getString(mDataKey.DATE);

            // The country code is itself a top-level key mapping to an array of entries; a missing
            // country throws JSONException and the method returns false with VERSION and DATE
            // already updated.
            m_jArry = object.getJSONArray(countryISO);
            for(int i = 0; i < m_jArry.length(); i++){
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                // The first entry whose sales code matches wins. Every field is read with
                // getString, so an entry missing any key throws midway and leaves only the fields
                // assigned before it; the default path uses getJsonString instead.
                if(salesCode.equals(jo_inside.getString(mDataKey.SALES_CODE))){
                    mData.SALES_CODE = jo_inside.getString(mDataKey.SALES_CODE);
                    mData.BING_SEARCH = jo_inside.getString(mDataKey.BING_SEARCH);
                    mData.FITTING = jo_inside.getString(mDataKey.FITTING);
                    mData.FOOD = jo_inside.getString(mDataKey.FOOD);
                    mData.FOOD_RECIPE = jo_inside.getString(mDataKey.FOOD_RECIPE);
                    mData.FOOD_VIDEO = jo_inside.getString(mDataKey.FOOD_VIDEO);
                    mData.IMAGE_SEARCH = jo_inside.getString(mDataKey.IMAGE_SEARCH);
                    mData.MAKEUP = jo_inside.getString(mDataKey.MAKEUP);
                    mData.MEDIA = jo_inside.getString(mDataKey.MEDIA);
                    mData.PLACE = jo_inside.getString(mDataKey.PLACE);
                    mData.PLACE_EVENT = jo_inside.getString(mDataKey.PLACE_EVENT);
                    mData.SCENE_DESCRIBER = jo_inside.getString(mDataKey.SCENE_DESCRIBER);
                    mData.SHOPPING = jo_inside.getString(mDataKey.SHOPPING);
                    mData.SHOWROOM = jo_inside.getString(mDataKey.SHOWROOM);
                    mData.SKINCARE = jo_inside.getString(mDataKey.SKINCARE);
                    mData.TEXT = jo_inside.getString(mDataKey.TEXT);
                    mData.TEXT_READER = jo_inside.getString(mDataKey.TEXT_READER);
                    mData.TEXT_EXCHANGE_RATE = jo_inside.getString(mDataKey.TEXT_EXCHANGE_RATE);
                    mData.TEXT_LIVE_TRANSLATION = jo_inside.getString(mDataKey.TEXT_LIVE_TRANSLATION);
                    mData.WINE = jo_inside.getString(mDataKey.WINE);

                    inputType = "JSON";

                    Log();
                    return true;
                }
            }
            // Example: if the country's array has three entries and none carries salesCode, values
            // come from entry 0 via the default path and this method still returns false.
            Log.d(TAG, "Don't include " + salesCode + " in this cscfeature.json");
            createCscFeatureDefault(context, countryISO);

            Log();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            Log();
            return false;
        }
    }

    /**
     * Fills mData from the first entry under countryISO without checking sales codes; returns true
     * on both the normal and the empty-array branch, and false only on a JSONException such as a
     * missing country key.
     */
    public static boolean createCscFeatureDefault(Context context, String countryISO) {
        JSONArray m_jArry;
        Log.d(TAG, "start createCscFeatureDefault, CountryISO : " + countryISO);
        try {
            mDataKey = cscFeatureJsonData.getKey(context);
            JSONObject object = new JSONObject(loadJSONFromAsset(context, "csc_feature/csc_feature_35.json"));
            mData.VERSION = object.getString(mDataKey.VERSION);
            mData.DATE = object.getString(mDataKey.DATE);
            // Only this path records COUNTRY_ISO; createCscFeature never sets it.
            mData.COUNTRY_ISO = countryISO;

            m_jArry = object.getJSONArray(countryISO);
            Log.d(TAG, "CountryISO : " + countryISO + ", m_jArry.length() : " + m_jArry.length());

            // isNull(0) is true for an empty array (index out of range) as well as for an explicit
            // JSON null at index 0; then fixed placeholder values are used and VERSION, DATE and
            // COUNTRY_ISO, just read above, are reset to null.
            if(m_jArry.isNull(0)){
                mData.SALES_CODE = "NLLXX";
                mData.VERSION = null;
                mData.DATE = null;
                mData.COUNTRY_ISO = null;

                // BING_SEARCH, FITTING, MEDIA, SCENE_DESCRIBER, SHOWROOM and SKINCARE are not
                // assigned in this branch, so they keep whatever a previous call left in mData.
                mData.MAKEUP = "NLLXX";
                mData.FOOD = "NLLXX";
                mData.FOOD_RECIPE = "NLLXX";
                mData.FOOD_VIDEO = "NLLXX";
                // Built from the country code, e.g. "KR" gives "PTRKR".
                mData.IMAGE_SEARCH = "PTR"+countryISO;
                mData.PLACE = "NLLXX";
                mData.PLACE_EVENT = "NLLXX";
                mData.SHOPPING = "NLLXX";
                mData.TEXT = "NLLXX";
                mData.TEXT_LIVE_TRANSLATION = "NLLXX";
                mData.TEXT_EXCHANGE_RATE = "NLLXX";
                mData.TEXT_READER = "NLLXX";
                mData.WINE = "NLLXX";

                inputType = "LDU SETTING";

                Log();
                return true;
            }

            JSONObject jo_inside = m_jArry.getJSONObject(0);
            // getJsonString returns null for absent or JSON-null keys instead of throwing, so a
            // sparse entry still loads and its missing fields become null.
            mData.SALES_CODE = getJsonString(jo_inside, mDataKey.SALES_CODE);

            mData.BING_SEARCH = getJsonString(jo_inside, mDataKey.BING_SEARCH);
            mData.FITTING = getJsonString(jo_inside, mDataKey.FITTING);
            mData.FOOD = getJsonString(jo_inside, mDataKey.FOOD);
            mData.FOOD_RECIPE = getJsonString(jo_inside, mDataKey.FOOD_RECIPE);
            mData.FOOD_VIDEO = getJsonString(jo_inside, mDataKey.FOOD_VIDEO);
            mData.IMAGE_SEARCH = getJsonString(jo_inside, mDataKey.IMAGE_SEARCH);
            mData.MAKEUP = getJsonString(jo_inside, mDataKey.MAKEUP);
            mData.MEDIA = getJsonString(jo_inside, mDataKey.MEDIA);
            mData.PLACE = getJsonString(jo_inside, mDataKey.PLACE);
            mData.PLACE_EVENT = getJsonString(jo_inside, mDataKey.PLACE_EVENT);
            mData.SCENE_DESCRIBER = getJsonString(jo_inside, mDataKey.SCENE_DESCRIBER);
            mData.SHOPPING = getJsonString(jo_inside, mDataKey.SHOPPING);
            mData.SHOWROOM = getJsonString(jo_inside, mDataKey.SHOWROOM);
            mData.SKINCARE = getJsonString(jo_inside, mDataKey.SKINCARE);
            mData.TEXT = getJsonString(jo_inside, mDataKey.TEXT);
            mData.TEXT_EXCHANGE_RATE = getJsonString(jo_inside, mDataKey.TEXT_EXCHANGE_RATE);
            mData.TEXT_LIVE_TRANSLATION = getJsonString(jo_inside, mDataKey.TEXT_LIVE_TRANSLATION);
            mData.TEXT_READER = getJsonString(jo_inside, mDataKey.TEXT_READER);
            mData.WINE = getJsonString(jo_inside, mDataKey.WINE);

            inputType = "Default setting";

            Log();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the shared instance itself; its contents reflect the most recent create call, or
     * modeData's initial state if none has run.
     */
    public static modeData getData(){
        return mData;
    }

    /**
     * Wraps getString so that a missing key or a JSON null yields null, logging the null case; a
     * JSONException from getString also yields null after printing the stack trace.
     */
    private static String getJsonString(JSONObject json, String key) {
        String value;
        value = null;
        try {
            if(!json.isNull(key)) {
                value = json.getString(key);
            } else {
                Log.d(TAG, key + " is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads the whole asset as UTF-8 text; returns null if the context has no AssetManager or if
     * opening or reading throws, and try-with-resources closes any opened stream.
     */
    private static String loadJSONFromAsset(Context context, String path) {
        String json;
        AssetManager mgr = context.getAssets();
        if (null == mgr)
            return null;
        try (InputStream is = mgr.open(path)) {
            // available() only sizes the output buffer's initial capacity; the loop reads until
            // end of stream, so the text is complete even if available() underestimates.
            int size = is.available();

            ByteArrayOutputStream out = new ByteArrayOutputStream(size);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }

            json = new String(out.toByteArray(), StandardCharsets.UTF_8);
            return json;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
