/*
 * Fetches text over HTTP GET and reports network availability, using the Android Context given at
 * construction. One getDataFromHtml variant returns only the first line of a 200 response. The
 * other reads the whole body, writes it to an app-private file through saveDataToLocalFile and
 * returns it as a string. Both return null for any other status, and connection or read errors
 * escape as IOException.
 */
package com.samsung.android.visionintelligence.lens.text.exchange;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Connection {
    private static final String TAG = Connection.class.getSimpleName();
    private Context mContext;

    public Connection(Context context) {
        mContext = context;
    }

    /**
     * Copies the stream into memory in chunks of up to 100000 bytes until read returns -1; the
     * caller closes the stream.
     */
    private byte[] readStream(InputStream is) throws IOException {
        int responseBufferSize = 100000;
        byte[] buf = new byte[responseBufferSize];
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int n;
        while ((n = is.read(buf)) != -1)
            bo.write(buf, 0, n);
        bo.close();

        return bo.toByteArray();
    }

    /**
     * Overwrites a file in the app's private storage. NullPointerException and
     * FileNotFoundException are printed and swallowed, other write IOExceptions propagate, and
     * close failures are only logged.
     */
    private void saveDataToLocalFile(byte[] data, String filePath) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = mContext.openFileOutput(filePath, Context.MODE_PRIVATE);
            fos.write(data);
        } catch (NullPointerException | FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.d(TAG, "IOException : " + e.toString());
            }
        }
    }

    public String getDataFromHtml(String urlPath) throws IOException {
        String result = null;
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connecting and reading each give up after 6 seconds, which surfaces as an IOException.
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);
        conn.setRequestMethod("GET");

        int resCode = conn.getResponseCode();

        if (resCode == HttpURLConnection.HTTP_OK) {
            Log.d(TAG, "connection successful");
            InputStream in = conn.getInputStream();
            BufferedReader bufreader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            try {
                // Only the first line is read, decoded as UTF-8. The rest of the body is ignored,
                // and an empty body gives null.
                result = bufreader.readLine();
            } finally {
                in.close();
            }
        }
        return result;
    }

    public String getDataFromHtml(String urlPath, String filePath) throws IOException {
        String result = null;
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);
        conn.setRequestMethod("GET");

        int resCode = conn.getResponseCode();

        if (resCode == HttpURLConnection.HTTP_OK) {
            Log.d(TAG, "connection successful");
            InputStream in = conn.getInputStream();
            byte[] data;
            try {
                // Closed in finally, so the stream is released even when reading fails.
                data = readStream(in);
            } finally {
                in.close();
            }
            saveDataToLocalFile(data, filePath);
            // Decoded with the platform default charset, and returned even when
            // saveDataToLocalFile swallowed a failure.
            result = new String(data);
        }

        return result;
    }

    /**
     * False when the connectivity service or an active network is missing; otherwise reports
     * whether that network is connected.
     */
    public boolean isNetworkOnline() {
        ConnectivityManager connManager;
        connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            Log.e(TAG, "Failed to get CONNECTIVITY_SERVICE");
            return false;
        }

        NetworkInfo netInfo = connManager.getActiveNetworkInfo();

        if (netInfo != null) {
            return netInfo.isConnected();
        } else {
            Log.e(TAG, "Failed to get ActiveNetworkInfo");
            return false;
        }
    }
}
