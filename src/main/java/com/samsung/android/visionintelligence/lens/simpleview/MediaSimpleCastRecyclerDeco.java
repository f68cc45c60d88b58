/*
 * Gives the cast list its vertical spacing through a RecyclerView item decoration whose top offset
 * is read once, in pixels, from a dimension resource.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

public class MediaSimpleCastRecyclerDeco extends RecyclerView.ItemDecoration {
    private int mTopItemMargin = 0;

    public MediaSimpleCastRecyclerDeco(Context context, int index) {
        mTopItemMargin = context.getResources().getDimensionPixelSize(R.dimen.movie_simple_view_cast_item_margin);
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view no longer in the adapter, so
        // such a view also gets the margin.
        int index = parent.getChildAdapterPosition(view);
        // Every item except the first gets a top margin
        if (index != 0) {
            outRect.top = mTopItemMargin;
        }
    }
}
