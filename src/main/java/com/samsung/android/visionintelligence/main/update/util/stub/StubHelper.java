/*
 * Checks a package's latest version with a single HTTP GET whose query carries the package, its
 * version code, the caller's package, the device model and the SDK level. It reads the XML answer
 * into a StubData. Two more helpers open Galaxy Apps: one turns a list of LatestAppVersion into
 * the strings a deep link carries and starts it, the other opens the store's system settings page.
 * Every member is static and the class keeps no state between calls.
 */
package com.samsung.android.visionintelligence.main.update.util.stub;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Xml;

import com.samsung.android.visionintelligence.main.update.data.LatestAppVersion;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the Galaxy Apps stub server for the latest version of a package and opens Galaxy Apps.
 * The server address is the system property {@link #STUB_URL_PROPERTY}, or Galaxy Apps' own.
 */
public class StubHelper {
    private static final String TAG = "StubHelper";
    /**
     * This is a JVM system property, read again on each getStubUrl call, so setting it at run time
     * redirects the checks that follow.
     */
    public static final String STUB_URL_PROPERTY = "visionintelligence.stub.update.url";
    public static final String DEFAULT_STUB_URL = "https://vas.samsungapps.com/stub/stubUpdateCheck.as";
    public static final String GALAXY_APPS_PACKAGE_NAME = "com.sec.android.app.samsungapps";
    /**
     * Used for both the connect and the read timeout, so one request can take up to about twice
     * this long. A timeout raises SocketTimeoutException, an InterruptedIOException, so it reaches
     * the caller unwrapped.
     */
    private static final int TIMEOUT_MILLISECONDS = 10000;

    public static String getStubUrl() {
        return System.getProperty(STUB_URL_PROPERTY, DEFAULT_STUB_URL);
    }

    /**
     * Interruption and unknown host come out as they are, any other failure as a RuntimeException.
     */
    public static StubData getStubData(Context context, String packageName, int versionCode)
            throws InterruptedIOException, UnknownHostException {
        // The Uri builder percent-encodes each value. For deviceId, a model "SAMSUNG-SM-X" becomes
        // "SM-X"; only the first occurrence is removed, and a null model turns into "null".
        String url = Uri.parse(getStubUrl()).buildUpon()
                .appendQueryParameter("appId", packageName)
                .appendQueryParameter("callerId", context.getPackageName())
                .appendQueryParameter("versionCode", String.valueOf(versionCode))
                .appendQueryParameter("deviceId", String.valueOf(Build.MODEL).replaceFirst("SAMSUNG-", ""))
                .appendQueryParameter("sdkVer", String.valueOf(Build.VERSION.SDK_INT))
                .build().toString();
        Log.d(TAG, "getStubData " + url);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLISECONDS);
            connection.setReadTimeout(TIMEOUT_MILLISECONDS);
            try {
                // openConnection does not contact the server; this call sends the request and
                // reads the status.
                int responseCode = connection.getResponseCode();
                // Any status other than 200 becomes an IOException, so the caller sees it wrapped
                // in the RuntimeException below.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Stub server responded with code " + responseCode);
                }
                // The stream is closed here, before the finally block disconnects.
                try (InputStream in = connection.getInputStream()) {
                    return parse(in);
                }
            } finally {
                connection.disconnect();
            }
        } catch (InterruptedIOException | UnknownHostException e) {
            throw e;
        } catch (IOException | XmlPullParserException e) {
            throw new RuntimeException("Failed to get stub data", e);
        }
    }

    /**
     * Each start tag below the root (depth greater than 1) passes its name and text to
     * StubData.set. nextText moves to the matching end tag, so next() continues after it. For
     * example, <r><appId>a</appId><resultCode>2</resultCode></r> sets appId "a" and resultCode
     * "2". A repeated element overwrites the earlier value, and an element with child elements
     * makes nextText throw.
     */
    private static StubData parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        StubData stubData = new StubData();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() > 1) {
                String name = parser.getName();
                String text = parser.nextText();
                stubData.set(name, text);
            }
        }
        // Without a resultCode the answer counts as a failure, so a StubData that is returned
        // always has a non-null result code.
        if (stubData.getResultCode() == null) {
            throw new IOException("No resultCode in stub data");
        }
        return stubData;
    }

    /**
     * One entry per version known to Galaxy Apps: "appId;versionCode;productId;versionName;
     * productName;contentSize", the list Galaxy Apps' multi-product page takes.
     */
    public static ArrayList<String> getAppStringForGalaxyAppsDeepLink(List<LatestAppVersion> latestAppVersions) {
        ArrayList<String> appStrings = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (latestAppVersions == null) {
            return appStrings;
        }
        for (LatestAppVersion version : latestAppVersions) {
            // Entries without a product id are dropped, so the result can be shorter than the
            // input.
            if (version == null || version.getProductId() == null || version.getProductId().isEmpty()) {
                continue;
            }
            // For example "com.a;120;p1;1.2.0;Name;4096". A null field prints as "null".
            appStrings.add(version.getPackageName() + ";" + version.getVersionCode() + ";"
                    + version.getProductId() + ";" + version.getVersionName() + ";"
                    + version.getProductName() + ";" + version.getContentSize());
        }
        return appStrings;
    }

    public static void openGalaxyAppsDeepLink(Context context, ArrayList<String> appStrings) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("samsungapps://MultiProductDetail/" + context.getPackageName()));
        intent.putStringArrayListExtra("appList", appStrings);
        // NEW_TASK lets a non-Activity context start the activity. If nothing handles the
        // samsungapps scheme, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.startActivity(intent);
    }

    /** Opens the system's app-details page of Galaxy Apps, where a disabled store can be enabled. */
    public static void openGalaxyAppsSettingPage(Context context) {
        // Gives the URI "package:com.sec.android.app.samsungapps".
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + GALAXY_APPS_PACKAGE_NAME));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
