/*
 * Adds a top gap above each item in the discover list.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

public class DiscoverRecylcerViewItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getDimension returns a float, so the cast drops any fractional pixel. Left, right and
        // bottom keep the values set by super.
        outRect.top = (int) view.getContext().getResources().getDimension(R.dimen.discover_item_decoration_top);
    }
}
