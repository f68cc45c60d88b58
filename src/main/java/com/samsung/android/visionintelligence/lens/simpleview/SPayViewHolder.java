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
    public abstract void bind(SPayData item , SPayViewHolder$ItemClick onClick);
}
