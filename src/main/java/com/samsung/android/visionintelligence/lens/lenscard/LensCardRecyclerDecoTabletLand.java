/*
 * Tablet-landscape item decoration that pins the card to the right edge. The right inset is fixed
 * at item_right_margin, and the left inset takes whatever display width remains. The bottom inset
 * is a dimension minus the navigation bar height. It is replaced by a two-item dimension whenever
 * LensCardModeItemCounter reports more than one discover or shopping result. Every value except
 * the two-item bottom is fixed in the constructor.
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
import com.samsung.android.visionintelligence.util.VIUtil;

public class LensCardRecyclerDecoTabletLand extends RecyclerView.ItemDecoration {
    private final String TAG = getClass().getSimpleName();

    private int leftMargin;
    private int rightMargin;
    private int bottomMargin;

    private int lenscardWidth;

    public LensCardRecyclerDecoTabletLand(Context context) {
        this.lenscardWidth = context.getResources().getDimensionPixelOffset(R.dimen.tablet_sidepanel_card_width);
        this.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.item_right_margin);
        this.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.item_bottom_margin_tablet_land)
                - VIUtil.getInstance().getNavigationBarHeight(context);
        // getLeftMargin reads rightMargin and lenscardWidth, so it must run after both are set. If
        // it ran earlier it would read zeros and return the whole display width.
        this.leftMargin = getLeftMargin(context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = leftMargin;
        outRect.right = rightMargin;
        outRect.bottom = bottomMargin;
        // Re-evaluated on each call, so a change in how many results are shown alters the bottom
        // inset at the next layout.
        if (LensCardModeItemCounter.isDiscoverModeAndHasTwoItems(parent) ||
                LensCardModeItemCounter.isShoppingModeAndHasTwoItems(parent)){
            outRect.bottom = view.getContext().getResources().getDimensionPixelOffset(R.dimen.item_two_item_bottom_margin_tablet_land)
                    - VIUtil.getInstance().getNavigationBarHeight(view.getContext());
        }


        Log.d(TAG, "getItemOffsets::" + outRect.left + ", " + outRect.top + ", " + outRect.right + ", " + outRect.bottom);
    }

    public int getLeftMargin(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        Log.d(TAG, "device width: " + width);

        // The card plus the right inset are taken off the width: 2560 − 48 − 1000 gives 1512. If
        // the card and the right inset exceed the width, the result is clamped to 0.
        int margin = width - rightMargin - lenscardWidth;
        margin = margin < 0 ? 0 : margin;

        return margin;
    }
}
