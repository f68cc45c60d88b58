/*
 * Help entry for the discover feature, returning its localized title and description strings from
 * resources. It has no picture, so callers get null from getDrawable and must handle that.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.samsung.android.visionintelligence.R;

public class DiscoverGuide implements HelpGuide {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.help_discover_title);
    }

    @Override
    public String getContents(Context context) {
        return context.getString(R.string.help_discover_desc);
    }

    @Override
    public Drawable getDrawable(Context context) {
        return null;
    }

}
