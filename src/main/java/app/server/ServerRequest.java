/*
 * Holds the settings that a RequestBuilder gathered, for HttpTransport.execute to read. The
 * headers are a read-only view of the builder's map and the part lists are the builder's own
 * instances, so the request reflects later changes to the builder. multipartContentType embeds
 * HttpTransport.boundary, and reading it first triggers HttpTransport's static initialisation.
 */
package app.server;

import com.samsung.android.visionintelligence.connect.ServerConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class ServerRequest {
    public final int connectTimeout;
    public final int readTimeout;
    public final ArrayList files;
    public final ArrayList textParts;
    public final ArrayList jsonParts;
    public final byte[] directData;
    public final ServerConnection.FileTransferPolicy policy;
    public final Map<ServerConnection.RequestProperty, String> headers;
    public static final String jsonContentType;

    static {
        jsonContentType = ServerConnection.ContentType.JSON.getString();
    }

    public static final String multipartContentType = "multipart/form-data; boundary=" + HttpTransport.boundary;

    public ServerRequest(RequestBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.headers = Collections.unmodifiableMap(builder.headers);
        this.files = builder.files;
        this.textParts = builder.textParts;
        this.jsonParts = builder.jsonParts;
        this.directData = builder.directData;
        this.policy = builder.policy;
    }
}
