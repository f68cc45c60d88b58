/*
 * Maps a vision-mode view type to a card layout and holder. Types 8 and 81 share the
 * ShoppingViewHolder layout; 9012 gets the Amazon layout.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.shopping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.visionintelligence.R;

public class VisualShoppingViewHolderFactory {

    public static View getView(ViewGroup parent, int resId) {
        // attachToRoot false lets RecyclerView attach the view itself, while parent still supplies
        // the layout params.
        return LayoutInflater.from(parent.getContext()).
                inflate(resId, parent, false);
    }

    public static VisualShoppingViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 8:
            case 81:
                return new ShoppingViewHolder(getView(parent, R.layout.activity_lenscard_shopping_zalando_result));
            case 9012:
                return new AmazonViewHolder(getView(parent, R.layout.activity_lenscard_shopping_amazon_result));
            default:
                // Any other type throws, with the value in the message.
                throw new IllegalArgumentException("getViewHolder: " + viewType);
        }
    }
}
