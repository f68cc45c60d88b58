/*
 * Sends fixed text-mode events through SAUtil.sendSAEventLog, with one public static method for
 * each pairing of event kind and provider name, so callers pass no strings. The three private
 * helpers build the detail from the mode name, a comma and the provider name, and send it under id
 * 9501, 9503 or 9502. The web-page event instead sends the bare provider name under id 4005.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

public final class TextSALogHelper {

    private static final String SA_LOGGING_MODE_NAME = "Text";
    private static final String SA_LOGGING_CP_NAME_GOOGLE = "GOOGLE";
    private static final String SA_LOGGING_CP_NAME_BAIDU = "BAIDU";
    private static final String SA_LOGGING_CP_NAME_UTRANS = "UTRANS";
    private static final String SA_LOGGING_CP_NAME_OANDA = "Oanda";
    private static final String SA_LOGGING_CP_NAME_HEXUN = "Hexun";
    /**
     * Private, so this holder of static methods cannot be instantiated.
     */
    private TextSALogHelper() {
    }

    private static void loggingImageRecognition(final String cpName) {
        // With cpName "X" the detail reads "Text,X", which lets one event id carry both the mode
        // and the provider.
        String saLoggingDetail = SA_LOGGING_MODE_NAME + "," + cpName;
        SAUtil.sendSAEventLog("9501", saLoggingDetail);
    }

    private static void loggingNoResultFromCP(final String cpName) {
        String saLoggingDetail = SA_LOGGING_MODE_NAME + "," + cpName;
        SAUtil.sendSAEventLog("9503", saLoggingDetail);
    }

    private static void loggingResultFromCP(final String cpName) {
        String saLoggingDetail = SA_LOGGING_MODE_NAME + "," + cpName;
        SAUtil.sendSAEventLog("9502", saLoggingDetail);
    }

    public static void loggingGoToCPWebPage_Oanda() {
        // The detail here is the provider name alone, without the "Text," prefix that the helper
        // methods add.
        SAUtil.sendSAEventLog("4005", SA_LOGGING_CP_NAME_OANDA);
    }

    /**
     * Recognition events exist for only two provider names, while result and no-result events
     * exist for all five.
     */
    public static void loggingImageRecognition_Google() {
        loggingImageRecognition(SA_LOGGING_CP_NAME_GOOGLE);
    }

    public static void loggingImageRecognition_Baidu() {
        loggingImageRecognition(SA_LOGGING_CP_NAME_BAIDU);
    }

    public static void loggingNoResultFromCP_Google() {
        loggingNoResultFromCP(SA_LOGGING_CP_NAME_GOOGLE);
    }

    public static void loggingNoResultFromCP_Baidu() {
        loggingNoResultFromCP(SA_LOGGING_CP_NAME_BAIDU);
    }

    public static void loggingNoResultFromCP_Oanda() {
        loggingNoResultFromCP(SA_LOGGING_CP_NAME_OANDA);
    }

    public static void loggingNoResultFromCP_Utrans() {
        loggingNoResultFromCP(SA_LOGGING_CP_NAME_UTRANS);
    }

    public static void loggingNoResultFromCP_Hexun() {
        loggingNoResultFromCP(SA_LOGGING_CP_NAME_HEXUN);
    }

    public static void loggingResultFromCP_Google() {
        loggingResultFromCP(SA_LOGGING_CP_NAME_GOOGLE);
    }

    public static void loggingResultFromCP_Baidu() {
        loggingResultFromCP(SA_LOGGING_CP_NAME_BAIDU);
    }

    public static void loggingResultFromCP_Oanda() {
        loggingResultFromCP(SA_LOGGING_CP_NAME_OANDA);
    }

    public static void loggingResultFromCP_Utrans() {
        loggingResultFromCP(SA_LOGGING_CP_NAME_UTRANS);
    }

    public static void loggingResultFromCP_Hexun() {
        loggingResultFromCP(SA_LOGGING_CP_NAME_HEXUN);
    }
}
