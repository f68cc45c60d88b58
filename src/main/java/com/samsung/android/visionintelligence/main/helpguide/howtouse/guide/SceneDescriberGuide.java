/*
 * Help entry for the scene description mode. It resolves the mode name and its tip from string
 * resources on each call and offers no picture, since getDrawable always returns null.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.samsung.android.visionintelligence.R;

public class SceneDescriberGuide implements HelpGuide {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.scene_desc_mode);
    }

    @Override
    public String getContents(Context context) {
        return context.getString(R.string.help_sd_tip);
    }

    @Override
    public Drawable getDrawable(Context context) {
        return null;
    }


}
