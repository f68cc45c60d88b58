/*
 * Requester that does no remote work: the error-taking startDataUpdate stores the cropped bitmap
 * in the inherited mode data and at once reports completion, while the Bundle overload and
 * stopDataUpdate do nothing.
 */
package com.samsung.android.visionintelligence.lens.data.cp.amazon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.amazon.AmazonModeData;

public class AmazonModeRequester extends BaseModeRequester {

    public AmazonModeRequester(Context context, BaseModeData data) {
        super(context, data);
    }

    @Override
    public void startDataUpdate(final Bitmap croppedDetectData, final Bundle additionalInfo) {

    }

    @Override
    public void startDataUpdate(final Bitmap croppedDetectData, viAIRinfo error) {
        ((AmazonModeData) mData).setData(croppedDetectData);
        onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
    }

    @Override
    public void stopDataUpdate() {

    }
}
