/*
 * Callback a row uses to report its position, its new checked state and its holder after a
 * checkbox click.
 */
package com.samsung.android.visionintelligence.lens.shop.filter.view.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface OnCheckBoxClickListener {
    void onCheckBoxClick(int position, boolean checked, RecyclerView.ViewHolder viewHolder);
}
