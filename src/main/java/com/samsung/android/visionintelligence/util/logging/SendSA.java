/*
 * Turns a numeric mode into analytics calls through SAUtil: sendSAlogging sets a screen id and
 * logs event 1003 with the feature name, and sendSAlog logs only event 1501. Each method handles
 * its own set of modes, so 4, 9016, 9019 and 256 reach only sendSAlogging and 9020 reaches only
 * sendSAlog.
 */
package com.samsung.android.visionintelligence.util.logging;

public class SendSA {

    // Sets the analytics screen and logs the entered feature for the given mode.
    public static void sendSAlogging(int mode) {
        // The screen id is set before the event is sent for every matched mode; a mode not listed
        // here sends nothing at all.
        if (mode == 128) {
            SAUtil.setSAScreenId("500", false);
            SAUtil.sendSAEventLog("1003", "Wine");
        } else if (mode == 4) {
            SAUtil.setSAScreenId("400", false);
            SAUtil.sendSAEventLog("1003", "Text");
        } else if (mode == 9014) {
            SAUtil.setSAScreenId("200", false);
            SAUtil.sendSAEventLog("1003", "Shopping");
        } else if (mode == 2) {
            SAUtil.setSAScreenId("600", false);
            SAUtil.sendSAEventLog("1003", "QR code");
        } else if (mode == 9016) {
            SAUtil.setSAScreenId("902", false);
            SAUtil.sendSAEventLog("1003", "Scene describer");
        } else if (mode == 9017) {
            SAUtil.setSAScreenId("901", false);
            SAUtil.sendSAEventLog("1003", "Object identifier");
        } else if (mode == 9019) {
            SAUtil.setSAScreenId("904", false);
            SAUtil.sendSAEventLog("1003", "Color detector");
        } else if (mode == 9013 || mode == 256) {
            SAUtil.setSAScreenId("300", false);
            SAUtil.sendSAEventLog("1003", "Discovery");
        }
    }

    /**
     * Logs event 1501 with the feature name and leaves the screen id unchanged; the checks are
     * independent ifs, but no mode matches more than one, so one call sends at most one event.
     */
    public static void sendSAlog(int mode) {
        if (mode == 128) {
            SAUtil.sendSAEventLog("1501", "Wine");
        }
        if (mode == 9013) {
            SAUtil.sendSAEventLog("1501", "Discovery");
        }
        if (mode == 9014) {
            SAUtil.sendSAEventLog("1501", "Shopping");
        }
        if (mode == 2) {
            SAUtil.sendSAEventLog("1501", "QR code");
        }
        if (mode == 9017) {
            SAUtil.sendSAEventLog("1501", "Object identifier");
        }
        if (mode == 9020) {
            SAUtil.sendSAEventLog("1501", "Text reader");
        }
    }
}
