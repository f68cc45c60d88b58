/*
 * Loads per-country feature settings from a bundled JSON asset into the shared static data object.
 * Key names come from FeatureConfig.keys(context), and values are looked up first by country ISO,
 * then by sales code. loadCscFeature needs an exact sales-code match; if none is found it defers
 * to loadDefaultCscFeature, which takes the first entry listed for the country. Each path records
 * in source where the values came from and logs the result. Fields are written in place on one
 * shared instance, so a failure part-way leaves a mix of new and earlier values.
 */
package com.samsung.android.visionintelligence.feature;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import csc.FeatureConfig;

public abstract class CscFeatureLoader {
    /**
     * Filled in place by both loaders, so every reader sees the latest load. It is never replaced.
     */
    public static final FeatureConfig data = new FeatureConfig();
    /**
     * Replaced on each load with the key names used to index the JSON.
     */
    public static FeatureConfig keys = new FeatureConfig();
    public static String source;

    public static void logCscFeatures() {
        Log.d("a", "Input: " + source);
        FeatureConfig config = data;
        Log.d("a", "VERSION : " + config.version);
        Log.d("a", "DATE : " + config.date);
        Log.d("a", "SALES_CODE : " + config.salesCode);
        Log.d("a", "BING_SEARCH : " + config.bingSearch);
        Log.d("a", "SCENE_DESCRIBER : " + config.sceneDescriber);
        Log.d("a", "TEXT : " + config.text);
        Log.d("a", "TEXT_EXCHANGE_RATE : " + config.textExchangeRate);
        Log.d("a", "TEXT_LIVE_TRANSLATION : " + config.textLiveTranslation);
        com.samsung.android.sdk.ocr.service.DebugLogger.log(new StringBuilder("TEXT_READER : "), config.textReader, "a");
    }

    /**
     * Top-level version and date are read first, then the array stored under the country ISO. Any
     * missing key or country makes getString or getJSONArray throw a JSONException, which is
     * printed and followed by a log of whatever data already holds.
     */
    public static void loadCscFeature(Context context, String countrySalesCode, String countryISO) {
        Log.d("a", "start CscFeatureJSON, SalesCode : " + countrySalesCode + " , CountryISO : " + countryISO);
        try {
            FeatureConfig ID = FeatureConfig.keys(context);
            keys = ID;
            JSONObject m_jObject = new JSONObject(readCscFeatureJson(context));
            FeatureConfig c_Data = data;
            c_Data.version = m_jObject.getString(ID.version);
            c_Data.date = m_jObject.getString(keys.date);
            JSONArray m_jArry = m_jObject.getJSONArray(countryISO);
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject object = m_jArry.getJSONObject(i);
                // Sales codes are compared exactly and case-sensitively, and the first matching
                // entry wins. For a matching entry every field is required, since getString throws
                // on a missing key.
                if (countrySalesCode.equals(object.getString(keys.salesCode))) {
                    c_Data.salesCode = object.getString(keys.salesCode);
                    c_Data.bingSearch = object.getString(keys.bingSearch);
                    c_Data.ptr = object.getString(keys.ptr);
                    c_Data.sceneDescriber = object.getString(keys.sceneDescriber);
                    c_Data.text = object.getString(keys.text);
                    c_Data.textReader = object.getString(keys.textReader);
                    c_Data.textExchangeRate = object.getString(keys.textExchangeRate);
                    c_Data.textLiveTranslation = object.getString(keys.textLiveTranslation);
                    source = "JSON";
                    logCscFeatures();
                    return;
                }
            }
            Log.d("a", "Don't include " + countrySalesCode + " in this cscfeature.json");
            // Fall back to the first entry listed for the country
            loadDefaultCscFeature(context, countryISO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logCscFeatures();
    }

    /**
     * Returns true when either the placeholder or the first entry was applied, and false on a
     * JSONException.
     */
    public static boolean loadDefaultCscFeature(Context context, String countryISO) {
        androidx.activity.StringLogHelpers.logDebugText("start createCscFeatureDefault, CountryISO : ", countryISO, "a");
        try {
            FeatureConfig ID = FeatureConfig.keys(context);
            keys = ID;
            JSONObject m_jObject = new JSONObject(readCscFeatureJson(context));
            FeatureConfig c_Data = data;
            c_Data.version = m_jObject.getString(ID.version);
            c_Data.date = m_jObject.getString(keys.date);
            c_Data.countryIso = countryISO;
            JSONArray m_jArry = m_jObject.getJSONArray(countryISO);
            Log.d("a", "CountryISO : " + countryISO + ", m_jArry.length() : " + m_jArry.length());
            // isNull(0) is true both for an empty array and for a JSON null first element. In that
            // case fixed placeholder values are written, ptr becomes "PTR" plus the ISO (for
            // example "PTRKR"), and bingSearch and sceneDescriber keep their previous values.
            if (m_jArry.isNull(0)) {
                c_Data.salesCode = "NLLXX";
                c_Data.version = null;
                c_Data.date = null;
                c_Data.countryIso = null;
                c_Data.ptr = "PTR" + countryISO;
                c_Data.text = "NLLXX";
                c_Data.textLiveTranslation = "NLLXX";
                c_Data.textExchangeRate = "NLLXX";
                c_Data.textReader = "NLLXX";
                source = "LDU SETTING";
                logCscFeatures();
                return true;
            }
            // Unlike the sales-code path, each field here goes through getStringOrNull, so a
            // missing key becomes null instead of aborting the whole load.
            JSONObject object = m_jArry.getJSONObject(0);
            c_Data.salesCode = getStringOrNull(object, keys.salesCode);
            c_Data.bingSearch = getStringOrNull(object, keys.bingSearch);
            c_Data.ptr = getStringOrNull(object, keys.ptr);
            c_Data.sceneDescriber = getStringOrNull(object, keys.sceneDescriber);
            c_Data.text = getStringOrNull(object, keys.text);
            c_Data.textExchangeRate = getStringOrNull(object, keys.textExchangeRate);
            c_Data.textLiveTranslation = getStringOrNull(object, keys.textLiveTranslation);
            c_Data.textReader = getStringOrNull(object, keys.textReader);
            source = "Default setting";
            logCscFeatures();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the key is absent or holds JSON null, and also when reading it fails for
     * any reason.
     */
    public static String getStringOrNull(JSONObject jsonObject, String key) {
        try {
            try {
                if (jsonObject.isNull(key)) {
                    Log.d("a", key + " is null");
                    return null;
                }
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Reads the asset in 8 KB chunks and decodes UTF-8 only once all bytes are collected, so a
     * multi-byte character split across chunks still decodes correctly. Any failure, including no
     * asset manager, returns null.
     */
    public static String readCscFeatureJson(Context context) {
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            return null;
        }
        try {
            InputStream is = assetManager.open("csc_feature/csc_feature_35.json");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                String json = new String(out.toByteArray(), StandardCharsets.UTF_8);
                is.close();
                return json;
            } catch (Throwable readError) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable closeError) {
                        // Keeps a close failure attached to the read error so the read error is
                        // the one rethrown.
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
