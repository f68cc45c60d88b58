/*
 * Collects parts, headers, timeouts and a transfer policy, then turns them into a ServerRequest
 * for HttpTransport. Adding a file switches the policy to multipart, and setting JSON switches it
 * to direct transfer. Each of these throws once the other mode has been chosen, so one request
 * cannot mix them.
 */
package app.server;

import android.util.Log;

import com.samsung.android.visionintelligence.connect.ServerConnection;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class RequestBuilder {
    public final ArrayList files = new ArrayList();
    public final ArrayList textParts = new ArrayList();
    public final ArrayList jsonParts = new ArrayList();
    public final HashMap headers = new HashMap();
    public ServerConnection.FileTransferPolicy policy;
    public byte[] directData;
    /**
     * Both timeouts are in milliseconds and default to seven seconds.
     */
    public int connectTimeout = 7000;
    public int readTimeout = 7000;

    public RequestBuilder() {
        this.files.clear();
        this.textParts.clear();
        this.jsonParts.clear();
        this.directData = null;
        this.policy = ServerConnection.FileTransferPolicy.NONE;

        // These are defaults only, since setHeader with the same property replaces the single
        // value the map keeps.
        this.headers.put(ServerConnection.RequestProperty.Connection, "Keep-Alive");
        this.headers.put(ServerConnection.RequestProperty.Accept, ServerRequest.jsonContentType);
        this.headers.put(ServerConnection.RequestProperty.AcceptEncoding, "identity");
        this.headers.put(ServerConnection.RequestProperty.AcceptCharset, "UTF-8");
    }

    public final void addFile(ServerConnection.FormDataName name, String file) {
        if (this.policy == ServerConnection.FileTransferPolicy.DIRECT_TRANSFER) {
            throw new IllegalStateException("You cannot add files as multipart/form-data");
        }

        // Every file is labelled JPEG whatever it contains, and the path is not checked here;
        // writeFilePart checks it at send time.
        this.files.add(new FormPart(name, new File(file), ServerConnection.ContentType.JPEG));
        this.policy = ServerConnection.FileTransferPolicy.MULTIPART_FORM_DATA;
    }

    public final void setHeader(ServerConnection.RequestProperty name, String value) {
        this.headers.put(name, value);
    }

    public final ServerRequest build() {
        // The policy at build time decides the Content-Type and overrides any earlier value. The
        // lists and the header map are passed on without being copied, so later changes to this
        // builder still show in the built request.
        if (this.policy ==  ServerConnection.FileTransferPolicy.MULTIPART_FORM_DATA) {
            this.headers.put(ServerConnection.RequestProperty.ContentType, ServerRequest.multipartContentType);
        }

        if (this.policy == ServerConnection.FileTransferPolicy.APPLICATION_JSON_DATA) {
            this.headers.put(ServerConnection.RequestProperty.ContentType, ServerRequest.jsonContentType);
        }

        return new ServerRequest(this);
    }

    public final void setJsonData(JSONObject data) {
        if (this.policy == ServerConnection.FileTransferPolicy.MULTIPART_FORM_DATA) {
            throw new IllegalStateException("You cannot set file for direct transfer because type is already multipart/form-data");
        }

        if (this.directData != null) {
            Log.w("f", "data for direct transfer was set, old data will be lost");
        }

        // Content-Length counts UTF-8 bytes, not chars: {"a":"é"} has 9 chars but 10 bytes.
        // Calling this again replaces both the data and the headers.
        this.directData = data.toString().getBytes(StandardCharsets.UTF_8);

        this.headers.put(ServerConnection.RequestProperty.ContentType, ServerConnection.ContentType.JSON.getString());
        this.headers.put(ServerConnection.RequestProperty.ContentLength, Integer.toString(this.directData.length));

        this.policy = ServerConnection.FileTransferPolicy.DIRECT_TRANSFER;
    }
}
