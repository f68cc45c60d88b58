/*
 * Packs a recognition outcome into a Message whose what is 7072. It takes the same arguments as
 * AirRecognizer.AirDetectedListener.onPoseAir, and its Bundle holds a result code and, on success,
 * the payload.
 */
package com.samsung.android.visionintelligence.service.common;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

public class RecognitionHelper {
    private static final String TAG = "RecognitionHelper";

    public static Message getMessageOnPoseAir(int result, int[] modeArray, int intentType, Rect roiRect, String codeType, String codeText) {

        Log.v(TAG, "Air_Pose - getMessageOnPoseAir : " + result + ","
                + ((modeArray != null) ? modeArray.length : 0) + ","
                + intentType + "," + roiRect + "," + codeType + "," + codeText);

        // Any nonzero result collapses to 5, so a caller's 3 or 7 reaches the receiver as 5 and
        // the specific cause is lost.
        int resultcode = result == ServiceConstant.RECOG_RESULT_CODE_OK ? ServiceConstant.RECOG_RESULT_CODE_OK : ServiceConstant.RECOG_RESULT_CODE_RECOG_ERROR;

        Message message = Message.obtain();
        message.what = ServiceConstant.MSG_GET_RECOG_END;

        Bundle data = new Bundle();
        data.putInt(ServiceConstant.MSG_RESPONSE_RESULT_CODE, resultcode);

        // Failures carry only the result code. Modes, intent type, ROI and code strings are put in
        // only when the result is 0.
        if(resultcode == ServiceConstant.RECOG_RESULT_CODE_OK) {
            data.putIntArray(ServiceConstant.MSG_RESPONSE_AVAILABLE_MODE_ARRAY, modeArray);
            data.putInt(ServiceConstant.MSG_RESPONSE_INTENT_TYPE, intentType);
            data.putParcelable(ServiceConstant.MSG_RESPONSE_ROI_RECT, roiRect);

            data.putString(ServiceConstant.MSG_RESPONSE_CODE_TYPE, codeType);
            data.putString(ServiceConstant.MSG_RESPONSE_CODE_TEXT, codeText);
        }
        message.setData(data);
        return message;
    }
}
