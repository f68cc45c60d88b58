/*
 * Help entry for the text reader mode, taking its title and tip text from string resources.
 * getDrawable returns null, so no picture is shown with this entry.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.samsung.android.visionintelligence.R;

public class QuickReaderGuide implements HelpGuide {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_reader_mode);
    }

    @Override
    public String getContents(Context context) {
        return context.getString(R.string.help_qr_tip);
    }

    @Override
    public Drawable getDrawable(Context context) {
        return null;
    }


}
