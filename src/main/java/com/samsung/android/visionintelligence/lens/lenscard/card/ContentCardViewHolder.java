/*
 * Holds one RecyclerView row, with a public LenscardItemBinding field that whoever creates the
 * holder fills after construction.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LenscardItemBinding;

public final class ContentCardViewHolder extends RecyclerView.ViewHolder {
    public LenscardItemBinding content;

    public ContentCardViewHolder(View view) {
        super(view);
    }
}
