/*
 * Performs the blocking HTTP requests behind the search services: get sends a GET, postImage
 * uploads a picture file as one multipart part, and both go through open and answer. open rewrites
 * the address through LensServer and adds timeouts and the key header. answer reads the status and
 * whole body. Any IOException, or a missing picture, becomes the pair (-1, ""), so callers test
 * the status rather than catch anything.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.util.Pair;

import com.samsung.android.visionintelligence.lens.data.LensServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The HTTP calls of the Bing services: a GET of a search address, or a POST of a picture as
 * multipart form data, with the subscription key header. The answer is (status, body); status -1
 * when nothing came back.
 */
final class BingHttp {
    /**
     * Base address the services append their paths to, such as "images/search?q=..." or
     * "videos/search?q=...".
     */
    static final String API = "https://api.bing.microsoft.com/v7.0/";
    private static final String KEY_HEADER = "Ocp-Apim-Subscription-Key";
    /**
     * Applied both to connecting and to each blocking read, so a stalled server ends the call with
     * an IOException and the pair (-1, "").
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Opens the single image part and, with a trailing "--", closes the form.
     */
    private static final String BOUNDARY = "----bingvisualsearch";

    private BingHttp() {
    }

    /**
     * Encodes a search term for the query string; null is sent as an empty term, and "red wine"
     * becomes "red+wine".
     */
    static String query(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    static Pair<Integer, String> get(String url, String key) {
        HttpURLConnection conn = null;
        try {
            conn = open(url, key);
            conn.setRequestMethod("GET");
            return answer(conn);
        } catch (IOException e) {
            // Covers a failed connection, a timeout and a broken read alike, so the caller cannot
            // tell them apart.
            return new Pair<>(-1, "");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static Pair<Integer, String> postImage(String url, String key, String imagePath) {
        // A missing or non-regular file gives (-1, "") before any connection is opened.
        if (imagePath == null || !new File(imagePath).isFile()) {
            return new Pair<>(-1, "");
        }
        HttpURLConnection conn = null;
        try {
            conn = open(url, key);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Closing the output stream ends the request body; this block must finish before
            // answer asks for the response code.
            try (OutputStream out = conn.getOutputStream(); InputStream in = new FileInputStream(imagePath)) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"image.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                byte[] buf = new byte[8192];
                int n;
                // Copies the file in 8 KB chunks, so a large picture is never held in memory
                // whole.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            return answer(conn);
        } catch (IOException e) {
            return new Pair<>(-1, "");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url, String key) throws IOException {
        // Every request passes through LensServer.rewrite here, so the "vision.lens.server"
        // override reaches both get and postImage.
        HttpURLConnection conn = (HttpURLConnection) new URL(LensServer.rewrite(url)).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        // With a null key the request goes out without the subscription header.
        if (key != null) {
            conn.setRequestProperty(KEY_HEADER, key);
        }
        return conn;
    }

    private static Pair<Integer, String> answer(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        // For status 400 and above, getInputStream throws, so the error body is read from the
        // error stream instead.
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The error stream can be null when the server sent no body; the answer is then (code,
        // "").
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = stream.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
        }
        // The body is decoded as UTF-8 whatever charset the response declares.
        return new Pair<>(code, body.toString(StandardCharsets.UTF_8.name()));
    }
}
