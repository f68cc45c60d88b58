/*
 * Holds a form field name, its value and its content type in final fields; HttpTransport casts
 * value to File, String or JSONObject according to the list the part is in.
 */
package app.server;

import com.samsung.android.visionintelligence.connect.ServerConnection;

public final class FormPart {
    public final Object value;
    public final ServerConnection.FormDataName name;
    public final ServerConnection.ContentType contentType;

    public FormPart(ServerConnection.FormDataName name, Object value, ServerConnection.ContentType contentType) {
        super();
        this.name = name;
        this.value = value;
        this.contentType = contentType;
    }
}
