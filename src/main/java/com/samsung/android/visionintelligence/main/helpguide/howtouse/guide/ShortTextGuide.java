/*
 * Help entry for the short text mode, returning the mode name and its tip from string resources
 * each time it is asked, with null in place of an image.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.samsung.android.visionintelligence.R;

public class ShortTextGuide implements HelpGuide {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.short_text_mode);
    }

    @Override
    public String getContents(Context context) {
        return context.getString(R.string.help_st_tip);
    }

    @Override
    public Drawable getDrawable(Context context) {
        return null;
    }


}
