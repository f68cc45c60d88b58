/*
 * Opens its URL when the view is clicked, after sending an SA event log. Type 0 logs one event id
 * and any other type logs a second one; the URL opening is the same in both cases.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.view.View;

public final class UrlClickListener implements View.OnClickListener {
    public UrlClickListener(String url, int type) {
        this.type = type;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        String url = this.url;
        switch (this.type) {
            case 0:
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("310", "3323");
                com.bumptech.glide.VisionModeChecks.openWebUrl(view.getContext(), url);
                break;
            default:
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("310", "3321");
                com.bumptech.glide.VisionModeChecks.openWebUrl(view.getContext(), url);
                break;
        }
    }

    public final int type;
    public final String url;
}
