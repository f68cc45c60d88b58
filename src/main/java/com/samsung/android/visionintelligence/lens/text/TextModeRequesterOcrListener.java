/*
 * Takes the OCR outcome for one TextModeRequester and releases and forgets the helper that
 * produced it. It writes the result into the requester's TextModeData and the shared
 * TextDataTempRepo, then reports the update. Success stores the text, its dominant language and
 * error code 0 with STATUS_COMPLETE. Failure stores empty text, a null language and the error code
 * with STATUS_NORESULT, and toasts for some codes.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;
import com.samsung.android.visionintelligence.lens.text.util.OcrResultParsingUtil;

class TextModeRequesterOcrListener implements OcrManager.OnOcrListener {
    final TextModeRequester requester;

    public TextModeRequesterOcrListener(TextModeRequester requester) {
        this.requester = requester;
    }

    private void networkErrorToast() {
        Toast.makeText(requester.mContext, R.string.check_network_connetion, Toast.LENGTH_SHORT).show();
    }

    private void serverErrorToast() {
        Toast.makeText(requester.mContext, R.string.check_server_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static wrappers let other classes in the package reach the private toast methods.
     */
    static void showNetworkErrorToast(TextModeRequesterOcrListener listener) {
        listener.networkErrorToast();
    }

    static void showServerErrorToast(TextModeRequesterOcrListener listener) {
        listener.serverErrorToast();
    }

    /**
     * Toasts are posted to the main looper, so this callback can run on any thread. Code 1003
     * gives the network message, 1004 and 1005 give the server message, and any other code shows
     * nothing.
     */
    private void ocrErrorToast(int errCode) {
        switch (errCode) {
            case 1003:
                new Handler(Looper.getMainLooper()).post(this::networkErrorToast);
                break;
            case 1004:
            case 1005:
                new Handler(Looper.getMainLooper()).post(this::serverErrorToast);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOcrComplete(OcrResult ocrResult) {
        final String recognizedText = OcrResultParsingUtil.getRecognizedText(ocrResult, null);
        final Pair<String, Double> dominantLangCode = OcrResultParsingUtil.getDominantLangCode(ocrResult, null);
        Log.d("TextModeRequester", "onOcrComplete[" + dominantLangCode + "] " + recognizedText);
        // The helper is released and nulled here, so a later callback for the same request finds
        // none and logs instead of releasing twice.
        if (TextModeRequester.getTextOcrMgrBuildHelper(requester) != null) {
            TextModeRequester.getTextOcrMgrBuildHelper(requester).releaseBuilder();
            TextModeRequester.clearTextOcrMgrBuildHelper(requester);
        } else {
            Log.e("TextModeRequester", "mOcrMgrBuilder==null, where does onOcrComplete come?");
        }
        TextModeRequester.getTextModeData(requester).recognizedText = recognizedText;
        // The words read are what the translate page (SimpleViewPageFragment) starts from.
        TextModeRequester.getTextModeData(requester).srcText = recognizedText;
        // Status 2 is written on both paths, so it marks a finished request. An error code of 0 is
        // what separates success.
        TextModeRequester.getTextModeData(requester).status = 2;
        TextModeRequester.getTextModeData(requester).errorCode = 0;
        TextModeRequester.getTextModeData(requester).dominantLangCode = dominantLangCode;
        // The shared result is stored before onUpdateFinish, so anything reacting to that update
        // can already read it.
        TextDataTempRepo.setOcrResult(ocrResult);
        requester.onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
    }

    @Override
    public void onOcrFail(int errCode) {
        Log.d("TextModeRequester", "onOcrFail errCode " + errCode);
        if (TextModeRequester.getTextOcrMgrBuildHelper(requester) != null) {
            TextModeRequester.getTextOcrMgrBuildHelper(requester).releaseBuilder();
            TextModeRequester.clearTextOcrMgrBuildHelper(requester);
        }

        ocrErrorToast(errCode);

        TextModeRequester.getTextModeData(requester).recognizedText = "";
        TextModeRequester.getTextModeData(requester).dominantLangCode = null;
        TextModeRequester.getTextModeData(requester).status = 2;
        TextModeRequester.getTextModeData(requester).errorCode = errCode;
        // Clearing the shared result stops it from keeping an earlier request's result.
        TextDataTempRepo.setOcrResult(null);
        requester.onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
    }
}
