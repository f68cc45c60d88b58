/*
 * Holds the views of one video card and the Glide options it reuses. BingCardAdapter sets every
 * field in onCreateViewHolder right after inflation, and its mode-0 bind writes the title,
 * thumbnail and duration into them.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

public final class VideoCardViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public RequestOptions requestOptions;
    public ImageView thumbnail;
    public TextView titleView;
    public TextView durationView;
    public LinearLayout durationLayout;

    public VideoCardViewHolder(View view) {
        super(view);
    }
}
