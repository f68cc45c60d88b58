/*
 * Runs text recognition for a captured frame. startDataUpdate stores a copy of the frame in the
 * mode data, reports loading, and calls requestOCR. requestOCR builds a fresh OCR helper for the
 * chosen provider and starts extraction. TextModeRequesterOcrListener then receives the outcome,
 * releases and clears the helper, and fills textModeData through the static accessors at the end.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.vision.feature.VisionFeatureConfig;
import app.vision.preview.PreviewRegion;

import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

public class TextModeRequester extends BaseModeRequester {
    private static final String TAG = "TextModeRequester";

    /**
     * One listener instance serves every request this requester makes.
     */
    private final OcrManager.OnOcrListener mOcrListener = new TextModeRequesterOcrListener(this);
    private TextOcrManagerBuildHelper mTextOcrMgrBuildHelper;

    private final TextModeData textModeData;
    public TextModeRequester(Context context, TextModeData data) {
        super(context, data);
        textModeData = data;
    }



    @Override
    public void startDataUpdate(Bitmap bitmap, PreviewRegion previewRegion) {
        Log.d(TAG, "startDataUpdate");
        // A recycled bitmap is not copied, so mData keeps whatever bitmap it held before.
        if (!bitmap.isRecycled()) {
            Bitmap captureBitmap = Bitmap.createBitmap(bitmap);
            ((TextModeData) mData).bitmap = captureBitmap;
        }

        // Without a preview region, no loading status is sent and no recognition starts.
        if (previewRegion != null) {
            onUpdateFinish(BaseModeData.Status.STATUS_LOADING);
            requestOCR(bitmap);
        }
    }

    @Override
    public void stopDataUpdate() {
        Log.d(TAG, "StopDataUpdate");
    }

    private void requestOCR(final Bitmap bitmap) {
        // OCR provider id handed to OcrManager.Builder
        int mOcrCp;

        // On-device recognition takes precedence with id 3. Otherwise the configured text provider
        // check picks 2 or 1.
        if(FeatureInitializer.onDeviceOcr) {
            mOcrCp = 3;
        } else {
            if (CscText.CP.BAIDU == VisionFeatureConfig.INSTANCE.getTextCp()) {
                mOcrCp = 2;
            } else {
                mOcrCp = 1;
            }
        }

        Log.d(TAG, "startRecognition from " + TAG + ", mOcrCp " + mOcrCp);
        // Each call replaces any earlier helper, and the listener later releases and nulls it.
        mTextOcrMgrBuildHelper = new TextOcrManagerBuildHelper(mContext, mOcrCp);
        mTextOcrMgrBuildHelper.setOnOcrlistener(mOcrListener);

        // Status is 1 while the request runs. The listener sets 2 when it ends, whether or not
        // text was found.
        textModeData.status = 1;

        if(FeatureInitializer.deepSkyTextSelection) {
            mTextOcrMgrBuildHelper.setRoiRect(null);
        }

        mTextOcrMgrBuildHelper.extractText(bitmap);
    }

    /**
     * These static accessors let the listener read and reset this requester's private state.
     */
    public static TextOcrManagerBuildHelper getTextOcrMgrBuildHelper(TextModeRequester requester) {
        return requester.mTextOcrMgrBuildHelper;
    }

    public static void clearTextOcrMgrBuildHelper(TextModeRequester requester) {
        requester.mTextOcrMgrBuildHelper = null;
    }

    public static TextModeData getTextModeData(TextModeRequester requester) {
        return requester.textModeData;
    }
}
