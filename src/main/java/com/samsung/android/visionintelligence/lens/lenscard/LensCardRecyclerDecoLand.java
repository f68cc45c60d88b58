/*
 * Item decoration that centres a card of sidepanel_card_width horizontally and leaves
 * item_decorator space beneath it. The side inset is worked out once at construction from the
 * default display's width. A later width change keeps the old margin until a new decoration is
 * created.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

public class LensCardRecyclerDecoLand extends RecyclerView.ItemDecoration {
    private final String TAG = getClass().getSimpleName();

    private int margin;
    private int defaultItemMargin;
    private int lenscardWidth;

    public LensCardRecyclerDecoLand(Context context) {
        defaultItemMargin = context.getResources().getDimensionPixelSize(R.dimen.item_decorator);
        lenscardWidth = context.getResources().getDimensionPixelOffset(R.dimen.sidepanel_card_width);
        margin = getSideMargin(context);
    }

    private int getSideMargin(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        Log.d(TAG, "device width: " + width);

        // Half the spare width goes on each side: a width of 2000 and a card of 1200 give 400. A
        // card wider than the display gives a negative value, which is clamped to 0.
        int margin = (width - lenscardWidth) / 2;
        margin = margin < 0 ? 0 : margin;

        return margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Both sides get the same inset so the card sits in the middle.
        outRect.right = outRect.left = margin;
        outRect.bottom = defaultItemMargin;
        Log.d(TAG, "getItemOffsets::" + outRect.left + ", " + outRect.top + ", " + outRect.right + ", " + outRect.bottom);
    }
}
