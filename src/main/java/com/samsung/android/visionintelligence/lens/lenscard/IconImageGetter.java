/*
 * Gives Html the drawable for image tags whose source is exactly "icon". The drawable comes from
 * the resource id given at construction, loaded through the text view's context. Any other source,
 * or a missing context, yields null.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public final class IconImageGetter implements Html.ImageGetter {
    public final TextView textView;
    public final int iconRes;

    public IconImageGetter(final TextView textView, final int iconRes) {
        this.textView = textView;
        this.iconRes = iconRes;
    }

    @Override
    public final Drawable getDrawable(String source) {
        if (!source.equals("icon")) {
            return null;
        }
        final TextView textView = this.textView;
        if (textView.getContext() == null) {
            return null;
        }
        final Drawable drawable = textView.getContext().getDrawable(this.iconRes);
        if (drawable != null) {
            // Html needs bounds on the drawable to size it. The intrinsic size keeps the
            // resource's natural dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
