package com.bumptech.glide;

import java.util.HashMap;
import java.util.Map;

/**
 * The usage-log event builder, moved into this package by the shrinker: set adds a field, setEventName names the
 * event and build builds the log ("t" "ev" and the time "ts" added, as the screen-view log of
 * UsageLogHelpers.setSAScreenId adds "t" "pv"). The kind passed in is the log type; the app builds only events (2).
 */
public final class EventLogBuilder {
    private final Map<String, String> params = new HashMap<>();

    public EventLogBuilder(int kind) {
    }

    public EventLogBuilder set(String key, String value) {
        params.put(key, value);
        return this;
    }

    public EventLogBuilder setEventName(String event) {
        params.put("en", event);
        return this;
    }

    public Map<String, String> build() {
        Map<String, String> log = new HashMap<>(params);
        log.put("t", "ev");
        log.put("ts", String.valueOf(System.currentTimeMillis()));
        return log;
    }
}
