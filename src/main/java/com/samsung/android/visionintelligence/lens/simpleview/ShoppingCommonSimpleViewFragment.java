package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the shopping result pages: keeps the page's context once it is created and gives the
 * product list the same tap handling as the other pages (a tap on a product row calls
 * onItemClick / onItemLongClick).
 */
public abstract class ShoppingCommonSimpleViewFragment extends BaseSimpleViewFragment {
    public Context mContext = null;
    public RecyclerView.OnItemTouchListener mShoppingRecyclerTouchListener = mRecyclerTouchListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }
}
