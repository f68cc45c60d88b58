/*
 * Item decoration that gives each lens card equal left and right insets, taken from the
 * item_decorator dimension, which is read once in the constructor. Top and bottom stay zero
 * because the base getItemOffsets clears the rectangle before the sides are set.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

public class LensCardRecyclerDeco extends RecyclerView.ItemDecoration {
    private final String TAG = getClass().getSimpleName();
    private int childViewWidth;
    private int defaultItemMargin;

    public LensCardRecyclerDeco(Context context) {
        childViewWidth = context.getResources().getDimensionPixelSize(R.dimen.item_size);
        defaultItemMargin = context.getResources().getDimensionPixelSize(R.dimen.item_decorator);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation zeroes outRect, so only the sides set next differ from zero.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = outRect.left = defaultItemMargin;
        Log.d(TAG, "getItemOffsets::" + outRect.left + ", " + outRect.top + ", " + outRect.right + ", " + outRect.bottom);

    }
}
