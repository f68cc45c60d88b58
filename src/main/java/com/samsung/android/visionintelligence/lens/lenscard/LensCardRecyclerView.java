/*
 * Lays out the lens card list in a RecyclerView and picks its adapter, layout manager and spacing
 * from the device type and orientation. On construction it creates its own adapter, then a layout
 * manager, then one item decoration. onConfigurationChanged rebuilds the layout manager and swaps
 * that decoration, so later rotations or fold changes pick the matching layout again. Callers push
 * data through setItemData, which forwards it to the adapter this view created.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import java.util.ArrayList;

public class LensCardRecyclerView extends RecyclerView {
  private final String TAG = LensCardRecyclerView.class.getSimpleName();
  private LensCardRecyclerAdapter mLensCardAdapter = null;

  public LensCardRecyclerView(Context context) {
    super(context);
    init();
  }


  public LensCardRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LensCardRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }


  /**
   * Item animations for changes are turned off, so rebinding a card with new data updates it in
   * place without a cross-fade.
   */
  private void init() {
    Log.d(TAG, "Init()");
    setHasFixedSize(true);
    setAdapter();
    setLayoutManager(getLinearLayoutManager());
    RecyclerView.ItemDecoration itemDecoration = getRecyclerDecoration();
    addItemDecoration(itemDecoration);
    ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
  }

  /**
   * Landscape here means the display is rotated 90 or 270 degrees, whichever way the device is
   * held.
   */
  private boolean isLandScape(Context context) {
    int orientation = DisplayInfo.getDeviceOrientation(context);
    return orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270;
  }

  /**
   * This returns the adapter kept in the field, not RecyclerView's own. After setNullAdpater it
   * returns null, even though RecyclerView still holds the adapter.
   */
  @Override
  public LensCardRecyclerAdapter getAdapter() {
    return mLensCardAdapter;
  }

  public LinearLayoutManager getLinearLayoutManager() {
    // Only a plain phone held in landscape gets a vertical list with reversed layout. Every tablet
    // and foldable, in either orientation, gets an unreversed horizontal list.
    if(isLandScape(getContext()) && !isTabletOrWinner(getContext())) {
      return new LensCardLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,true);
    } else {
      return new LensCardLinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
    }
  }

  /**
   * The decoration is chosen by device first, then by orientation. A folded foldable uses the same
   * decorations as a phone, and only an unfolded foldable uses the wide-screen variants.
   */
  public RecyclerView.ItemDecoration getRecyclerDecoration() {
    if (DisplayInfo.isTablet()) {
      if (isLandScape(getContext())) {
        Log.d(TAG, "tablet land");
        return new LensCardRecyclerDecoTabletLand(getContext());
      } else {
        Log.d(TAG, "tablet port");
        return new LensCardRecyclerDecoTablet(getContext());
      }
    } else if (DisplayInfo.isFoldedFoldable(getContext())) {
      if (isLandScape(getContext())) {
        Log.d(TAG, "winner folded land");
        return new LensCardRecyclerDecoLand(getContext());
      }
      Log.d(TAG, "winner folded port");
      return new LensCardRecyclerDeco(getContext());
    } else if (DisplayInfo.isUnfoldedFoldable(getContext())) {
      if (isLandScape(getContext())) {
        Log.d(TAG, "winner unfolded land");
        return new LensCardRecyclerDecoWinnerLand(getContext());
      }
      Log.d(TAG, "winner unfolded port");
      return new LensCardRecyclerDecoWinner(getContext());
    } else {
      if (isLandScape(getContext())) {
        Log.d(TAG, "phone land");
        return new LensCardRecyclerDecoLand(getContext());
      }
      Log.d(TAG, "phone port");
      return new LensCardRecyclerDeco(getContext());
    }
  }

  /**
   * A null context gives false, without querying the display state.
   */
  public boolean isTabletOrWinner(Context context) {
    if(context == null) {
      return false;
    } else {
      return DisplayInfo.isTablet() || DisplayInfo.isFoldedFoldable(context) || DisplayInfo.isUnfoldedFoldable(context);
    }
  }

  /**
   * Only the decoration at index 0 is replaced, which assumes the first one is the one init added.
   * If no decoration is present, none is added.
   */
  public void onConfigurationChanged() {
    Log.d(TAG, "onConfigurationChanged");
    setLayoutManager(getLinearLayoutManager());
    if (getItemDecorationCount() > 0) {
      removeItemDecorationAt(0);
      addItemDecoration(getRecyclerDecoration());
    }
  }

  /**
   * Each call creates a fresh adapter, so any data held by the previous adapter is dropped.
   */
  public void setAdapter() {
    mLensCardAdapter = new LensCardRecyclerAdapter(getContext());
    setAdapter(mLensCardAdapter);
  }

  /**
   * The adapter field must still be set, so this must not be called after setNullAdpater.
   */
  public void setItemData(ArrayList<BaseModeData> dataList) {
    Log.d(TAG, "setItemData");
    mLensCardAdapter.setRecyclerItemData(dataList);
  }

  /**
   * This clears only the field. The adapter stays attached to the RecyclerView.
   */
  public void setNullAdpater() {
    Log.d(TAG, "setNullAdpater");
    mLensCardAdapter = null;
  }
}
