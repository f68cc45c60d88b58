/*
 * Sends one picture search request and keeps its outcome for later reading. runImage resets the
 * stored status and result, then checks the picture file. It writes a multipart POST body
 * (optional box and reqid fields, then the JPEG bytes) and reads the whole reply into memory
 * before Gson turns it into a Result. getStatus and getResult expose what the last call left: the
 * HTTP code, or -1 when none was read, and the parsed answer or null. Reusing an instance
 * overwrites the previous search.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.visenze;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.visionintelligence.lens.data.LensServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One ViSenze product search by picture: the picture file goes up as multipart form data with the
 * box to look in ("box": left,top,right,bottom) and the request id, and the JSON answer becomes a
 * Result. The HTTP status is kept (-1 when nothing came back).
 */
public class ViSenzeSearch {
    private static final String TAG = ViSenzeSearch.class.getSimpleName();
    static final String SEARCH_URL = "https://search.visenze.com/v1/product/search_by_image";
    private static final int TIMEOUT_MS = 20000;
    /**
     * Marks the edges between form parts, so it must not occur inside the picture bytes or the
     * field values.
     */
    private static final String BOUNDARY = "----visenze" + Long.toHexString(0x5eed5eedL);

    private int mStatus = -1;
    private Result mResult;

    public boolean runImage(Context context, String imagePath, Rect roi, String requestId) {
        // Cleared first so a failed call never leaves the previous search's answer or code behind.
        mResult = null;
        mStatus = -1;
        if (imagePath == null || !new File(imagePath).isFile()) {
            Log.e(TAG, "no picture: " + imagePath);
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(LensServer.rewrite(SEARCH_URL)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Closing this stream ends the request body; getResponseCode below must come after it.
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                if (roi != null) {
                    // A Rect of (10,20,110,220) is sent as "10,20,110,220".
                    field(out, "box", roi.left + "," + roi.top + "," + roi.right + "," + roi.bottom);
                }
                if (requestId != null) {
                    field(out, "reqid", requestId);
                }
                out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"image.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n");
                try (InputStream in = new FileInputStream(imagePath)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                // The boundary with two trailing dashes closes the multipart body.
                out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
            }
            mStatus = conn.getResponseCode();
            // Any code other than 200 fails here, with mStatus kept for the caller.
            if (mStatus != HttpURLConnection.HTTP_OK) {
                return false;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
            // Gson gives null for an empty body, which the null check below turns into failure.
            mResult = new Gson().fromJson(body.toString(StandardCharsets.UTF_8.name()), Result.class);
        } catch (IOException | JsonSyntaxException e) {
            Log.e(TAG, "search failed: " + e);
            return false;
        } finally {
            // Runs on every path, including the early return for a non-200 code.
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (mResult == null) {
            return false;
        }
        // no_result is set here from the list, not taken from the JSON: a missing or empty result
        // list makes it true.
        mResult.no_result = mResult.result == null || mResult.result.isEmpty();
        Log.d(TAG, String.valueOf(mResult));
        // Success needs status OK in any letter case and at least one result; the parsed answer is
        // kept either way.
        return "OK".equalsIgnoreCase(mResult.status) && !mResult.no_result;
    }

    /**
     * The value is written as UTF-8, but writeBytes keeps only the low byte of each char, so the
     * name and boundary must stay ASCII.
     */
    private static void field(DataOutputStream out, String name, String value) throws IOException {
        out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        out.write(value.getBytes(StandardCharsets.UTF_8));
        out.writeBytes("\r\n");
    }

    public int getStatus() {
        return mStatus;
    }

    public Result getResult() {
        return mResult;
    }
}
