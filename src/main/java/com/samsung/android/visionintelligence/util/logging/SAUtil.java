package com.samsung.android.visionintelligence.util.logging;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Usage logging. A screen id is set when a screen shows; events are logged against the current screen (or a given
 * one) with an optional detail text or a number. Each log is a map of the analytics fields ("t" type, "pn" screen,
 * "en" event, "ed" detail, "ev" value), written to logcat.
 */
public final class SAUtil {
    private static final String TAG = "SAUtil";
    private static volatile String screenId;

    private SAUtil() {
    }

    public static void setSAScreenId(String screenId) {
        setSAScreenId(screenId, true);
    }

    /** Makes screenId the current screen; with sendScreenView also logs that the screen was shown. */
    public static void setSAScreenId(String screenId, boolean sendScreenView) {
        SAUtil.screenId = screenId;
        if (sendScreenView) {
            Map<String, String> log = new LinkedHashMap<>();
            log.put("t", "pv");
            log.put("pn", screenId);
            send(log);
        }
    }

    public static void sendSAEventLog(String eventId) {
        sendEvent(screenId, eventId, null, null);
    }

    public static void sendSAEventLog(String eventId, String detail) {
        sendEvent(screenId, eventId, detail, null);
    }

    public static void sendSAEventLog(String eventId, long value) {
        sendEvent(screenId, eventId, null, value);
    }

    public static void sendSAEventLog(String eventId, String detail, long value) {
        sendEvent(screenId, eventId, detail, value);
    }

    public static void sendSAEventLogWithSpecificScreenId(String screenId, String eventId) {
        sendEvent(screenId, eventId, null, null);
    }

    public static void sendSAEventLogWithSpecificScreenId(String screenId, String eventId, String detail) {
        sendEvent(screenId, eventId, detail, null);
    }

    public static void sendSAEventLogWithSpecificScreenId(String screenId, String eventId, long value) {
        sendEvent(screenId, eventId, null, value);
    }

    private static void sendEvent(String screenId, String eventId, String detail, Long value) {
        if (eventId == null || eventId.isEmpty()) {
            Log.w(TAG, "event id is empty, screen " + screenId);
            return;
        }
        Map<String, String> log = new LinkedHashMap<>();
        log.put("t", "ev");
        if (screenId != null) {
            log.put("pn", screenId);
        }
        log.put("en", eventId);
        if (detail != null) {
            log.put("ed", detail);
        }
        if (value != null) {
            log.put("ev", String.valueOf(value));
        }
        send(log);
    }

    private static void send(Map<String, String> log) {
        Log.d(TAG, log.toString());
    }
}
