/*
 * Finds the store list RecyclerView in a given view and gives it a one-column layout and a new
 * StoreAdapter. Callers fill the list through getAdapter and then call notifyChanged to redraw
 * every row.
 */
package com.samsung.android.visionintelligence.lens.shop.filter.view.store;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

public class Store {

    public RecyclerView mStoreRecyclerView;
    public StoreAdapter mStoreAdater;
    public RecyclerView.LayoutManager layoutManager;

    public Store(Context context, View view) {

        mStoreRecyclerView = view.findViewById(R.id.shop_filter_store_recycleView);
        // A grid with a span count of 1 places one store per row in a single column.
        layoutManager = new GridLayoutManager(context, 1);
        mStoreRecyclerView.setLayoutManager(layoutManager);
        mStoreAdater = new StoreAdapter(context);
        mStoreRecyclerView.setAdapter(mStoreAdater);
    }

    public StoreAdapter getAdapter(){
        return mStoreAdater;
    }

    public void notifyChanged() {
        mStoreAdater.notifyDataChanged();
    }

}
