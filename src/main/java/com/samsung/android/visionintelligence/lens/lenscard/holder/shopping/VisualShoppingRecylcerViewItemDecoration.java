/*
 * Gives every RecyclerView item a top offset read from a dimension resource, leaving the other
 * edges as the superclass sets them.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.shopping;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

public class VisualShoppingRecylcerViewItemDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getDimension returns pixels as a float; the cast truncates, so 16.8 becomes 16.
        outRect.top = (int)view.getContext().getResources().getDimension(R.dimen.lenscard_adapter_item_divider);
    }
}
