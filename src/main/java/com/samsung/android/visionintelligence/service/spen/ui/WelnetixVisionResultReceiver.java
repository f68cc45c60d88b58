/*
 * Handler that applies one transaction's replies to the UiController. Each receiver keeps the
 * transaction it was made for, and acts only while that same object is still the controller's
 * current transaction and the message's what is 7072, so replies for a superseded transaction are
 * dropped. A finish reply with code 0 closes the UI; a recognize reply is stored as the
 * transaction's RecognitionResult before onFinishRecognization is called.
 */
package com.samsung.android.visionintelligence.service.spen.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.service.spen.util.WelnetixTransaction;
import com.samsung.android.visionintelligence.service.util.RecognitionResult;

public class WelnetixVisionResultReceiver extends Handler {

    private final static String TAG = "[WelnetixSPen]_" + WelnetixVisionResultReceiver.class.getSimpleName();

    public WelnetixTransaction mLocalWelnetixTransaction = null;
    public UiController mUiController = null;

    public WelnetixVisionResultReceiver(WelnetixTransaction welnetixTransaction, UiController uiController) {
        mLocalWelnetixTransaction = welnetixTransaction;
        mUiController = uiController;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        WelnetixTransaction currentTransaction = mUiController.getWelnetixTransaction();

        // 7072: result message for the current transaction
        if (mLocalWelnetixTransaction == currentTransaction
                && message.what == 7072) {

            Bundle bundle = message.getData();
            // Missing keys fall back to -1, which matches neither command nor the success code 0,
            // so such a bundle changes nothing.
            int request = bundle.getInt("REQEUST_COMMAND", -1);
            int resultCode = bundle.getInt("RESPONSE_RESULT_CODE", -1);

            // 9002: finish command, 9001: recognize command
            if (request == 9002) {
                if (resultCode == 0) {
                    Log.d(TAG, "onFinishIntelligenceVision");
                    mUiController.finishUi(UiController.CloseType.CLOSE);
                }
            } else if (request == 9001) {
                int responseIntentType = bundle.getInt("RESPONSE_INTENT_TYPE", 0);
                int[] responseModeArray = bundle.getIntArray("RESPONSE_AVAILABLE_MODE_ARRAY");
                Rect responseROIRect = bundle.getParcelable("RESPONSE_ROI_RECT");
                String responseCodeType = bundle.getString("RESPONSE_CODE_TYPE");
                String responseCodeText = bundle.getString("RESPONSE_CODE_TEXT");

                Log.d(TAG, "handleMessage : responseIntentType : " + responseIntentType
                        + " responseModeArray : " + responseModeArray
                        + " responseROIRect : " + responseROIRect
                        + " responseCodeType : " + responseCodeType
                        + " responseCodeText : " + responseCodeText
                );

                // An ROI already set on the transaction takes priority over the rect sent back in
                // the reply; the reply's rect is used only when the transaction has none.
                if (currentTransaction.getROIRect() != null) {
                    currentTransaction.mResult = new RecognitionResult(currentTransaction.getROIRect(),
                            responseIntentType, responseModeArray, responseCodeType, responseCodeText);
                } else {
                    currentTransaction.mResult = new RecognitionResult(responseROIRect,
                            responseIntentType, responseModeArray, responseCodeType, responseCodeText);
                }

                mUiController.onFinishRecognization();
            }
        }
    }
}
