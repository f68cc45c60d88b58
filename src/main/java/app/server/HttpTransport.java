/*
 * Sends one HTTP request described by a ServerRequest and returns its status code and body as an
 * InfoRecord. execute adds the query parameters to the URL, sets the timeouts and headers on an
 * HttpURLConnection, and then writes a body whose shape depends on the transfer policy: multipart
 * parts from writeFilePart and writeTextPart, raw direct bytes, or serialised JSON objects. The
 * boundary is generated once in the static initializer and is also read by ServerRequest's
 * Content-Type header, so the header and the body delimiters agree.
 */
package app.server;

import android.net.Uri;
import android.util.Log;

import androidx.core.util.InfoRecord;

import com.samsung.android.visionintelligence.connect.ServerConnection;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public abstract class HttpTransport {
    /**
     * The alphabet has 64 characters (hyphen, underscore, ten digits and both letter cases), all
     * of them allowed in an unquoted multipart boundary.
     */
    public static final char[] CHARS;
    public static final String boundary;

    /**
     * Builds a part's Content-Disposition line ending in CRLF. For the name image and the filename
     * a.jpg, the text after the header name is : form-data; name="image"; filename="a.jpg". A null
     * filename marks a plain field, which is how writeTextPart calls it.
     */
    public static String buildPartHeader(ServerConnection.FormDataName name, String filename) {
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConnection.HeaderField.ContentDisposition.getString());
        builder.append(": form-data; name=\"");
        builder.append(name.getString());
        builder.append("\"");

        if (filename != null) {
            builder.append("; filename=\"");
            builder.append(filename);
            builder.append("\"");
        }

        builder.append("\r\n");
        return builder.toString();
    }

    /**
     * Returns a new InfoRecord built from the status code and the response body. The body comes from the
     * error stream when the input stream fails.
     */
    public static InfoRecord execute(ServerConnection.Method method, String url, HashMap params, ServerRequest request) throws IOException {
        long startTime = System.currentTimeMillis();
        String body = "";
        int code;

        // A null map counts as empty, and in that case the URL is used unchanged.
        Map query = params;
        if (params == null) {
            query = Collections.emptyMap();
        }

        if (query != null && !query.isEmpty()) {
            // ParamApplier kind 0 appends each pair to the URI, which encodes it, and skips pairs
            // whose key is null.
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            query.forEach(new ParamApplier(uriBuilder, 0));
            url = uriBuilder.build().toString();
        }

        // openConnection does not contact the server yet, so caching, both millisecond timeouts
        // and the method must all be set before connect().
        HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
        connection.setUseCaches(false);
        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        connection.setRequestMethod(method.name());

        // The body branches below call getOutputStream, which needs doOutput to be set.
        if (method == ServerConnection.Method.PUT || method == ServerConnection.Method.POST) {
            connection.setDoOutput(true);
            connection.setDoInput(true);
        }

        // Headers, including the Content-Type and Content-Length set by RequestBuilder, must be
        // applied here because request properties cannot change once the connection is made.
        ParamApplier headerApplier = new ParamApplier(connection, 1);
        request.headers.forEach(headerApplier);

        try {
        connection.connect();

        ArrayList transferParts = null;

        // Cases are FileTransferPolicy ordinals
        switch (request.policy.ordinal()) {
            // Multipart body: file parts first, then text parts, then JSON parts sent as text,
            // each opened by its own --boundary line and followed by a closing delimiter that ends
            // in --.
            case 1:
                try (OutputStream fileStream = connection.getOutputStream();
                     DataOutputStream dataOutputStream = new DataOutputStream(fileStream)) {
                    for (FormPart filePart : (ArrayList<FormPart>) request.files) {
                        writeFilePart(dataOutputStream, filePart.name, (File) filePart.value, filePart.contentType);
                    }

                    for (FormPart textPart : (ArrayList<FormPart>) request.textParts) {
                        writeTextPart(dataOutputStream, textPart.name, (String) textPart.value);
                    }

                    for (FormPart jsonPart : (ArrayList<FormPart>) request.jsonParts) {
                        writeTextPart(dataOutputStream, jsonPart.name, ((JSONObject) jsonPart.value).toString());
                    }

                    dataOutputStream.writeBytes("--" + boundary + "--\r\n");
                    dataOutputStream.flush();
                }

                break;

            // The bytes prepared by RequestBuilder.setJsonData are written unchanged; if they are
            // null, nothing is sent and only an error is logged.
            case 3:
                if (request.directData != null) {
                    try (OutputStream directStream = connection.getOutputStream()) {
                        directStream.write(request.directData);
                        directStream.flush();
                        Log.d("f", "send data in direct transfer, successful");
                    }
                } else {
                    Log.e("f", "cannot send null data to server");
                }

                break;

            // Each JSON part is written as UTF-8 directly after the previous one with no
            // separator, so two parts produce two concatenated objects.
            case 2:
                transferParts = request.jsonParts;

                try (OutputStream jsonStream = connection.getOutputStream();
                     DataOutputStream dataOutputStream = new DataOutputStream(jsonStream)) {
                    for (FormPart textPart : (ArrayList<FormPart>) transferParts) {
                        JSONObject textJson = (JSONObject) textPart.value;
                        String jsonBody = textJson.toString();
                        Log.d("f", "send json to server");

                        dataOutputStream.write(jsonBody.getBytes("UTF-8"));
                        dataOutputStream.flush();
                    }

                    dataOutputStream.flush();
                }

        }

        Log.d("f", "waiting for response");

        String inputBody;
        // The status code is read before either stream, so it is kept even when reading the body
        // fails; an IOException here still reaches the caller after the disconnect.
        code = connection.getResponseCode();

        try {
            try (InputStream inputStream = connection.getInputStream();
                 InputStreamReader inputReader = new InputStreamReader(inputStream);
                 BufferedReader reader = new BufferedReader(inputReader)) {
                StringBuilder bodyBuilder = new StringBuilder();
                String line;

                // readLine drops line terminators and a newline follows every line, so a body of a
                // CRLF b comes back as a, newline, b, newline.
                while ((line = reader.readLine()) != null) {
                    bodyBuilder.append(line).append('\n');
                }

                inputBody = bodyBuilder.toString();
            }

            body = inputBody;
        } catch (IOException inputException) {
            // Fall back to the error stream when the response has no readable body
            try {
                String errorBody;

                // A null error stream is replaced by an empty one, so the body becomes the empty
                // string and not an exception.
                try (InputStream errorStream = connection.getErrorStream();
                     InputStreamReader errorReader = new InputStreamReader(errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0]));
                     BufferedReader errorBufferedReader = new BufferedReader(errorReader)) {
                    StringBuilder errorBodyBuilder = new StringBuilder();
                    String errorLine;

                    while ((errorLine = errorBufferedReader.readLine()) != null) {
                        errorBodyBuilder.append(errorLine).append('\n');
                    }

                    errorBody = errorBodyBuilder.toString();
                    Log.e("f", "ERROR: " + errorBody);
                }

                body = errorBody;
            } catch (IOException errorException) {
                Log.e("f", "Exception: " + inputException.toString() + ", " + errorException.toString());
            }
        }

        } finally {
            // Disconnect runs on every path, including failures while connecting or writing, which
            // still propagate to the caller.
            connection.disconnect();
        }
        InfoRecord info = new InfoRecord(code, body);
        long endTime = System.currentTimeMillis();
        long runTime = endTime - startTime;
        Log.d("f", runTime + " ms elapsed");

        return info;
    }

    /**
     * A file that is not a readable regular file writes nothing but a log line, so its part is
     * left out of the body without any error.
     */
    public static void writeFilePart(DataOutputStream out, ServerConnection.FormDataName name, File file, ServerConnection.ContentType type) throws IOException {
        if (file.isFile() && file.canRead()) {
            Log.d("f", "send file to server");

            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes(buildPartHeader(name, file.getName()));
            out.writeBytes(ServerConnection.HeaderField.ContentType.getString() + ": " + type.getString() + "\r\n");
            out.writeBytes(ServerConnection.HeaderField.ContentTransferEncoding.getString() + ": " + ServerConnection.ContentTransferEncoding.BINARY.getString() + "\r\n");
            out.writeBytes(ServerConnection.HeaderField.ContentLength + ": " + file.length() + "\r\n");
            out.writeBytes("\r\n");

            // The whole file is loaded into memory before it is written.
            byte[] fileData = Files.readAllBytes(Paths.get(file.toURI()));
            Log.d("f", "File size: " + fileData.length + " bytes");

            out.write(fileData);
            out.writeBytes("\r\n");
            out.flush();
        } else {
            Log.e("f", "cannot send file to server: " + file.getName());
        }
    }

    public static void writeTextPart(DataOutputStream out, ServerConnection.FormDataName name, String text) throws IOException {
        Log.d("f", "send text to server");

        out.writeBytes("--" + boundary + "\r\n");
        out.writeBytes(buildPartHeader(name, null));
        out.writeBytes("\r\n");
        // The text is encoded as UTF-8 bytes because writeBytes would keep only the low byte of
        // each char.
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.writeBytes("\r\n");
        out.flush();
    }

    static {
        final StringBuilder builder = new StringBuilder();
        String charsetAlnum = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

        CHARS = charsetAlnum.toCharArray();

        final Random random = new SecureRandom();
        // nextInt(11) yields 0 to 10, so the boundary is 30 to 40 characters long, each drawn from
        // CHARS by SecureRandom.
        int length = random.nextInt(11) + 30;

        for (int i = 0; i < length; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }

        boundary = builder.toString();
    }
}
