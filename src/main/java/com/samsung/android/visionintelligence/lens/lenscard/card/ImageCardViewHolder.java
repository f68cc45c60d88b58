/*
 * Holds the views and Glide options for one image card. BingCardAdapter fills every field right
 * after inflating, and its BingInfo-mode bind reads them, applying the options to each thumbnail
 * load.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

public final class ImageCardViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public ImageView thumbnail;
    public RequestOptions requestOptions;

    public ImageCardViewHolder(View view) {
        super(view);
    }
}
