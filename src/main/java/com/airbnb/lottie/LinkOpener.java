package com.airbnb.lottie;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * App class moved into this package by the shrinker (not Lottie's): opens the links of the image search results (an
 * item's object url, the search's own page) in the app that handles them, from context.
 */
public final class LinkOpener {
    public Context context;

    /** An empty url, or one no installed app can open, is only logged. */
    public final void openUrl(String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            Log.w("j", "no link to open");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e("j", "no activity for " + url + ": " + ex.getMessage());
        }
    }
}
