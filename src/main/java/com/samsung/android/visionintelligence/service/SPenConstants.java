/*
 * Declares the integer and string constants shared by the recognition message exchange: result
 * codes, Message what values, Bundle keys for requests and responses, request command codes and
 * thread names. The response keys and the values 0, 5 and 7072 match ServiceConstant, so a Message
 * built by RecognitionHelper can be read with these names.
 */
package com.samsung.android.visionintelligence.service;

public class SPenConstants {
    /**
     * RECOG_ result codes. OK (0) and RECOG_ERROR (5) are the only two values RecognitionHelper
     * can put in a response.
     */
    public static final int RECOG_RESULT_CODE_OK = 0;
    public static final int RECOG_RESULT_CODE_RECOG_CANCEL = 1;
    public static final int RECOG_RESULT_CODE_INVALID_PARAM = 2;
    public static final int RECOG_RESULT_CODE_TOO_LARGET_IMAGE = 3;
    public static final int RECOG_RESULT_CODE_INVALID_PATH = 4;
    public static final int RECOG_RESULT_CODE_RECOG_ERROR = 5;
    public static final int RECOG_RESULT_CODE_INVALID_COMMAND = 6;
    public static final int RECOG_RESULT_CODE_PROCESS_ERROR = 7;
    public static final int RECOG_RESULT_CODE_PERMISSION_CHECKING = 8;
    public static final int RECOG_RESULT_CODE_PERMISSION_OK = 9;
    public static final int RECOG_RESULT_CODE_PERMISSION_DENY = 10;
    public static final int RECOG_RESULT_CODE_NEED_INTRO = 11;
    public static final int RECOG_RESULT_CODE_NEED_ACCOUNT = 12;
    public static final int RECOG_RESULT_CODE_WAIT_AIR = 20;
    public static final int RECOG_RESULT_CODE_OK_START_INTENT = 21;

    /**
     * A second result-code set with its own numbering. Here 5 is PERMISSION_CHECKING rather than
     * RECOG_ERROR, and PERMISSION_DENY is 7 rather than 10, so a code has to be read against the
     * set its sender used.
     */
    public static final int RECOGN_RESULT_CODE_OK = 0;
    public static final int RECOGN_RESULT_CODE_INVALID_PATH = 1;
    public static final int RECOGN_RESULT_CODE_RECOG_ERROR = 2;
    public static final int RECOGN_RESULT_CODE_INVALID_COMMAND = 3;
    public static final int RECOGN_RESULT_CODE_PROCESS_ERROR = 4;
    public static final int RECOGN_RESULT_CODE_PERMISSION_CHECKING = 5;
    public static final int RECOGN_RESULT_CODE_PERMISSION_OK = 6;
    public static final int RECOGN_RESULT_CODE_PERMISSION_DENY = 7;
    public static final int RECOGN_RESULT_CODE_NEED_ACCOUNT = 9;

    /**
     * Message what values. END (7072) is the what that RecognitionHelper sets on every result
     * message.
     */
    public static final int MSG_GET_RECOG_START = 7071;
    public static final int MSG_GET_RECOG_END = 7072;

    public static final String MSG_REQUEST_COMMAND = "REQEUST_COMMAND";
    public static final String MSG_REQUEST_FILEPATH = "REQUEST_FILEPATH";
    public static final String MSG_REQUEST_IMAGE_WIDTH = "REQUEST_IMAGE_WIDTH";
    public static final String MSG_REQUEST_IMAGE_HEIGHT = "REQUEST_IMAGE_HEIGHT";
    public static final String MSG_REQUEST_POINTER_X = "REQUEST_POINTER_X";
    public static final String MSG_REQUEST_POINTER_Y = "REQUEST_POINTER_Y";
    public static final String MSG_REQUEST_ROI_RECT = "REQUEST_ROI_RECT";
    public static final String MSG_REQUEST_SELECTION_MODE = "REQUEST_SELECTION_MODE";
    public static final String MSG_REQUEST_INTENT_TYPE = "REQUEST_INTENT_TYPE";
    public static final String MSG_REQUEST_CODE_TYPE = "REQUEST_CODE_TYPE";
    public static final String MSG_REQUEST_CODE_TEXT = "REQUEST_CODE_TEXT";

    public static final int REQUEST_CAPTURE_ERROR = 9000;
    /**
     * Command codes are offsets from 9000: check intent type is 9001, start intent type 9002, open
     * settings 9005 and check for camera 9006.
     */
    public static final int REQUEST_COMMAND_CHECK_INTENT_TYPE = REQUEST_CAPTURE_ERROR + 1;
    public static final int REQUEST_COMMAND_START_INTENT_TYPE = REQUEST_CAPTURE_ERROR + 2;
    public static final int REQUEST_COMMAND_OPEN_SETTINGS_MENU = REQUEST_CAPTURE_ERROR + 5;
    public static final int REQUEST_COMMAND_CHECK_INTENT_TYPE_FOR_CAMERA = REQUEST_CAPTURE_ERROR + 6;

    /**
     * Response Bundle keys. The mode array key holds an int[] and the ROI key a Parcelable Rect,
     * matching how RecognitionHelper fills them.
     */
    public static final String MSG_RESPONSE_RESULT_CODE_STR = "RESPONSE_RESULT_CODE";
    public static final String MSG_RESPONSE_MODE_ARRAY_STR = "RESPONSE_AVAILABLE_MODE_ARRAY";
    public static final String MSG_RESPONSE_INTENT_TYPE_STR = "RESPONSE_INTENT_TYPE";
    public static final String MSG_RESPONSE_ROI_RECT_STR = "RESPONSE_ROI_RECT";
    public static final String MSG_RESPONSE_CODE_TYPE = "RESPONSE_CODE_TYPE";
    public static final String MSG_RESPONSE_CODE_TEXT = "RESPONSE_CODE_TEXT";

    public static final String THREAD_NAME_RECOG_INTENT_PATH = "WelnetixVisionRecogIntentThread";
    public static final String THREAD_NAME_START_INTENT_PATH = "WelnetixVisionStartIntentThread";
}
