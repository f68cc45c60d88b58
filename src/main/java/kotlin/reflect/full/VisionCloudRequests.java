package kotlin.reflect.full;

import android.text.TextUtils;

import androidx.core.util.InfoRecord;

import app.server.HttpTransport;
import app.server.ServerRequest;

import com.samsung.android.visionintelligence.connect.ServerConnection;
import com.samsung.android.visionintelligence.connect.VisionCloudServerConnection;
import com.samsung.android.visionintelligence.lens.data.LensServer;

import java.io.IOException;
import java.util.HashMap;

/**
 * App helpers kept in this package: a Vision Cloud request (the HTTP call with the server type's
 * appid parameter added, answering the status code and the re-serialized JSON body, like
 * VisionCloudServerConnection.request) and the name a launch mode goes by in module tags.
 */
public final class VisionCloudRequests {
    private VisionCloudRequests() {
    }

    public static InfoRecord request(VisionCloudServerConnection.ServerType serverType, ServerConnection.Method method, String url,
            HashMap params, ServerRequest request) throws IOException {
        HashMap query = params == null ? new HashMap() : new HashMap(params);
        String appIdKey = VisionCloudServerConnection.ParamKey.APP_ID.getString();
        if (!query.containsKey(appIdKey)) {
            String appId = request != null ? request.headers.get(ServerConnection.RequestProperty.VisionCloud_AppId) : null;
            query.put(appIdKey, TextUtils.isEmpty(appId) ? serverType.getAppID() : appId);
        }
        InfoRecord response = HttpTransport.execute(method, LensServer.rewrite(url), query, request);
        return new InfoRecord(response.number, VisionCloudServerConnection.formatJsonResponse((String) response.extra, true));
    }

    /** A launch mode's name in module tags: its number. */
    public static String launchModeName(int launchMode) {
        return Integer.toString(launchMode);
    }
}
