/*
 * Handles clicks on card views, and what it does depends on the type value given to the
 * constructor. With type 0 the target is a BaseViewCard: its vision mode is sent on its click
 * subject once its data is complete, and its full-view logging runs. With type 1 the target is an
 * ImageResult and its web search URL is opened. Any other type treats the target as a VideoModel
 * and opens its content URL. A target that does not match its type throws ClassCastException when
 * clicked.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.util.Log;
import android.view.View;

import com.samsung.android.visionintelligence.lens.data.cp.bing.ImageResult;
import com.samsung.android.visionintelligence.lens.data.cp.bing.VideoModel;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

public final class CardClickListener implements View.OnClickListener {
    public CardClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        int type = this.type;
        switch (type) {

            case 0:
                BaseViewCard baseViewCard = (BaseViewCard) target;
                Log.d(baseViewCard.logTag, "ClickView click");
                // The vision mode is sent only when data exists and its status is STATUS_COMPLETE.
                // A click before that still logs but sends nothing.
                if (baseViewCard.mData != null && baseViewCard.mData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
                    Integer visionMode = baseViewCard.mData.getVisionMode();
                    baseViewCard.clickSubject.onNext(visionMode);
                }

                // This runs for every type-0 click, whether or not the data is complete.
                baseViewCard.fullViewLogging();
                break;

            case 1:
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("310", "3324");
                com.bumptech.glide.VisionModeChecks.openWebUrl(view.getContext(), ((ImageResult) target).getWebSearchUrl());
                break;

            default:
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("310", "3326");
                com.bumptech.glide.VisionModeChecks.openWebUrl(view.getContext(), ((VideoModel) target).getContentUrl());
                break;
        }
    }

    public final int type;
    public final Object target;
}
