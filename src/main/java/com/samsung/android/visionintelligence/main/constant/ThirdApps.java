package com.samsung.android.visionintelligence.main.constant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store product page of an app so it can be installed.
 */
public class ThirdApps {
    public static void installApps(Context context, String productId) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("samsungapps://ProductDetail/" + productId));
            intent.putExtra("type", "cover");
            // NEW_TASK lets a non-activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
