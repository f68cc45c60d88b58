package com.bumptech.glide;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

/**
 * App usage-logging shortcuts kept in this package: an event with its detail, a screen shown, and an
 * event logged against a given screen. They go to the app's SA logging (SAUtil).
 */
public final class AnalyticsUtil {
    private AnalyticsUtil() {
    }

    public static void logEvent(String eventId, String detail) {
        SAUtil.sendSAEventLog(eventId, detail);
    }

    public static void logScreen(String screenId, boolean sendScreenView) {
        SAUtil.setSAScreenId(screenId, sendScreenView);
    }

    public static void sendEvent(String screenId, String eventId) {
        SAUtil.sendSAEventLogWithSpecificScreenId(screenId, eventId);
    }
}
