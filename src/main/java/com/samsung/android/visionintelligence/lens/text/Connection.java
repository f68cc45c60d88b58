/*
 * Network helper bound to a Context. It fetches a URL with GET and six-second timeouts and only
 * handles HTTP 200 responses; any other status yields null. One getDataFromHtml variant returns
 * just the first line of the body. The other reads the whole body with readStream, writes it to an
 * app-private file through saveDataToLocalFile, and returns it as a String. isNetworkOnline
 * reports whether the active network is connected.
 */
package com.samsung.android.visionintelligence.lens.text;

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
    /**
     * Used for openFileOutput and getSystemService, so it must be non-null before
     * saveDataToLocalFile or isNetworkOnline run.
     */
    private Context mContext = null;

    public Connection(Context context) {mContext = context;}

    /**
     * Copies the stream in chunks of up to 100,000 bytes until read returns -1 and returns every
     * byte read; the caller closes the input stream.
     */
    private byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[100 * 1000];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int lenght;

        while ((lenght = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, lenght);
        }
        byteArrayOutputStream.close();

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Overwrites fileName in app-private storage with byteData. A FileNotFoundException is only
     * printed, but other IOExceptions from write propagate; the stream is closed either way.
     */
    private void saveDataToLocalFile(byte[] byteData, String fileName) throws IOException {
        FileOutputStream fileOutput = null;

        try {
            fileOutput =  mContext.openFileOutput(fileName, mContext.MODE_PRIVATE);
            fileOutput.write(byteData);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException iex) {
                    Log.d(TAG, "IOException : " + iex.toString());
                }
            }
        }
    }


    /**
     * Only the first line of the UTF-8 body is returned, or null when the status is not 200 or the
     * body is empty.
     */
    public String getDataFromHtml(String path) throws Exception {
        String responseHtml = null;
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connect and read timeouts are 6000 ms each; exceeding them throws out of this method.
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);
        conn.setRequestMethod("GET");

        // Check http connection
        if (conn.getResponseCode() == 200) {
            Log.d(TAG, "connection successful");
            InputStream inputStream = conn.getInputStream();

            // Read the html as a string
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            try {
                responseHtml = bufferedReader.readLine();
            } finally {
                inputStream.close();
            }
        }
        return responseHtml;
    }

    /**
     * The file is written only after the input stream is closed, and the returned String decodes
     * the bytes with the platform default charset, not UTF-8.
     */
    public String getDataFromHtml(String path, String fileName) throws Exception {
        String responseHtml = null;
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);
        conn.setRequestMethod("GET");

        // Check http connection
        if (conn.getResponseCode() == 200) {
            Log.d(TAG, "connection successful");
            InputStream inputStream = conn.getInputStream();

            // Read the html as a string
            byte[] byteData;
            try {
                byteData = readStream(inputStream);
            } finally {
                inputStream.close();
            }
            saveDataToLocalFile(byteData, fileName);
            responseHtml = new String(byteData);
        }
        return responseHtml;
    }

    /**
     * Returns false when the connectivity service or active network info is unavailable; otherwise
     * returns whether the active network is connected.
     */
    public boolean isNetworkOnline() {
        boolean result = false;
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            Log.e(TAG, "Failed to get CONNECTIVITY_SERVICE");
            return result;
        }

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            Log.e(TAG, "Failed to get ActiveNetworkInfo");
            return result;
        }

        return networkInfo.isConnected();
    }
}
