/*
 * Works out the spacing around each card in a list that is drawn on a wide landscape screen, so
 * that each card sits against the right edge. The constructor reads the card width and the margins
 * once from dimension resources. It takes the navigation bar height off the bottom margin, and the
 * left margin is whatever width is left over on the screen. getItemOffsets then applies these same
 * numbers to every item. It switches to a different bottom value when the parent holds exactly two
 * discover-mode or two shopping-mode items.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.VIUtil;

public class LensCardRecyclerDecoWinnerLand extends RecyclerView.ItemDecoration{
  private final String TAG = this.getClass().getSimpleName();

  private int leftMargin;
  private int rightMargin;
  private int bottomMargin;
  private int lenscardWidth;

  public LensCardRecyclerDecoWinnerLand(Context context) {
    lenscardWidth = context.getResources().getDimensionPixelOffset(R.dimen.lens_card_width_land);
    rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.lens_card_margin_land);
    // The navigation bar height is subtracted, so this margin goes negative when the bar is taller
    // than the dimension.
    bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.lens_card_margin) - VIUtil.getInstance().getNavigationBarHeight(context);
    // This must run after rightMargin and lenscardWidth are assigned, because their values are
    // passed in here.
    leftMargin = getLeftMargin(context, rightMargin, lenscardWidth);
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
      @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    outRect.left = leftMargin;
    outRect.right = rightMargin;
    outRect.bottom = bottomMargin;

    // The two-item layouts use their own bottom dimension instead of the stored one. The
    // navigation bar height is still taken off.
    if (LensCardModeItemCounter.isDiscoverModeAndHasTwoItems(parent) || LensCardModeItemCounter.isShoppingModeAndHasTwoItems(parent)) {
      outRect.bottom= view.getContext().getResources().getDimensionPixelOffset(R.dimen.lens_card_top_margin_land_fold) - VIUtil.getInstance().getNavigationBarHeight(view.getContext());
    }

    Log.d(TAG, "getItemOffsets::" + outRect.left + ", " + outRect.top + ", " + outRect.right +", " + outRect.bottom );
  }

  public int getLeftMargin(Context context, int rightMar, int cardWidth) {
    int deviceWidth;
    int left;


    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();

    display.getSize(size);
    deviceWidth = size.x;
    Log.d(TAG, "device width: " + deviceWidth);

    // The left margin fills the remaining display width. For example, a width of 2208 with a right
    // margin of 24 and a card of 360 gives 1824. When the card plus its margin is wider than the
    // display, the result is clamped to 0.
    left = deviceWidth - rightMar - cardWidth;
    if (left < 0)
      return 0;

    return left;
  }
}
