/*
 * Translates text through an HTTP web service and returns the translated lines. `translate` builds
 * a signed GET URL against an endpoint that `BstUtil.decrypt` recovers once when the class loads,
 * fetches the reply synchronously on the calling thread, and reduces the JSON to plain text.
 * Network errors, service error replies and malformed JSON each end as a null return plus a log
 * entry, not an exception.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib;


import android.util.Log;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BstTranslator {

    private static final String TAG = "BstTranslator";

    private static final char COLON = ':';
    private static final char DOT = '.';
    private static final char SLASH = '/';

    private static final String secretURL = "" +
            "z6tQII++wvuXfjA5S3FTltZc41VsxcoiTaYibdsr5SICKN2sSqofM7r6nNFJWevD9E+yieJ2XRTe\n" +
            "8fnv2cOFmg==\n";

    /**
     * Decrypted once during class initialization and shared by every request that `buildUrl`
     * makes.
     */
    private static final String ApiURL = getApiURL();

    private static final String AppID = "YOUR_APP_ID"; // 开发者的AppID
    private static final String AppKey = "YOUR_APP_KEY"; //开发者的AppKEY

    private static String getApiURL() {
        return BstUtil.decrypt(secretURL);
    }

    /**
     * Adds q, from, to, appid, salt and sign as query parameters. The salt is the current time in
     * milliseconds, and the same salt string must go into both the URL and the signature input.
     * For example, AppID "id", query "hi", salt "123" and AppKey "key" give the digest input
     * "idhi123key". HttpUrl.Builder percent-encodes the values in the URL, but the signature is
     * taken over the raw, unencoded query text.
     */
    private static String buildUrl(String query, String from, String to) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(ApiURL).newBuilder();

        urlBuilder.addQueryParameter("q", query); //待翻译的文本
        urlBuilder.addQueryParameter("from", from); //源语种
        urlBuilder.addQueryParameter("to", to); //目标语种
        urlBuilder.addQueryParameter("appid", AppID);
        String salt = String.valueOf(System.currentTimeMillis());
        urlBuilder.addQueryParameter("salt", salt);
        StringBuilder sb = new StringBuilder();
        sb.append(AppID);
        sb.append(query);
        sb.append(salt);
        sb.append(AppKey);
        String sign = getMd5(sb.toString());
        urlBuilder.addQueryParameter("sign", sign); //签名
        return urlBuilder.build().toString();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the MD5 digest as 32
     * lowercase hex characters.
     */
    private static String getMd5(String source) {
        return ByteString.of(source.getBytes()).md5().hex();
    }

    /**
     * A null input, such as after a failed request, gives null. When trans_result is absent or
     * null, the reply is treated as an error: error_code and error_msg are logged and null is
     * returned. If either of those keys is missing, the JSONException is caught and null is
     * returned as well. Otherwise each dst value is appended with a trailing newline, so segments
     * "a" and "b" give "a\nb\n" and an empty array gives "".
     */
    private static String parseJson(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.isNull("trans_result")) {
                int code = jsonObject.getInt("error_code");
                String errorMsg = jsonObject.getString("error_msg");
                Log.e(TAG, "error code:" + code + ",error msg:" + errorMsg);
                return null;
            }

            JSONArray jsonArray = jsonObject.getJSONArray("trans_result");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object != null && object.has("dst")) {
                    stringBuffer.append(object.getString("dst")).append('\n');

                }
            }
            return stringBuffer.toString();
        } catch (JSONException e) {
            Log.e(TAG, "parseProductItem: " + e.getMessage());
            return null;
        }
    }

    /**
     * Blocks the caller until the whole body has been read, so Android forbids calling it on the
     * main thread. A new client is built for each call. The HTTP status is not checked, so the
     * body of an error response is passed on to parseJson just the same.
     */
    private static String syncGet(String url) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        return okHttpClient.newCall(request).execute().body().string();
    }

    /**
     * Builds the URL, fetches it and parses the reply. An IOException leaves resultStr null, which
     * parseJson turns into a null result.
     */
    public static String translate(String query, String from, String to) {
        String url = buildUrl(query, from, to);
        String resultStr = null;
        try {
            resultStr = syncGet(url);
        } catch (IOException e) {
            Log.e(TAG, "translate: " + e);
        }
        return parseJson(resultStr);
    }

}
