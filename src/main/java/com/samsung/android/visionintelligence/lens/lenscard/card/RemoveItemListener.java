package com.samsung.android.visionintelligence.lens.lenscard.card;

import data.DataResource;

import java.util.List;

/**
 * The owner's owner must be a LensCardAdapter. b removes position from the source list and from
 * the adapter items separately.
 */
public final class RemoveItemListener implements com.bumptech.glide.request.e_2 {
    public RemoveItemListener(PinterestLoadObserver owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void a(Object obj) {
        DataResource dataResource = (DataResource) obj;
    }

    @Override
    public final void b() {
        LensCardAdapter lensCardAdapter = (LensCardAdapter) owner.owner;
        List list = (List) lensCardAdapter.source;
        int index = position;
        // Each list is bounds-checked on its own, so a list shorter than position is left as it
        // is. Only the adapter removal is notified.
        if (list != null && index < list.size()) {
            ((List) lensCardAdapter.source).remove(index);
        }
        if (index < lensCardAdapter.items.size()) {
            lensCardAdapter.items.remove(index);
            lensCardAdapter.notifyItemRemoved(index);
        }
    }

    public final int position;
    public final PinterestLoadObserver owner;
}
