// Stand-in for the upload part of the providers' search clients (Vivino, JD, movie search): posts a
// picture file to the provider's address, sent through LensServer.rewrite (so to LensCloudStandIn
// when it runs), and returns the HTTP status and the answer's text.
package com.samsung.android.visionintelligence.lens.data.cp;

import com.samsung.android.visionintelligence.lens.data.LensServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class CpUpload {
    /** The status of the answer (or 503 when no server answered) and its body. */
    public final int status;
    public final String body;

    private CpUpload(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public static CpUpload post(String url, String imagePath) {
        HttpURLConnection connection = null;
        try {
            byte[] picture = Files.readAllBytes(Paths.get(imagePath));
            connection = (HttpURLConnection) new URL(LensServer.rewrite(url)).openConnection();
            connection.setConnectTimeout(7000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "image/jpeg");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(picture);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream body = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = body.read(buf)) > 0; ) {
                        text.write(buf, 0, n);
                    }
                }
            }
            return new CpUpload(status, new String(text.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            return new CpUpload(503, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
