/*
 * Fills QRModeData synchronously. It stores a bitmap made from the frame when the frame is not
 * recycled, plus the decoded QR text when airInfo is present. It then always reports
 * STATUS_COMPLETE, even if neither step ran. Stop and the Bundle overload do nothing because no
 * background work is started.
 */
package com.samsung.android.visionintelligence.lens.data.cp.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.qr.QRModeData;

public class QRModeRequester extends BaseModeRequester {


    public QRModeRequester(Context context, QRModeData data) {
        super(context, data);
    }

    @Override
    public void startDataUpdate(Bitmap bitmap, viAIRinfo airInfo) {
        // A recycled frame skips this step, leaving whatever image mData held before.
        if (bitmap.isRecycled() == false) {
            Bitmap qrInfoImg = Bitmap.createBitmap(bitmap);
            ((QRModeData) mData).setData(qrInfoImg);
        }

        if (airInfo != null) {
            String text = airInfo.getQrcode().text;
            ((QRModeData) mData).setText(text);
        }

        onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
    }

    @Override
    public void startDataUpdate(Bitmap bitmap, Bundle boundbox) {}

    @Override
    public void stopDataUpdate() {}
}
