package com.bumptech.glide;

import java.util.HashMap;
import java.util.Map;

/**
 * The usage-log event builder, moved into this package by the shrinker: b adds a field, c names the event and a
 * builds the log ("t" "ev" and the time "ts" added, as the screen-view log of e_2.setSAScreenId adds "t" "pv"). The
 * kind passed in is the log type; the app builds only events (2).
 */
public final class g {
    private final Map<String, String> params = new HashMap<>();

    public g(int kind) {
    }

    public g b(String key, String value) {
        params.put(key, value);
        return this;
    }

    public g c(String event) {
        params.put("en", event);
        return this;
    }

    public Map<String, String> a() {
        Map<String, String> log = new HashMap<>(params);
        log.put("t", "ev");
        log.put("ts", String.valueOf(System.currentTimeMillis()));
        return log;
    }
}
