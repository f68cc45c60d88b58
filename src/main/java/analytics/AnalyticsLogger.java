/*
 * Every method forwards its arguments unchanged to a single SAUtil call, and many names share the
 * same call, so several methods behave identically. Calls led by a screen id use
 * sendSAEventLogWithSpecificScreenId, other event calls use sendSAEventLog, and logScreen uses
 * setSAScreenId.
 */
package analytics;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

/**
 * The usage-logging calls under the names the lens, widget and service code use; each hands its log to SAUtil.
 * With a screen id first the event goes to that screen, else to the current one.
 */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void logScreen(String screenId, boolean sendScreenView) {
        SAUtil.setSAScreenId(screenId, sendScreenView);
    }

    public static void logEvent(String eventId) {
        SAUtil.sendSAEventLog(eventId);
    }

    /**
     * With two strings the first is the event id; the three-string overload below instead reads
     * its first argument as a screen id.
     */
    public static void logEvent(String eventId, String detail) {
        SAUtil.sendSAEventLog(eventId, detail);
    }

    public static void logEvent(String screenId, String eventId, String detail) {
        SAUtil.sendSAEventLogWithSpecificScreenId(screenId, eventId, detail);
    }

    /**
     * This is the same call as the three-string logEvent, sendEvent, sendEventLog and insertLog.
     */
    public static void logScreenEvent(String screenId, String eventId, String detail) {
        SAUtil.sendSAEventLogWithSpecificScreenId(screenId, eventId, detail);
    }

    public static void logStatus(String eventId, String detail) {
        SAUtil.sendSAEventLog(eventId, detail);
    }

    public static void sendEvent(String eventId) {
        SAUtil.sendSAEventLog(eventId);
    }

    public static void sendEvent(String eventId, String detail) {
        SAUtil.sendSAEventLog(eventId, detail);
    }

    public static void sendEvent(String screenId, String eventId, String detail) {
        SAUtil.sendSAEventLogWithSpecificScreenId(screenId, eventId, detail);
    }

    /**
     * Unlike the two-string logEvent and sendEvent, the first argument here is a screen id, not an
     * event id.
     */
    public static void sendEventLog(String screenId, String eventId) {
        SAUtil.sendSAEventLogWithSpecificScreenId(screenId, eventId);
    }

    public static void sendEventLog(String screenId, String eventId, String detail) {
        SAUtil.sendSAEventLogWithSpecificScreenId(screenId, eventId, detail);
    }

    /**
     * The count is passed on as a long, not as a text detail.
     */
    public static void sendEventLogCount(String screenId, String eventId, long count) {
        SAUtil.sendSAEventLogWithSpecificScreenId(screenId, eventId, count);
    }

    public static void insertEventLog(String eventId, String detail) {
        SAUtil.sendSAEventLog(eventId, detail);
    }

    public static void insertLog(String screenId, String eventId, String detail) {
        SAUtil.sendSAEventLogWithSpecificScreenId(screenId, eventId, detail);
    }
}
