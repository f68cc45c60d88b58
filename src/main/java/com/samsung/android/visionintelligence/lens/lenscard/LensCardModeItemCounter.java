/*
 * Static checks that the item decorations use to ask a RecyclerView's adapter whether it holds
 * more than one discover or shopping result. An adapter of another type, or no adapter at all,
 * yields false because instanceof fails.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import androidx.recyclerview.widget.RecyclerView;

public class LensCardModeItemCounter {

  public static boolean isDiscoverModeAndHasTwoItems(RecyclerView recyclerView) {
      return recyclerView.getAdapter() instanceof LensCardRecyclerAdapter
              && ((LensCardRecyclerAdapter)recyclerView.getAdapter()).isDiscoverModeAndHasTwoItems();
  }

  public static boolean isShoppingModeAndHasTwoItems(RecyclerView recyclerView){
      return recyclerView.getAdapter() instanceof LensCardRecyclerAdapter
              && ((LensCardRecyclerAdapter)recyclerView.getAdapter()).isShoppingModeAndHasTwoItems();
  }

}
