/*
 * Help entry that supplies only a title, the localized select-mode string; it has no contents text
 * and no image, so both of its other methods return null.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.samsung.android.visionintelligence.R;

public class AccessibilityModeText implements HelpGuide  {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.helpguide_select_mode);
    }

    @Override
    public String getContents(Context context) {
        return null;
    }

    @Override
    public Drawable getDrawable(Context context) {
        return null;
    }

}
