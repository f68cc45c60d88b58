/*
 * Sends the text lens's analytics events through SAUtil.sendSAEventLog, with one static method for
 * each pair of event and content provider. Private helpers for 9501, 9502 and 9503 build the
 * "Text,<cp>" detail, and the public wrappers only pick the provider name. The other methods build
 * their detail inline. The image-recognition methods send two events in order: 9501 first, then
 * 9504 carrying the result. No state is kept, so callers need no call order.
 */
package com.samsung.android.visionintelligence.lens.text.logging;


/**
 * Each public method passes a fixed numeric code and a detail string to SAUtil.sendSAEventLog. Detail formats
 * differ by code: 9501–9503 use "Text,<cp>" with no space; 9504 and 9505 use ", " separators.
 */
public final class TextSALogHelper {
    /**
     * These strings are sent verbatim as the provider part of the detail, so their case matters
     * ("Hexun" versus "BAIDU"). Several methods below use the literals "BAIDU", "GOOGLE" and
     * "VISIONCLOUD" instead of these constants, so editing a constant here changes only the events
     * that reference it.
     */
    private static final String SA_LOGGING_CP_NAME_BAIDU = "BAIDU";
    private static final String SA_LOGGING_CP_NAME_GOOGLE = "GOOGLE";
    private static final String SA_LOGGING_CP_NAME_HEXUN = "Hexun";
    private static final String SA_LOGGING_CP_NAME_OANDA = "Oanda";
    private static final String SA_LOGGING_CP_NAME_UTRANS = "UTRANS";
    private static final String SA_LOGGING_CP_NAME_VISIONCLOUD = "VISIONCLOUD";
    private static final String SA_LOGGING_MODE_NAME = "Text";

    /**
     * Code 4005 takes the bare provider name as its detail, with no "Text," prefix.
     */
    public static void loggingGoToCPWebPage_Oanda() {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4005", SA_LOGGING_CP_NAME_OANDA);
    }

    /**
     * For "BAIDU" the detail becomes "Text,BAIDU".
     */
    private static void loggingImageRecognition(String cpName) {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9501", "Text," + cpName);
    }

    /**
     * Two events go out: 9501 first, then 9504. The result is concatenated as is, so a null result
     * logs "BAIDU, null".
     */
    public static void loggingImageRecognition_Baidu(String result) {
        loggingImageRecognition(SA_LOGGING_CP_NAME_BAIDU);
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9504", "BAIDU, " + result);
    }

    public static void loggingImageRecognition_Google(String result) {
        loggingImageRecognition(SA_LOGGING_CP_NAME_GOOGLE);
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9504", "GOOGLE, " + result);
    }

    /**
     * Only the code separates this no-result event (9503) from the result event (9502) below; both
     * use the same "Text,<cp>" detail.
     */
    private static void loggingNoResultFromCP(String cpName) {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9503", "Text," + cpName);
    }

    public static void loggingNoResultFromCP_Baidu() {
        loggingNoResultFromCP("BAIDU");
    }

    public static void loggingNoResultFromCP_Google() {
        loggingNoResultFromCP("GOOGLE");
    }

    public static void loggingNoResultFromCP_Hexun() {
        loggingNoResultFromCP(SA_LOGGING_CP_NAME_HEXUN);
    }

    public static void loggingNoResultFromCP_Oanda() {
        loggingNoResultFromCP(SA_LOGGING_CP_NAME_OANDA);
    }

    public static void loggingNoResultFromCP_Utrans() {
        loggingNoResultFromCP(SA_LOGGING_CP_NAME_UTRANS);
    }

    private static void loggingResultFromCP(String cpName) {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9502", "Text," + cpName);
    }

    public static void loggingResultFromCP_Baidu() {
        loggingResultFromCP("BAIDU");
    }

    public static void loggingResultFromCP_Google() {
        loggingResultFromCP("GOOGLE");
    }

    public static void loggingResultFromCP_Hexun() {
        loggingResultFromCP(SA_LOGGING_CP_NAME_HEXUN);
    }

    public static void loggingResultFromCP_Oanda() {
        loggingResultFromCP(SA_LOGGING_CP_NAME_OANDA);
    }

    public static void loggingResultFromCP_Utrans() {
        loggingResultFromCP(SA_LOGGING_CP_NAME_UTRANS);
    }

    /**
     * For lang1 "en" and lang2 "ko" the detail is "BAIDU, en, ko"; the same layout applies to the
     * Google and VisionCloud variants.
     */
    public static void loggingTranslation_Baidu(String lang1, String lang2) {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9505", "BAIDU, " + lang1 + ", " + lang2);
    }

    public static void loggingTranslation_Google(String lang1, String lang2) {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9505", "GOOGLE, " + lang1 + ", " + lang2);
    }

    public static void loggingTranslation_VisionCloud(String lang1, String lang2) {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9505", "VISIONCLOUD, " + lang1 + ", " + lang2);
    }
}
