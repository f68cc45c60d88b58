/*
 * Adds spacing to a list in which media items come first and cast members follow in two columns.
 * Every item except the first gets a top margin, each cast item gets a gap on the side facing the
 * other column, and the last row gets a bottom margin.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

public class LensMovieSimpleCastRecyclerDeco extends RecyclerView.ItemDecoration {

    private Context mContext;

    private int mLastItemMargin = 0;
    private int mTopItemMargin = 0;

    public LensMovieSimpleCastRecyclerDeco(Context context, int spanCount) {
        mContext = context;

        mTopItemMargin = context.getResources().getDimensionPixelSize(R.dimen.casts_grid_top_margin);
        mLastItemMargin = context.getResources().getDimensionPixelSize(R.dimen.casts_grid_last_bottom_margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int width = view.getWidth();
        int position = parent.getChildAdapterPosition(view);

        // Cast index counted from the first cast item, negative for media items; the adapter must
        // be a LensMovieSimpleViewAdapter or this cast throws.
        int castPosition = position - ((LensMovieSimpleViewAdapter)parent.getAdapter()).getMediaItemCount();

        if(position == 0) {
            return;
        }

        outRect.top = mTopItemMargin;

        if(castPosition < 0) {
            return;
        }

        int column = castPosition % 2;
        if(column == 0) {
            outRect.right += mContext.getResources().getDimensionPixelSize(R.dimen.casts_grid_between_margin);
        } else {
            outRect.left += mContext.getResources().getDimensionPixelSize(R.dimen.casts_grid_between_margin);
        }
        // E.g. with 8 items of which 2 are media, positions 6 and 7 form the last row and both get
        // the bottom margin; with 7 items, position 5 sits in the right column, so only position 6
        // gets it.
        if((position == parent.getAdapter().getItemCount() - 2) && (column == 0)) {
            outRect.bottom = mLastItemMargin;
        }
        if(position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = mLastItemMargin;
        }
    }
}
