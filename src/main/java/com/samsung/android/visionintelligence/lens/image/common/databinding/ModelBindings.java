/*
 * Data-binding adapters for image views and a selectable layout. One sets an image from a resource
 * id. One loads a URL asynchronously through Picasso into a clipped view. One switches a layout's
 * background and spoken description on a boolean.
 */
package com.samsung.android.visionintelligence.lens.image.common.databinding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.BindingAdapter;

import com.squareup.picasso.Picasso;

public class ModelBindings {

    @BindingAdapter("drawable")
    public static void loadImage(ImageView view, int drawable) {
        view.setImageResource(drawable);
    }

    @BindingAdapter(value = {"imageUrl", "error"})
    public static void loadImage(ImageView imageView, String url,
                                 Drawable errorDrawable) {
        // The background is set before clipping is turned on, so the outline that setClipToOutline
        // clips to comes from that background. The bound error drawable is passed only as
        // Picasso's placeholder, which is shown while the load runs.
        imageView.setBackgroundResource(2131231217);
        imageView.setClipToOutline(true);
        Picasso.with(imageView.getContext())
                .load(url)
                .placeholder(errorDrawable)
                .into(imageView);
    }

    @BindingAdapter("background")
    public static void setBackground(RelativeLayout layout, boolean isSelected) {
        if (isSelected) {
            // Both branches build the description from the same leading string plus a
            // state-specific suffix, so accessibility services announce whether the layout is
            // selected.
            layout.setContentDescription(layout.getContext().getString(2131821223) + layout.getContext().getString(2131820949));
            layout.setBackgroundResource(2131230898);
        } else {
            layout.setContentDescription(layout.getContext().getString(2131821223) + layout.getContext().getString(2131820929));
            // Back to the layouts' own divider colour.
            layout.setBackgroundColor(0x1F000000);
        }
    }
}
