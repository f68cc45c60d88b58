/*
 * Shows one media image as a rounded thumbnail in a RecyclerView row. bindItem passes the item's
 * URL to setImage, which saves the URL, resets the view and has Picasso load the URL with a
 * placeholder. setSpenHoverEvent later loads that same URL again into a Target whose bitmap is
 * handed to HoverUtil.setHoverImageView with the thumbnail view, so it must follow a bind.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.util.HoverUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class LensImageSimpleViewHolder extends RecyclerView.ViewHolder
{
    private Context mContext;

    private View mView;

    private ImageView mIVthumbnailImage;

    private final String TAG = "LensImageSimpleViewHolder";


    private String imageUrlToSetHoverEvent;

    public LensImageSimpleViewHolder(View view, Context context)
    {
        super(view);

        mContext = context;
        mView = view;

        SetViewID();
    }

    /**
     * Set the ViewID and associate it
     */
    public void SetViewID()
    {
        mIVthumbnailImage = mView.findViewById(R.id.IV_thumbnail_image);
    }

    public void bindItem(MediaData.ImageArray imageArray) {
        setImage(imageArray.getUrl());
    }

    public void setAttribution(String url) {
    }

    public void setImage(String imageURL)
    {
        imageUrlToSetHoverEvent = imageURL;
        // Clearing the drawable first stops a recycled holder from showing the previous row's
        // image while the new load runs.
        mIVthumbnailImage.setImageDrawable(null);
        mIVthumbnailImage.setBackgroundResource(R.drawable.shape_media_item_image);

        // set Clip to Outline
        mIVthumbnailImage.setClipToOutline(true);

        // set image by Picasso
        Picasso.with(mContext).load(imageURL).placeholder(R.drawable.media_mag_noimage_icon).into(mIVthumbnailImage, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess()");
            }

            @Override
            public void onError() {
                Log.d(TAG, "onError()");
            }
        });
    }

    /**
     * Kept in a field because Picasso holds targets only weakly; a target created inline could be
     * collected before the bitmap arrives, and the hover image would never be set.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            HoverUtil.setHoverImageView(mContext, mIVthumbnailImage, bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Uses the URL saved by the last setImage; before any bind it is still null.
     */
    public void setSpenHoverEvent() {
        Picasso.with(mContext).load(imageUrlToSetHoverEvent).into(target);
    }
}
