/*
 * Help entry for the color detection mode. Its title is the localized mode name and its body is a
 * color tip string; it has no image, since getDrawable returns null.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.samsung.android.visionintelligence.R;

public class ColorDetector implements HelpGuide {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.colordetection_mode);
    }

    @Override
    public String getContents(Context context) {
        return context.getString(R.string.help_colortip);
    }

    @Override
    public Drawable getDrawable(Context context) {
        return null;
    }


}
