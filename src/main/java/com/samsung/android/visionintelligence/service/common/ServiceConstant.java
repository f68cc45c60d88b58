/*
 * Holds the result codes, the message what and the response Bundle keys that RecognitionHelper
 * writes. The values equal their SPenConstants counterparts, so either class can read the other's
 * messages.
 */
package com.samsung.android.visionintelligence.service.common;

public class ServiceConstant {

    public static final int RECOG_RESULT_CODE_OK = 0;
    public static final int RECOG_RESULT_CODE_RECOG_ERROR = 5;

    public static final int MSG_GET_RECOG_END = 7072;

    public static final String MSG_RESPONSE_RESULT_CODE = "RESPONSE_RESULT_CODE";
    public static final String MSG_RESPONSE_AVAILABLE_MODE_ARRAY = "RESPONSE_AVAILABLE_MODE_ARRAY";
    public static final String MSG_RESPONSE_INTENT_TYPE = "RESPONSE_INTENT_TYPE";
    public static final String MSG_RESPONSE_ROI_RECT = "RESPONSE_ROI_RECT";
    public static final String MSG_RESPONSE_CODE_TYPE = "RESPONSE_CODE_TYPE";
    public static final String MSG_RESPONSE_CODE_TEXT = "RESPONSE_CODE_TEXT";
}
