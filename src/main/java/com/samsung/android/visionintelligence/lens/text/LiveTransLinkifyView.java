package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.view.View;

/**
 * The layer over the live translation preview that marks the links (phone numbers, addresses, URLs) found in the
 * frames. A tap on a link's thumbnail is handed to its OnThumbnailListener.
 */
public class LiveTransLinkifyView extends View {

    /** Told which link was tapped: its link type and its text. */
    public interface OnThumbnailListener {
        void doLinkWithThumbnail(int dataType, String data);
    }

    public LiveTransLinkifyView(Context context) {
        super(context);
    }
}
