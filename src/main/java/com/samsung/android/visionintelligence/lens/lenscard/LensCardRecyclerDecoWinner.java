/*
 * Item decoration for the external-display layout. It centres a card of dex_sidepanel_card_width
 * and sets the bottom inset to item_bottom_margin_external minus the navigation bar height. When
 * the adapter reports more than one discover or shopping result, it switches to
 * item_two_item_bottom_margin_external, also minus the bar height. The side inset and default
 * bottom are fixed at construction; only the two-item bottom is read on each call.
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

public class LensCardRecyclerDecoWinner extends RecyclerView.ItemDecoration {
    private final String TAG = getClass().getSimpleName();

    private int defaultItemMargin;
    private int sideMargin;
    private int lenscardWidth;
    private int bottomMargin;

    public LensCardRecyclerDecoWinner(Context context) {
        defaultItemMargin = context.getResources().getDimensionPixelSize(R.dimen.item_decorator);
        lenscardWidth = context.getResources().getDimensionPixelOffset(R.dimen.dex_sidepanel_card_width);
        bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.item_bottom_margin_external)
                -  VIUtil.getInstance().getNavigationBarHeight(context);

        // The card width is passed in explicitly; since the field is already set, the result is
        // the same as reading it.
        sideMargin = getSideMargin(context, lenscardWidth);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = outRect.left = sideMargin;
        outRect.bottom = bottomMargin;

        // Re-checked on each offset request, so adding or removing results changes the bottom
        // inset at the next layout.
        if (LensCardModeItemCounter.isDiscoverModeAndHasTwoItems(parent) ||
                LensCardModeItemCounter.isShoppingModeAndHasTwoItems(parent)){
            outRect.bottom = view.getContext().getResources().getDimensionPixelOffset(R.dimen.item_two_item_bottom_margin_external)
                    - VIUtil.getInstance().getNavigationBarHeight(view.getContext());
        }
        Log.d(TAG, "getItemOffsets::" + outRect.left + ", " + outRect.top + ", " + outRect.right + ", " + outRect.bottom);

        Log.d(TAG, "getItemOffsets::" + outRect.left + ", " + outRect.top + ", " + outRect.right + ", " + outRect.bottom);
    }

    /**
     * Works for any card width passed in: a display of 1920 and a card of 900 give 510 on each
     * side. A card wider than the display gives a negative value, clamped to 0.
     */
    public int getSideMargin(Context context, int lenscardWidth) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        Log.d(TAG, "device width: " + width);

        int margin = (width - lenscardWidth) / 2;
        margin = margin < 0 ? 0 : margin;

        return margin;
    }
}
