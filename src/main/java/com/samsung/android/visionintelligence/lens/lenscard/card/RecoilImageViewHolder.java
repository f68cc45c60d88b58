/*
 * Holds the image view and the recoil layout of one row, plus Glide RequestOptions with
 * center-crop and no animation. The options are built once per holder; these Glide calls change
 * the options object in place, so their return values need not be kept.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

public final class RecoilImageViewHolder extends RecyclerView.ViewHolder {
    public final String tag = RecoilImageViewHolder.class.getSimpleName();
    public final ImageView imageView;
    public final LinearLayout recoilLayout;
    public final com.bumptech.glide.request.RequestOptions requestOptions;

    public RecoilImageViewHolder(View view) {
        super(view);
        this.recoilLayout = view.findViewById(R.id.layout_for_recoil_effect);
        this.imageView = view.findViewById(R.id.imageview_image);
        this.requestOptions = new com.bumptech.glide.request.RequestOptions();
        this.requestOptions.centerCrop();
        this.requestOptions.dontAnimate();
    }

}
