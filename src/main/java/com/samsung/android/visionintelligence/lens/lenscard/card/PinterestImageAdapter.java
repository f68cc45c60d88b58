/*
 * Adapter for the image grid in PinterestViewCard. Each row is inflated through data binding, and
 * the item at its position is bound to that row. The items list is filled from outside, as
 * PinterestViewCard.updateItems does, and the caller must then notify the adapter.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardViewUtils;

import app.ui.binding.LenscardItemBinding;
import app.ui.binding.ThumbnailItemBinding;
import app.lens.results.LensCardItem;

import java.util.ArrayList;

public final class PinterestImageAdapter extends RecyclerView.Adapter {
    /**
     * Holds LensCardItem objects; onBindViewHolder casts each entry to that type.
     */
    public final ArrayList items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        int unsetId = LenscardItemBinding.NONE;
        // The inflated binding is kept in the holder's content field so that onBindViewHolder can
        // reuse it without another lookup.
        LenscardItemBinding binding = (LenscardItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.simple_page_item_image, parent, false);
        LensCardViewUtils.setupAccessibility(binding.mContainerLayout);
        ContentCardViewHolder holder = new ContentCardViewHolder(binding.getRoot());
        holder.content = binding;
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentCardViewHolder viewHolder = (ContentCardViewHolder) holder;
        LensCardItem item = (LensCardItem) items.get(position);

        ThumbnailItemBinding binding = (ThumbnailItemBinding) viewHolder.content;
        binding.mItem = item;
        // The dirty flag is set under the binding's own lock, then a property change is sent and a
        // rebind is requested.
        synchronized (binding) {
            binding.mDirtyFlags |= 2L;
        }
        binding.notifyPropertyChanged(5);
        binding.requestRebind();
        // This applies the pending bindings at once, so the row shows its new item in this bind
        // pass rather than on a later frame.
        viewHolder.content.executePendingBindings();

        View container = viewHolder.content.mContainerLayout;
        // The foreground drawable is set again on every bind, and the outline clip keeps content
        // inside the container's outline.
        container.setForeground(
                container.getResources().getDrawable(
                        R.drawable.recoil_foreground_drawable, null));
        viewHolder.content.mContainerLayout.setClipToOutline(true);
    }

}
