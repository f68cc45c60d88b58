/*
 * Shows a list of SPayData items in a RecyclerView, every row using the one view type given at
 * construction. SPayViewHolderFactory maps that type to an item layout and a holder, and each bind
 * hands the holder its item and the shared click callback.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayData;

import java.util.ArrayList;

public class SPayDataAdapter extends RecyclerView.Adapter<SPayViewHolder> {

    private static final String TAG = "SPayDataAdapter";

    private Context mContext;
    private SPayViewHolder.ItemClick mitemClick;
    private ArrayList<SPayData> spayArray;
    private int mType;
    private Boolean SHOPDEBUG = false;


    public SPayDataAdapter(Context context, ArrayList<SPayData> spData, int type,
                           SPayViewHolder.ItemClick itemClick) {
        mitemClick = itemClick;
        spayArray = spData;
        mContext = context;
        mType = type;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return spayArray == null ? 0 : spayArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, so one layout serves the whole list.
        return mType;
    }

    @Override
    public void onBindViewHolder(SPayViewHolder holder, final int position) {
        holder.bind(spayArray.get(position), mitemClick);
    }

    @Override
    public SPayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType and mType are equal here, since getItemViewType returns mType. The view is
        // inflated without attaching, as RecyclerView adds it itself.
        final int itemLayoutId = SPayViewHolderFactory.getItemLayoutId(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        SPayViewHolder vh = SPayViewHolderFactory.getViewHolder(mContext, mType, view);
        return vh;
    }

}
