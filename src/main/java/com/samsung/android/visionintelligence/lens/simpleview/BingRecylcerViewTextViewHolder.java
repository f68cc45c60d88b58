/*
 * A BingBaseViewHolder with no behavior of its own: its binding ignores the BingInfo and position
 * and leaves the item view as inflated.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.view.View;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;

public class BingRecylcerViewTextViewHolder extends BingBaseViewHolder {

    public BingRecylcerViewTextViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(BingInfo model, int position) {
    }
}
