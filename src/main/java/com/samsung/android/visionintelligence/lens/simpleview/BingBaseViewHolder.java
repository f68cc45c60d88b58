/*
 * Base RecyclerView holder for rows built from a BingInfo. Subclasses fill their views in
 * onBindView using the info and an int type selector.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;

public abstract class BingBaseViewHolder extends RecyclerView.ViewHolder {

    public BingBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    abstract public void onBindView(BingInfo info, int infoType);
}
