/*
 * Uploads a dish picture to the food recognition service and keeps the parsed answer. run checks
 * the file and posts the raw JPEG bytes to the address, adding a language parameter when one is
 * given. A 200 answer is parsed into a Result with Gson. getResult exposes what the last run
 * stored. Callers read getResult only after run.
 */
package com.samsung.android.visionintelligence.lens.data.cp.food;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.visionintelligence.lens.data.LensServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the cropped picture of a dish to the food recognition service (Azumio) and reads the
 * answer: {"isFood":..,"lang":..,"foods":[{name, group, calories, ...}]}.
 */
public class FoodURLConnection {
    private static final String TAG = FoodURLConnection.class.getSimpleName();
    static final String RECOGNITION_URL = "https://api.azumio.com/v1/foodrecognition";
    private static final int TIMEOUT_MS = 20000;

    /**
     * Answer of the latest run; null after a failed request or bad JSON, but kept when the service
     * answers that there is no food.
     */
    private Result mResult;

    /** True when the service recognised at least one dish in the picture at imagePath. */
    public boolean run(String imagePath, String locale, FoodInfo info) {
        // Cleared first so a failed run never leaves the previous picture's answer behind.
        mResult = null;
        if (imagePath == null || !new File(imagePath).isFile()) {
            Log.e(TAG, "no picture to send: " + imagePath);
            return false;
        }
        HttpURLConnection conn = null;
        try {
            // With locale "ko" the address becomes ".../foodrecognition?lang=ko"; with null it
            // gets no query at all.
            String url = RECOGNITION_URL + (locale != null ? "?lang=" + locale : "");
            conn = (HttpURLConnection) new URL(LensServer.rewrite(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The body is the bare JPEG, not a multipart form as in the other search services.
            conn.setRequestProperty("Content-Type", "image/jpeg");
            try (InputStream in = new FileInputStream(imagePath); OutputStream out = conn.getOutputStream()) {
                copy(in, out);
            }
            // Any status other than 200 ends the run with mResult still null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "food recognition answered " + conn.getResponseCode());
                return false;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                copy(in, body);
            }
            // Gson returns null for an empty body, which makes run return false below.
            mResult = new Gson().fromJson(body.toString(StandardCharsets.UTF_8.name()), Result.class);
        } catch (IOException | JsonSyntaxException e) {
            Log.e(TAG, "food recognition failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // A parsed answer with isFood false or an empty foods array still counts as failure, but
        // stays readable through getResult.
        return mResult != null && mResult.isFood && mResult.foods != null && mResult.foods.length > 0;
    }

    public Result getResult() {
        return mResult;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
