/*
 * Opens a URL in an external viewer through an ACTION_VIEW intent, after sending an analytics
 * event through SAUtil. If starting that activity throws, it starts a second ACTION_VIEW intent
 * aimed at a fixed app-detail page instead.
 */
package com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class OpenUrlUseCase {
    private Context context;

    public OpenUrlUseCase(Context context) {
        this.context = context;
    }

    public void launch(String url) {
        SAUtil.sendSAEventLogWithSpecificScreenId("331", "3313");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK allows startActivity to be called from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignore) {
            Intent receiver = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://apps.samsung.com/appquery/appDetail.as?appId=com.sec.android.app.sbrowser"));
            // The fallback start sits outside the try, so an exception thrown here reaches the
            // caller.
            receiver.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(receiver);
        }
    }
}
