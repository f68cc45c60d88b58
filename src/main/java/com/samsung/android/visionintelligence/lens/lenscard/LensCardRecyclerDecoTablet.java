/*
 * Tablet item decoration that centres a card of tablet_sidepanel_card_width. Its bottom inset is a
 * dimension minus the navigation bar height. The side inset and the default bottom are fixed in
 * the constructor. On each getItemOffsets call, LensCardModeItemCounter asks the parent's adapter
 * whether it holds more than one discover or shopping result, and if so a two-item bottom
 * dimension is read fresh from resources.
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

public class LensCardRecyclerDecoTablet extends RecyclerView.ItemDecoration {
    private final String TAG = getClass().getSimpleName();

    private int bottomMargin;
    private int sideMargin;
    private int lenscardWidth;


    public LensCardRecyclerDecoTablet(Context context) {
        lenscardWidth = context.getResources().getDimensionPixelOffset(R.dimen.tablet_sidepanel_card_width);
        // The navigation bar height is subtracted from the dimension: 300 with a 120 bar gives
        // 180. Nothing clamps the result, so a bar taller than the dimension gives a negative
        // inset.
        bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.item_bottom_margin_tablet)
                - VIUtil.getInstance().getNavigationBarHeight(context);
        sideMargin = getSideMargin(context);
    }

    private int getSideMargin(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        Log.d(TAG, "device width: " + width);

        // A width of 1600 and a card of 1000 leave 300 on each side; a negative result is clamped
        // to 0.
        int margin = (width - lenscardWidth) / 2;
        margin = margin < 0 ? 0 : margin;

        return margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = outRect.left = sideMargin;
        outRect.bottom = bottomMargin;

        // Checked on every call, so the bottom inset follows the adapter's current data at the
        // next layout pass, again with the navigation bar height subtracted.
        if (LensCardModeItemCounter.isDiscoverModeAndHasTwoItems(parent) ||
                LensCardModeItemCounter.isShoppingModeAndHasTwoItems(parent)){
            outRect.bottom = view.getContext().getResources().getDimensionPixelOffset(R.dimen.item_two_item_bottom_margin_tablet)
                    - VIUtil.getInstance().getNavigationBarHeight(view.getContext());
        }
        Log.d(TAG, "getItemOffsets::" + outRect.left + ", " + outRect.top + ", " + outRect.right + ", " + outRect.bottom);
        Log.d(TAG, "getItemOffsets::" + outRect.left + ", " + outRect.top + ", " + outRect.right + ", " + outRect.bottom);
    }

}
