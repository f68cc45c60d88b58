/*
 * Help entry whose title comes from TipsMap.getModeName with mode value 2 rather than from a
 * string resource, so it follows that lookup. The body is the QR description string and the image
 * is null.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.TipsMap;

public class QRGuide implements HelpGuide {
    @Override
    public String getTitle(Context context) {
        return TipsMap.getModeName(context, 2);
    }

    @Override
    public String getContents(Context context) {
        return context.getString(R.string.help_qr_desc);
    }

    @Override
    public Drawable getDrawable(Context context) {
        return null;
    }


}
