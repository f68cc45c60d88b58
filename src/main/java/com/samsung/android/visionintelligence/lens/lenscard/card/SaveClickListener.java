/*
 * Shares the wine that the card currently shows as plain text through the system chooser. The text
 * holds the name and the page address, one per line, and the name also becomes the subject.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;

/**
 * The wine card's save button (kind 1): hands the shown wine (its name and page address) to an
 * app the user picks, to keep it there.
 */
public final class SaveClickListener implements View.OnClickListener {
    private static final String TAG = "SaveClickListener";
    public final WineCard card;
    public final int kind;

    public SaveClickListener(WineCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WineData wine = card.getShownWine();
        // When no wine is shown, the tap does nothing.
        if (wine == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (wine.productName != null) {
            text.append(wine.productName);
        }
        if (wine.pageUrl != null) {
            // A newline goes in only when both parts are present; with neither part, the shared
            // text is empty.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(wine.pageUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, wine.productName);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Context context = view.getContext();
        Intent chooser = Intent.createChooser(send, null);
        // A new task is needed when the view's context is not an activity, because starting an
        // activity from any other context requires one.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app to save the wine in: " + e.getMessage());
        }
    }
}
