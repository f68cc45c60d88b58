package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Hears how a wine card image's bitmap load ended (kind 1 the thumbnail, 0 the winery region
 * image) and tells the card, which hides an image that failed.
 */
public final class ImageLoadCallback extends CustomTarget<Bitmap> {
    public final WineCard card;
    public final int kind;

    public ImageLoadCallback(WineCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        WineCard.onImageLoaded(card, kind, true);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        WineCard.onImageLoaded(card, kind, false);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
