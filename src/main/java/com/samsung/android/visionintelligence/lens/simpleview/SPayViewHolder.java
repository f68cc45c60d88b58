package com.samsung.android.visionintelligence.lens.simpleview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayData;

/**
 * Base class for the SPay holders. bind must refill every field because RecyclerView reuses
 * holders across items.
 */
public abstract class SPayViewHolder extends RecyclerView.ViewHolder
{
    public SPayViewHolder(View itemView)
    {
        super(itemView);
    }

    /**
     * Bind view in ViewHolder
     *
     * @param item Item data
     */
    public abstract void bind(SPayData item , SPayViewHolder.ItemClick onClick);

    /**
     * Taps on a product row: a plain item, or an item that stands for a group of products.
     */
    public interface ItemClick
    {
        void onItemCLick(SPayData data, int position);

        void onItemGroupCLick(SPayData data, int position);
    }
}
