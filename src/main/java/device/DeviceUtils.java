package device;

import org.json.JSONObject;

import java.util.Map;

/** Turns a usage-log detail map into the JSON text the log carries. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String toJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
