/*
 * Contract for one help entry: a title, body text and an optional image, each resolved against the
 * Context it is given.
 */
package com.samsung.android.visionintelligence.main.helpguide.howtouse.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface HelpGuide {

    String getTitle(Context context);

    String getContents(Context context);

    @Nullable
    Drawable getDrawable(Context context);

}
