/*
 * Help entry whose title comes from TipsMap.getModeName with mode value 128 and whose body is the
 * wine description. Unlike the other entries here, it returns a real image, loaded from a drawable
 * resource on each call.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.TipsMap;

public class WineGuide implements HelpGuide {

    @Override
    public String getTitle(Context context) {
        return TipsMap.getModeName(context, 128);
    }

    @Override
    public String getContents(Context context) {
        return context.getString(R.string.help_wine_desc);
    }

    @Override
    public Drawable getDrawable(Context context) {
        return context.getDrawable(R.drawable.help_wine_img);
    }


}
