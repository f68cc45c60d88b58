package event;

import java.util.HashMap;

/**
 * Collects the keys of the settings-status values to send in one analytics event; each key maps
 * to the type of log it belongs to (1: settings status).
 */
public final class EventParamsBuilder {
    public final HashMap<String, String> map = new HashMap<>();
    public final int logType;

    public EventParamsBuilder(int logType) {
        this.logType = logType;
    }

    public EventParamsBuilder addKey(String key) {
        map.put(key, String.valueOf(logType));
        return this;
    }
}
