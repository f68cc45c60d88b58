/*
 * Fetches venue data as raw response text from the remote venues API at API_URL. Each of the two
 * public static methods builds a request URL carrying the client credentials and API version,
 * checks for a connected network, and hands the URL to requestVenues. requestVenues opens an
 * HttpURLConnection with a one-second connect and read timeout and reads the body through
 * convertInputStreamToString. Failures are logged rather than thrown, and a failed request yields
 * null, so callers get either the whole body as one string or null. The class keeps no
 * per-instance state, and the constructor ignores its argument.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.cpdatawrapper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.samsung.android.visionintelligence.provider.visionCommon.common.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Locale;

public class FourSquareAPI {

    /**
     * In milliseconds, as HttpURLConnection timeouts are, and used for both connecting and
     * reading, so a slow server makes each phase fail after about one second and the request
     * return null.
     */
    private static final int mTimeOutInterval = 1000;
    /**
     * Sent as query parameters by both public methods, so they appear in each URL built below.
     */
    private static final String CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";
    /**
     * Sent as the v query parameter on each request.
     */
    private static String VERSION = "20180529";
    /**
     * Base that both public methods prepend to their paths.
     */
    private static String API_URL = "https://api.foursquare.com/v2";
    private static final String TAG = "FourSquareAPI";

    public FourSquareAPI(Context activziy) {

    }

    /**
     * Returns true only when a ConnectivityManager exists and reports an active network that is
     * connected. A missing service or no active network counts as offline, so the caller skips the
     * request and returns null.
     */
    private static boolean checkforConnection(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                if (ni.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Requests the details of one venue by id and returns the raw body. Null arguments, no
     * connection or a failed fetch give null. The id is concatenated as is into the path, so it
     * must already be URL-safe.
     */
    public static String getVenueLogos(Context context, String venueId) {
        String response = null;
        if (venueId == null || context == null) {
            return null;
        }
        try {
            // For venueId "abc" this yields API_URL + "/venues/abc?&client_id=" + CLIENT_ID +
            // "&client_secret=" + CLIENT_SECRET + "&v=" + VERSION.
            String baseurl = API_URL + "/venues/" + venueId
                    + "?"
                    + "&client_id=" + CLIENT_ID
                    + "&client_secret=" + CLIENT_SECRET
                    + "&v=" + VERSION;

            // Without a connection no request is made and response stays null, which the check
            // below logs and returns.
            if (checkforConnection(context)) {
                response = requestVenues(baseurl);
            }

            if (response == null) {
                Log.d(TAG, "Null FourSquare Response");
                return null;
            } else {
                Log.d(TAG, "Response: " + response.toString());
            }

        } catch (Exception e) {
            Log.throwable(TAG, "error: ", e);
        }

        return response;

    }

    /**
     * Explores venues near a coordinate, sorted by distance within radius, asking for up to limit
     * results with venue photos. Returns the raw body, or null on null context, no connection or a
     * failed fetch.
     */
    public static String querytoCPforPlace(Context context, String categoryId, double latitude,
                                           double longitude, double radius, int limit) {
        String response = null;
        if (context == null) {
            return null;
        }

        try {
            // Numbers are concatenated by Java's default formatting: limit 5, latitude 37.5,
            // longitude 127.0 and radius 500.0 give
            // "/venues/explore?limit=5&ll=37.5,127.0&sortByDistance=true&radius=500.0&venuePhotos=1&client_id=...".
            String baseurl = API_URL + "/venues/explore?limit=" + limit
                    + "&ll=" + latitude + "," + longitude
                    + "&sortByDistance=true&radius=" + radius + "&venuePhotos=1" + "&client_id=" + CLIENT_ID
                    + "&client_secret=" + CLIENT_SECRET
                    + "&v=" + VERSION;

            // categoryId is optional: with null no categoryId parameter is sent, otherwise it is
            // appended last.
            if (categoryId != null) {
                baseurl += "&categoryId=" + categoryId;
            }

            if (checkforConnection(context)) {
                response = requestVenues(baseurl);
            }

            if (response == null) {
                Log.d(TAG, "Null FourSquare Response");
                return null;
            } else {
                Log.d(TAG, "Response: " + response.toString());
            }

        } catch (Exception e) {
            Log.throwable(TAG, "error: ", e);
        }

        return response;

    }

    /**
     * Issues a GET, the HttpURLConnection default, and returns the body, or null when anything
     * fails. Exceptions are caught and logged, so ordinary failures never reach the caller.
     */
    private static String requestVenues(String urlAppend) {
        Log.d(TAG, "Inside request Venues");
        String responseBodyBuff = null;
        BufferedInputStream in = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(urlAppend);
            urlConnection = (HttpURLConnection) url.openConnection();
            if (urlConnection != null) {
                // Only the language code of the default locale is sent, e.g. "en" for an en_US
                // device, without the region.
                String acceptLanguage = Locale.getDefault().getLanguage();
                urlConnection.setReadTimeout(mTimeOutInterval);
                urlConnection.setConnectTimeout(mTimeOutInterval);
                urlConnection.setRequestProperty("Accept-Language", acceptLanguage);
                in = new BufferedInputStream(urlConnection.getInputStream());
                responseBodyBuff = convertInputStreamToString(in);
            }
        } catch (SocketTimeoutException sTE) {
            // Timeouts are caught first only to log them under their own message. Both catch paths
            // leave the result null because the assignment below never ran.
            Log.throwable(TAG, "requestVenue::Timeout: ", sTE);
        } catch (Exception e) {
            Log.throwable(TAG, "requestVenue::Exception: ", e);
        } finally {
            Log.i(TAG, "requestVenue::Finally");
            // Closing here as well as inside convertInputStreamToString releases the stream even
            // when the connection fails before reading starts.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Log.throwable(TAG, "requestVenue::Exception: ", e);
                }
            }

            // Disconnecting in finally releases the connection after success and failure alike.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return responseBodyBuff;
    }

    /**
     * Joins all lines with their line breaks removed, e.g. "a\nb" becomes "ab". A read failure is
     * logged and yields null rather than a partial or empty string, so callers see no response. A
     * failure while closing is thrown.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader br = null;
        String line;
        String result = null;
        StringBuffer response = new StringBuffer("");

        try {
            br = new BufferedReader(new InputStreamReader(inputStream));

            while ((line = br.readLine()) != null) {
                response.append(line);
            }
            // Assigned only after the whole stream is read, so a failure partway through leaves
            // result null.
            result = response.toString();
        } catch (Exception e) {
            Log.e(TAG, "convertInputStreamToString::Exception:" + e.toString());
        } finally {
            if (br != null) {
                br.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return result;
    }

}
