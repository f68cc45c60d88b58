/*
 * Stand-in for Tencent's TMS SDK context (tmsdk.common.TMSDKContext), which sets up its cloud URL check. Here
 * set-up always succeeds and the check runs on this machine (see tmsdk.fg.module.urlcheck.UrlCheckManager).
 */
package tmsdk.common;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class TMSDKContext {
    private static boolean logEnabled;
    private static boolean autoConnection;
    private static HashMap<String, String> config = new HashMap<>();

    private TMSDKContext() {
    }

    public static void setTMSDKLogEnable(boolean enable) {
        logEnabled = enable;
    }

    public static void setAutoConnectionSwitch(boolean enable) {
        autoConnection = enable;
    }

    /** Takes the app's configuration (the config callback may add to an empty one) and reports success. */
    public static boolean init(Context context, Object secureService, ITMSApplicaionConfig appConfig) {
        config = appConfig != null ? appConfig.config(new HashMap<>()) : new HashMap<>();
        if (logEnabled) {
            Log.d("TMSDKContext", "init, auto connection " + autoConnection + ", config " + config);
        }
        return context != null;
    }
}
