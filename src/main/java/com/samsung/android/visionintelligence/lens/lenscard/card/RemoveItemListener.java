package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.samsung.android.visionintelligence.lens.data.cp.bing.ImageResult;

import java.util.List;

/**
 * The owner's owner must be a LensCardAdapter. A failed load removes the item's current position
 * from the source list and from the adapter items separately.
 */
public final class RemoveItemListener implements RequestListener<Drawable> {
    public RemoveItemListener(PinterestLoadObserver owner, ImageResult item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
            DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
            boolean isFirstResource) {
        LensCardAdapter lensCardAdapter = (LensCardAdapter) owner.owner;
        List list = (List) lensCardAdapter.mFloatingScrollAdapter;
        // Earlier removals may have moved the item since its bind, so its place is looked up now.
        int index = lensCardAdapter.mBingResultList.indexOf(item);
        // Each list is bounds-checked on its own, so a list shorter than the index is left as it
        // is. Only the adapter removal is notified, and only when the item is still listed.
        if (list != null && index >= 0 && index < list.size()) {
            ((List) lensCardAdapter.mFloatingScrollAdapter).remove(index);
        }
        if (index >= 0) {
            lensCardAdapter.mBingResultList.remove(index);
            lensCardAdapter.notifyItemRemoved(index);
        }
        return false;
    }

    public final ImageResult item;
    public final PinterestLoadObserver owner;
}
