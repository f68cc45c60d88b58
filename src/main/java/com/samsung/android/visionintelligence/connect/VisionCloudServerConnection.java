/*
 * Sends requests to the backend through ServerConnection, making sure an appid parameter is
 * present and reformatting the JSON body of the reply. request first builds a copy of the
 * parameters with addAppIdParam, then passes it to ServerConnection.send. It then wraps the reply
 * in a new Response with the same status code and a body passed through formatJsonResponse with
 * prettify set. The app ID comes from the caller's parameters if present, otherwise from the
 * request config header, otherwise from the server type.
 */
package com.samsung.android.visionintelligence.connect;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.util.Abc;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class VisionCloudServerConnection {
    private static final String logTag = "VisionCloudServerConnection";

    public enum ServerType {
        SHOPPING,
        NOTICE,
        CAR,
        TRANSLATION,
        REPORTING,
        DEVELOPER,
        ;

        /**
         * Returns Abc.gVCAICM() for every constant, so the server type does not change the app ID.
         */
        public String getAppID() {
            return Abc.gVCAICM();
        }
    }

    public enum ParamKey {
        AUTH_TOKEN("authToken"),
        UID("uid"),
        DEVICE_ID("device_id"),
        COUNTRY("co"),
        APP_ID("appid");

        /**
         * Name used on the wire, e.g. COUNTRY is sent as "co" and APP_ID as "appid".
         */
        private final String rawString;

        ParamKey(String rawString) {
            this.rawString = rawString;
        }

        public String getString() {
            return rawString;
        }
    }

    /**
     * Adds the 'appid' parameter to the Vision Cloud request.
     * @return The map of url parameters.
     */
    private static Map<String, String> addAppIdParam(Map<String, String> params,
                                                     @NonNull ServerType mServerType,
                                                     ServerConnection.RequestConfig requestConfig) {
        // Works on a fresh copy so the caller's map is never modified, and a null map is treated
        // as empty.
        Map<String, String> paramsWithAppId;
        if (params == null) {
            paramsWithAppId = new HashMap<>();
        }
        else {
            paramsWithAppId = new HashMap<>(params);
        }

        // An appid already supplied by the caller wins and is left untouched.
        if(!paramsWithAppId.containsKey(ParamKey.APP_ID.getString())) {
            String appId = null;
            if (requestConfig != null) {
                // A missing header yields null, which StringUtils.isEmpty treats like an empty
                // string, so both fall through to the server type's app ID.
                appId = requestConfig.headers.getOrDefault(ServerConnection.RequestProperty.VisionCloud_AppId, null);
            }
            if (StringUtils.isEmpty(appId)) {
                appId = mServerType.getAppID();
            }
            paramsWithAppId.put(ParamKey.APP_ID.getString(), appId);
        }

        return paramsWithAppId;
    }

    /**
     * Logs the server-reported processing time of a JSON response and optionally re-serializes it.
     * @param response The response to format.
     * @param prettify Whether to return the re-serialized JSON with unescaped slashes instead of
     * the original string.
     * @return The formatted response string.
     */
    public static String formatJsonResponse(String response, boolean prettify) {
        try {
            // A body that is not a JSON object makes this throw, and the outer catch then returns
            // the original string unchanged.
            JSONObject jsonObject = new JSONObject(response);

            // Log the server-reported processing time
            if (!jsonObject.isNull("debug")) {
                try {
                    JSONObject debugJson = jsonObject.getJSONObject("debug");
                    if (!debugJson.isNull("procTime")) {
                        Log.d(logTag, "Proc Time: " + debugJson.getString("procTime"));
                    }
                } catch (JSONException e) {
                    Log.e(logTag, "Exception: (no proc time?) " + e);
                }
            }

            if (prettify) {
                // The result is compact JSON rebuilt from the parsed object, so whitespace and key
                // order may differ from the server's text.
                String jsonString = jsonObject.toString();

                // Remove escaped slashes
                jsonString = jsonString.replace("\\/", "/");

                return jsonString;
            }
            else {
                return response;
            }
        }
        catch (Exception e) {
            Log.e(logTag, "Exception: " + e);
            return response;
        }
    }

    /**
     * Perform a request to a Vision Cloud backend.
     */
    public static ServerConnection.Response request(@NonNull ServerType mServerType,
                                   @NonNull ServerConnection.Method method,
                                   @NonNull String url,
                                   Map<String, String> params,
                                   ServerConnection.RequestConfig requestConfig) throws IOException {
        Map<String, String> paramsToSend = addAppIdParam(params, mServerType, requestConfig);
        // Any IOException from sending propagates to the caller without a response being built.
        ServerConnection.Response response = ServerConnection.send(method, url, paramsToSend, requestConfig);
        // Keeps the status code and always prettifies the body, which stays as received if it
        // fails to parse.
        return new ServerConnection.Response(response.statusCode, formatJsonResponse(response.body, true));
    }
}
