/*
 * Applies one map entry to a target chosen by kind. Kind 0 appends a string query parameter to a
 * Uri.Builder and skips null keys. Any other kind sets a request property on an HttpURLConnection,
 * using the string form of the enum key as the header name. HttpTransport.execute uses both kinds.
 */
package app.server;

import android.net.Uri;

import com.samsung.android.visionintelligence.connect.ServerConnection;

import java.net.HttpURLConnection;
import java.util.function.BiConsumer;

public final class ParamApplier implements BiConsumer {
    public final int kind;
    public final Object target;

    public ParamApplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object key, Object item) {
        switch (this.kind) {
            case 0:
                String name = (String) key;
                String value = (String) item;

                if (name != null) {
                    ((Uri.Builder) this.target).appendQueryParameter(name, value);
                }

                break;
            default:
                ServerConnection.RequestProperty property = (ServerConnection.RequestProperty) key;
                value = (String) item;

                name = property.getString();


                ((HttpURLConnection) this.target).setRequestProperty(name, value);

                break;
        }

    }
}
