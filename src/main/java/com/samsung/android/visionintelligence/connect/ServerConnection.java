package com.samsung.android.visionintelligence.connect;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static HTTP(S) client built on HttpURLConnection. Each send call makes one request, and
 * FileTransferPolicy decides the body format: none, multipart form data, raw JSON, or pre-encoded
 * bytes.
 */
public final class ServerConnection {
    /**
     * Names are passed verbatim to setRequestMethod, so they must match HTTP method tokens.
     */
    public enum Method {
        PUT,
        POST,
        GET,
    }

    public enum HeaderField {
        ContentDisposition("Content-Disposition"),
        ContentType("Content-Type"),
        ContentTransferEncoding("Content-Transfer-Encoding"),
        ContentLength("Content-Length");

        private final String rawString;

        public String getString() {
            return rawString;
        }

        HeaderField(String rawString) {
            this.rawString = rawString;
        }
    }

    public enum RequestProperty {
        Accept("Accept"),
        AcceptCharset("Accept-Charset"),
        AcceptEncoding("Accept-Encoding"),
        AcceptLanguage("Accept-Language"),
        Authorization("Authorization"),
        Connection("Connection"),
        ContentType("Content-Type"),
        ContentVersion("Content-Version"),
        ContentLength("Content-Length"),
        Date("Date"),
        XApiKey("x-api-key"),
        VisionCloud_Model("x-client-model"),
        VisionCloud_OS("x-client-os"),
        VisionCloud_Build("x-client-build"),
        VisionCloud_Csc("x-client-csc"),
        VisionCloud_AppId("x-client-app-id"),
        VisionCloud_AppVersion("x-client-app-version"),
        VisionCloud_traceId("x-client-trace-id"),
        VisionCloud_name("x-client-name"),
        VisionCloud_authToken("x-client-auth-token"),
        BingSubscriptionKey("Ocp-Apim-Subscription-Key");
        private final String rawString;

        public String getString() {
            return rawString;
        }

        RequestProperty(String rawString) {
            this.rawString = rawString;
        }
    }

    public enum ContentType {
        JPEG("image/jpeg"),
        ZIP("application/zip"),
        JSON("application/json"),
        XML("application/xml"),
        STRING("text/plain");

        private final String rawString;

        public String getString() {
            return rawString;
        }

        ContentType(String rawString) {
            this.rawString = rawString;
        }
    }

    public enum ContentTransferEncoding {
        BASE64("BASE64"),
        EIGHTBIT("8BIT"),
        BINARY("BINARY");

        private final String rawString;

        public String getString() {
            return rawString;
        }

        ContentTransferEncoding(String rawString) {
            this.rawString = rawString;
        }
    }

    public enum FormDataName {
        FILE("file"),
        JSON("json"),
        INFO("info"),
        IMAGE("image"),
        IMAGE_PINTEREST_LOCALE("locale"),
        IMAGE_PINTEREST_KEYWORD("keyword"),
        IMAGE_PINTEREST_QUERY("query"),
        IMAGE_PINTEREST_BOOKMARK("bookmark"),
        WINE_VIVINO_CLIENT_ID("client_id"),
        WINE_VIVINO_CLIENT_SECRET("client_secret"),
        WINE_VIVINO_GRANT_TYPE("grant_type"),
        BING_REQUEST("knowledgeRequest");

        private final String rawString;

        FormDataName(String rawString) {
            this.rawString = rawString;
        }

        public String getString() {
            return rawString;
        }
    }

    /**
     * Set by the builder from the most recent add or set call. NONE writes no body.
     */
    public enum FileTransferPolicy {
        NONE,
        MULTIPART_FORM_DATA,
        APPLICATION_JSON_DATA,
        DIRECT_TRANSFER,
    }

    private static final String logTag = "ServerConnection";

    private static final char[] alphabet = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * Created once per process. Every multipart body and the multipart Content-Type header in
     * RequestConfig share this value.
     */
    private static final String boundary = generateBoundary();

    /**
     * Generate boundary string for file transfer.
     *
     * @return Boundary string.
     */
    private static String generateBoundary() {
        final StringBuilder stringBuilder = new StringBuilder();
        final SecureRandom secureRandom = new SecureRandom();
        // Length is uniform in 30..40 inclusive, since nextInt(11) yields 0..10.
        final int maximumLength = secureRandom.nextInt(11) + 30;

        for (int i = 0; i < maximumLength; i++) {
            stringBuilder.append(alphabet[secureRandom.nextInt(alphabet.length)]);
        }

        return stringBuilder.toString();
    }

    /**
     * Create endpoint URL with given query parameters.
     *
     * @param url   endpoint
     * @param query query parameters.
     * @return String type of the URL.
     */
    private static String buildUrl(@NonNull String url, Map<String, String> query) {
        // A null or empty map leaves the URL untouched, so no "?" is appended.
        if (!isNullOrEmpty(query)) {
            final Uri.Builder httpUriBuilder = Uri.parse(url).buildUpon();
            // Order follows the map's iteration order. Uri.Builder encodes each key and value.
            query.forEach((k, v) -> appendQueryParam(httpUriBuilder, k, v));
            url = httpUriBuilder.build().toString();
        }

        return url;
    }

    /**
     * Check if the given Map instance is null or empty.
     *
     * @param map Map instance.
     * @return true if it is null or empty, or false otherwise.
     */
    private static <K, V> boolean isNullOrEmpty(Map<K, V> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Append the query parameter to the HttpUri Builder.
     *
     * @param httpUriBuilder Builder.
     * @param key            String key of the entry
     * @param value          String value of the entry.
     */
    private static void appendQueryParam(Uri.Builder httpUriBuilder, String key, String value) {
        if (key != null) {
            httpUriBuilder.appendQueryParameter(key, value);
        }
    }

    /**
     * Set header for the HTTP(s) connection.
     *
     * @param conn   HttpURLConnection instance.
     * @param header property key.
     * @param value  property value.
     */
    private static void setHeader(HttpURLConnection conn, RequestProperty header, String value) {
        conn.setRequestProperty(header.getString(), value);
    }

    /**
     * Create header for the part of the body.
     *
     * @param partName name of the part for use in Content-Disposition header
     * @param fileName original filename of the file, set this value to null for data
     * @return String instance of the part header.
     */
    private static String buildPartHeader(@NonNull final FormDataName partName, final String fileName) {
        // Produces e.g. Content-Disposition: form-data; name="image"; filename="a.jpg" followed by
        // CRLF.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(HeaderField.ContentDisposition.getString());
        stringBuilder.append(": form-data; ");

        stringBuilder.append("name=\"");
        stringBuilder.append(partName.getString());
        stringBuilder.append("\"");

        if (fileName != null) {
            stringBuilder.append("; filename=\"");
            stringBuilder.append(fileName);
            stringBuilder.append("\"");
        }

        stringBuilder.append("\r\n");
        return stringBuilder.toString();
    }

    /**
     * Open a HTTP(s) connection and send request with given configurations.
     *
     * @param method     GET, PUT, or POST.
     * @param url        request endpoint.
     * @param parameters query parameter that would be added to the URL.
     * @param config     request configuration
     * @return Response instance of the send request.
     * @throws IOException
     */
    private static Response executeRequest(@NonNull Method method, @NonNull String url, @NonNull Map<String, String> parameters, @NonNull RequestConfig config) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) (new URL(buildUrl(url, parameters)).openConnection());

        return sendRequest(method, conn, parameters, config);
    }

    /**
     * Configure HTTP(s) settings and send request to the endpoint.
     *
     * @param method     GET, POST, PUT.
     * @param conn       HttpURLConnection instance.
     * @param parameters query parameter that would be added to the URL.
     * @param config     request configuration.
     * @return Response instance of the send request.
     * @throws IOException
     */
    private static Response sendRequest(@NonNull Method method, @NonNull HttpURLConnection conn, @NonNull Map<String, String> parameters, @NonNull RequestConfig config) throws IOException {
        // These must all be set before connect(); HttpURLConnection throws IllegalStateException
        // for request method and header changes once connected.
        conn.setUseCaches(config.useCaches);
        conn.setConnectTimeout(config.connectTimeout);
        conn.setReadTimeout(config.readTimeout);

        conn.setRequestMethod(method.name());

        // Only PUT and POST may write a body. A GET whose config has a body policy fails in
        // getOutputStream.
        if (method == Method.PUT || method == Method.POST) {
            conn.setDoOutput(true);
            conn.setDoInput(true);
        }

        // Includes the Content-Type chosen by build() or setDirectData.
        config.headers.forEach((key, value) -> setHeader(conn, key, value));

        try {
            conn.connect();

            // The body is written after connect(), and the status code is read inside
            // writeRequestBody, before the response body.
            int responseCode = writeRequestBody(conn, config);
            // Error statuses do not throw here; readResponseBody falls back to the error stream.
            String jsonData = readResponseBody(conn);

            return new Response(responseCode, jsonData);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Read the response body.
     *
     * @param conn HttpURLConnection instance.
     * @return String instance of the response body, or of the error body if the response body cannot be read.
     * If both cannot be read, an empty string is returned.
     */
    private static String readResponseBody(@NonNull HttpURLConnection conn) {
        // Lines are rejoined with '\n', so CRLF becomes LF and a final newline is always present.
        String responseData = "";

        // For status 400 and up, getInputStream throws IOException, which routes reading to the
        // error stream below. The reader uses the platform default charset.
        try (InputStream is = conn.getInputStream();
             InputStreamReader reader = new InputStreamReader(is);
             BufferedReader br = new BufferedReader(reader)) {

            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }

            responseData = sb.toString();
        } catch (IOException e1) {
            final InputStream errorStream = conn.getErrorStream();
            if (errorStream == null) {
                Log.e(logTag, "Exception: " + e1.toString());
                return "";
            }
            try (InputStream is = errorStream;
                 InputStreamReader reader = new InputStreamReader(is);
                 BufferedReader br = new BufferedReader(reader)) {

                StringBuilder sb = new StringBuilder();
                String line;

                while ((line = br.readLine()) != null) {
                    sb.append(line).append('\n');
                }

                responseData = sb.toString();
                Log.e(logTag, "ERROR: " + responseData);
            } catch (IOException e2) {
                // Both failures are logged, and an empty body is returned instead of throwing.
                Log.e(logTag, "Exception: " + e1.toString() + ", " + e2.toString());
                return "";
            }
        }

        return responseData;
    }

    /**
     * Opens a HTTP(s) connection and send request message.
     * After that, it returns the result for send request messages.
     * For example, if the request is sent with the POST method and successfully sent the message, this result will have the value of HttpURLConnection.HTTP_OK.
     *
     * @param method     POST, GET, PUT
     * @param url        Request endpoint
     * @param parameters Request query parameter.
     * @param config     Request configuration
     * @return Response instance.
     * @throws IOException
     */
    public static Response send(@NonNull Method method, @NonNull String url, Map<String, String> parameters, RequestConfig config) throws IOException {
        // Elapsed time covers URL building, connect, upload and reading the whole response.
        long startTime = System.currentTimeMillis();

        // A null map means no query, and a null config means the builder defaults: no body, JSON
        // Accept, and 7000 ms timeouts.
        if (parameters == null) {
            parameters = Collections.emptyMap();
        }

        if (config == null) {
            config = new RequestConfig.RequestConfigBuilder().build();
        }

        Response result = executeRequest(method, url, parameters, config);

        Log.d(logTag, System.currentTimeMillis() - startTime + " ms elapsed");
        return result;
    }

    /**
     * Write request body.
     *
     * @param conn   HttpURLConnection instance.
     * @param config Configuration information for sending HTTP(s) messages.
     * @return Send request result. For example, if successful, it returns a value equal to HttpURLConnection.HTTP_OK.
     * @throws IOException
     */
    private static int writeRequestBody(@NonNull HttpURLConnection conn, @NonNull RequestConfig config) throws IOException {
        // NONE falls through every case and writes no body.
        switch (config.policy) {
            case DIRECT_TRANSFER:
                // With null data, only a log is written and the request continues without a body.
                if (config.directData != null) {
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(config.directData);
                        os.flush();
                        Log.d(logTag, "send data in direct transfer, successful");
                    }
                } else {
                    Log.e(logTag, "cannot send null data to server");
                }
                break;
            case MULTIPART_FORM_DATA:
                try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                    // On the wire, file parts come first, then JSON parts, then text parts,
                    // whatever order they were added in.
                    for (FormPart<File> formPart : config.fileParts) {
                        writeFilePart(dos, formPart.name, formPart.value, formPart.contentType);
                    }

                    for (FormPart<JSONObject> formPart : config.jsonParts) {
                        writeTextPart(dos, formPart.name, formPart.value.toString(), formPart.contentType);
                    }

                    for (FormPart<String> formPart : config.textParts) {
                        writeTextPart(dos, formPart.name, formPart.value, formPart.contentType);
                    }

                    // The closing "--boundary--" ends the multipart body; each part above opens
                    // with "--boundary".
                    dos.writeBytes("--" + boundary + "--" + "\r\n");
                    dos.flush();
                }
                break;
            case APPLICATION_JSON_DATA:
                try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                    // Each JSON value is written as UTF-8 bytes in list order.
                    for (FormPart<JSONObject> formPart : config.jsonParts) {
                        writeJsonPart(dos, formPart.value.toString());
                    }

                    dos.flush();
                }
        }

        Log.d(logTag, "waiting for response");

        // Blocks until the status line arrives, bounded by readTimeout.
        return conn.getResponseCode();
    }

    /**
     * Write JSON data into the request body.
     *
     * @param dos        DataOutputStream instance.
     * @param jsonPayload Json data.
     * @throws IOException
     */
    private static void writeJsonPart(@NonNull final DataOutputStream dos, @NonNull final String jsonPayload) throws IOException {
        Log.d(logTag, "send json to server");

        dos.write(jsonPayload.getBytes("UTF-8"));
        dos.flush();
    }

    /**
     * Write file data into the request body.
     *
     * @param dos         DataOutputStream instance.
     * @param formDataName Part name.
     * @param file        File instance.
     * @param contentType Content-Type.
     * @throws IOException
     */
    private static void writeFilePart(@NonNull final DataOutputStream dos, @NonNull final FormDataName formDataName, @NonNull final File file, @NonNull final ContentType contentType) throws IOException {
        // A missing or unreadable file is skipped with a log entry, and the request is still sent
        // with the remaining parts.
        if (!file.isFile() || !file.canRead()) {
            Log.e(logTag, "cannot send file to server: " + file.getName());
            return;
        }

        Log.d(logTag, "send file to server");

        dos.writeBytes("--" + boundary + "\r\n");
        // writeBytes keeps only the low byte of each char, so file names and header values must be
        // ASCII.
        dos.writeBytes(buildPartHeader(formDataName, file.getName()));
        dos.writeBytes(HeaderField.ContentType.getString() + ": " + contentType.getString() + "\r\n");
        dos.writeBytes(HeaderField.ContentTransferEncoding.getString() + ": " + ContentTransferEncoding.BINARY.getString() + "\r\n");
        dos.writeBytes(HeaderField.ContentLength.getString() + ": " + file.length() + "\r\n");
        dos.writeBytes("\r\n");
        // The whole file is loaded into memory before it is written.
        byte[] fileData = Files.readAllBytes(Paths.get(file.toURI()));
        Log.d(logTag, "File size: " + fileData.length + " bytes");
        dos.write(fileData);
        // CRLF ends the part data, before the next delimiter.
        dos.writeBytes("\r\n");
        dos.flush();
    }

    /**
     * Write text data into the request body.
     *
     * @param dos         DataOutputStream instance.
     * @param formDataName Part name.
     * @param text        String instance of the text.
     * @param contentType Content-Type.
     * @throws IOException
     */
    private static void writeTextPart(@NonNull final DataOutputStream dos, @NonNull final FormDataName formDataName, @NonNull final String text, @NonNull final ContentType contentType) throws IOException {
        Log.d(logTag, "send text to server");

        dos.writeBytes("--" + boundary + "\r\n");
        // Text parts have no filename attribute in their header.
        dos.writeBytes(buildPartHeader(formDataName, null));
        dos.writeBytes("\r\n");
        // The payload is encoded as UTF-8. Headers go through writeBytes, so they stay ASCII.
        dos.write(text.getBytes(StandardCharsets.UTF_8));
        dos.writeBytes("\r\n");
        dos.flush();
    }

    /**
     * Class for the response of the request.
     */
    public static final class Response {
        /**
         * Result of the status of the request.
         */
        public enum Status {
            GOOD(true),
            FAIL(false);

            private final boolean value;

            Status(boolean value) {
                this.value = value;
            }

            public boolean getBoolean() {
                return value;
            }
        }

        /**
         * Status code of the request.
         */
        public final int statusCode;

        /**
         * Result of the request.
         */
        public final String body;

        /**
         * Status of the request.
         * If the Status code is at least HttpURLConnection.HTTP_MULT_CHOICE, the Status instance will have a value equal to Status.FAIL.
         */
        public final Status status;

        /**
         * Creates an instance of this class with the status code and response body.
         *
         * @param statusCode status code of the request result.
         * @param body       response body of the request result.
         */
        Response(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;

            // Any status of 300 and up is FAIL, including redirects. Anything below is GOOD, so
            // 204 counts as GOOD.
            this.status = (statusCode >= HttpURLConnection.HTTP_MULT_CHOICE) ? Status.FAIL : Status.GOOD;
        }
    }

    /**
     * Class for saving body information.
     *
     * @param <T> Data type.
     */
    static final class FormPart<T> {
        final FormDataName name;
        final T value;
        final ContentType contentType;

        FormPart(FormDataName name, T value, ContentType contentType) {
            this.name = name;
            this.value = value;
            this.contentType = contentType;
        }
    }

    /**
     * Class for managing configuration information of a request message.
     */
    public static final class RequestConfig {
        private static final String jsonContentType = ContentType.JSON.getString();
        /**
         * Built from the shared boundary at class init, so the header and the body delimiters
         * always match.
         */
        private static final String multipartContentType = "multipart/form-data; boundary=" + ServerConnection.boundary;

        /**
         * Use cache option.
         */
        final boolean useCaches;

        /**
         * Timeout for connect in ms.
         */
        final int connectTimeout;

        /**
         * Timeout for read in ms.
         */
        final int readTimeout;

        /**
         * Key-Value set for request header.
         */
        final Map<RequestProperty, String> headers;

        /**
         * List for file parts.
         */
        final List<FormPart<File>> fileParts;

        /**
         * List for JSONObject parts.
         */
        final List<FormPart<JSONObject>> jsonParts;

        /**
         * List for text parts.
         */
        final List<FormPart<String>> textParts;

        /**
         * Data for direct transfer.
         */
        final byte[] directData;

        /**
         * File transfer policy.
         */
        final FileTransferPolicy policy;

        private RequestConfig(RequestConfigBuilder builder) {
            useCaches = builder.useCaches;
            connectTimeout = builder.connectTimeout;
            readTimeout = builder.readTimeout;

            // Headers are wrapped read-only, and the part lists are the builder's own lists, not
            // copies.
            headers = Collections.unmodifiableMap(builder.headers);

            fileParts = builder.fileParts;
            jsonParts = builder.jsonParts;
            textParts = builder.textParts;
            directData = builder.directData;
            policy = builder.policy;
        }

        public static class RequestConfigBuilder {
            List<FormPart<File>> fileParts = new ArrayList<>();
            List<FormPart<JSONObject>> jsonParts = new ArrayList<>();
            List<FormPart<String>> textParts = new ArrayList<>();
            FileTransferPolicy policy;

            Map<RequestProperty, String> headers = new HashMap<>();

            byte[] directData;

            boolean useCaches = false;
            /**
             * Both timeouts default to 7000 ms.
             */
            int connectTimeout = 7000;
            int readTimeout = 7000;

            public RequestConfigBuilder() {
                fileParts.clear();
                jsonParts.clear();
                textParts.clear();
                directData = null;
                policy = FileTransferPolicy.NONE;

                // Defaults sent with every request unless replaced through setHeader.
                headers.put(RequestProperty.Connection, "Keep-Alive");
                headers.put(RequestProperty.Accept, jsonContentType);
                headers.put(RequestProperty.AcceptEncoding, "identity");
                headers.put(RequestProperty.AcceptCharset, "UTF-8");

            }

            public RequestConfigBuilder addFile(FormDataName partName, String filePath) {
                // A builder is either direct-transfer or form-based. Adding a form part after
                // setDirectData throws IllegalStateException.
                if (this.policy == FileTransferPolicy.DIRECT_TRANSFER) {
                    throw new IllegalStateException("You cannot add files as multipart/form-data");
                }
                fileParts.add(new FormPart<>(partName, new File(filePath), ContentType.JPEG));

                // The last add call decides the policy. For example, calling addJsonBody
                // afterwards switches to APPLICATION_JSON_DATA, and only jsonParts are then
                // written.
                policy = FileTransferPolicy.MULTIPART_FORM_DATA;

                return this;
            }

            public RequestConfigBuilder addJsonPart(FormDataName partName, JSONObject data) {
                if (this.policy == FileTransferPolicy.DIRECT_TRANSFER) {
                    throw new IllegalStateException("You cannot add JSONObject as multipart/form-data");
                }

                jsonParts.add(new FormPart<>(partName, data, ContentType.JSON));
                policy = FileTransferPolicy.MULTIPART_FORM_DATA;

                return this;
            }

            /**
             * Shares the jsonParts list with addJsonPart, but switches the whole body to raw JSON.
             */
            public RequestConfigBuilder addJsonBody(FormDataName partName, JSONObject data) {
                if (this.policy == FileTransferPolicy.DIRECT_TRANSFER) {
                    throw new IllegalStateException("You cannot add JSONObject as multipart/form-data");
                }

                jsonParts.add(new FormPart<>(partName, data, ContentType.JSON));
                policy = FileTransferPolicy.APPLICATION_JSON_DATA;

                return this;
            }

            public RequestConfigBuilder setHeader(RequestProperty key, String value) {
                headers.put(key, value);

                return this;
            }

            public RequestConfigBuilder addTextPart(FormDataName partName, String text) {
                if (this.policy == FileTransferPolicy.DIRECT_TRANSFER) {
                    throw new IllegalStateException("You cannot add String as multipart/form-data");
                }

                textParts.add(new FormPart<>(partName, text, ContentType.STRING));
                policy = FileTransferPolicy.MULTIPART_FORM_DATA;

                return this;
            }

            public RequestConfig build() {
                // Content-Type is set here so that it follows the final policy, overwriting any
                // value set earlier through setHeader.
                if (policy == FileTransferPolicy.MULTIPART_FORM_DATA) {
                    headers.put(RequestProperty.ContentType, multipartContentType);
                }

                if (policy == FileTransferPolicy.APPLICATION_JSON_DATA) {
                    headers.put(RequestProperty.ContentType, jsonContentType);
                }

                return new RequestConfig(this);
            }

            public RequestConfigBuilder setConnectTimeout(int connectTimeout) {
                this.connectTimeout = connectTimeout;

                return this;
            }

            public RequestConfigBuilder setDirectData(JSONObject data) {
                // Only multipart blocks this. An APPLICATION_JSON_DATA policy is simply replaced
                // by DIRECT_TRANSFER.
                if (this.policy == FileTransferPolicy.MULTIPART_FORM_DATA) {
                    throw new IllegalStateException("You cannot set file for direct transfer because type is already multipart/form-data");
                }

                if (directData != null) {
                    Log.w(logTag, "data for direct transfer was set, old data will be lost");
                }

                // Replaces any earlier data. Content-Length is the UTF-8 byte count, e.g.
                // {"a":"é"} is 9 chars but 10 bytes.
                directData = data.toString().getBytes(StandardCharsets.UTF_8);
                headers.put(RequestProperty.ContentType, ContentType.JSON.getString());
                headers.put(RequestProperty.ContentLength, Integer.toString(directData.length));

                policy = FileTransferPolicy.DIRECT_TRANSFER;
                return this;
            }

            public RequestConfigBuilder setReadTimeout(int readTimeout) {
                this.readTimeout = readTimeout;

                return this;
            }
        }
    }
}
