package com.samsung.android.visionintelligence.lens.lenscard.card;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * The owner's owner must be a LensCardAdapter. b removes position from the source list and from
 * the adapter items separately.
 */
public final class RemoveItemListener implements RequestListener<GifDrawable> {
    public RemoveItemListener(PinterestLoadObserver owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
            DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target,
            boolean isFirstResource) {
        LensCardAdapter lensCardAdapter = (LensCardAdapter) owner.owner;
        List list = (List) lensCardAdapter.mFloatingScrollAdapter;
        int index = position;
        // Each list is bounds-checked on its own, so a list shorter than position is left as it
        // is. Only the adapter removal is notified.
        if (list != null && index < list.size()) {
            ((List) lensCardAdapter.mFloatingScrollAdapter).remove(index);
        }
        if (index < lensCardAdapter.mBingResultList.size()) {
            lensCardAdapter.mBingResultList.remove(index);
            lensCardAdapter.notifyItemRemoved(index);
        }
        return false;
    }

    public final int position;
    public final PinterestLoadObserver owner;
}
