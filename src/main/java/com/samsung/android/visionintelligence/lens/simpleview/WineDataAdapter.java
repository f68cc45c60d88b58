/*
 * Turns a list of wine records into rows inflated from a layout resource chosen by the caller.
 * onCreateViewHolder builds each WineView from that layout. onBindViewHolder first passes on the
 * click interface given to the constructor, then copies every field of the record at the bound
 * index into the holder.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;

import java.util.ArrayList;

public class WineDataAdapter extends RecyclerView.Adapter<WineView> {
    private String TAG = "WineAdapter";
    private Context mContext;
    private ArrayList<WineData> mWineArray;
    /**
     * Layout resource id inflated for every row, so one adapter class can serve different row
     * designs.
     */
    private int mResourceId;
    public WineView.IWineViewInterface mWineView = null;

    public WineDataAdapter(Context context, ArrayList<WineData> dataArray, int resourceIndex, WineView.IWineViewInterface resiInterface) {
        mWineView = resiInterface;
        mWineArray = dataArray;
        mContext = context;
        mResourceId = resourceIndex;
    }

    @Override
    public WineView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(mResourceId, parent, false);
        // Every holder is built with the first record, whatever its position. This line needs a
        // non-empty list: getItemCount reports 0 for a null list, and RecyclerView creates no
        // holders for zero items.
        return new WineView(itemView, mContext, mWineArray.get(0));
    }

    @Override
    public int getItemCount() {
        return mWineArray == null ? 0 : mWineArray.size();
    }

    @Override
    public void onBindViewHolder(WineView viewHolder, final int index) {
        Log.d(TAG, "onBindViewHolder - E");
        // The interface is reapplied on each bind, so recycled holders keep the same callback. A
        // null interface leaves whatever the holder already had.
        if (mWineView != null) {
            viewHolder.setInterface(mWineView);
        }
        viewHolder.setProduct(mWineArray.get(index).getProductName());
        viewHolder.setWinery(mWineArray.get(index).getWineWinery());
        viewHolder.setWineType(mWineArray.get(index).getWineType());
        viewHolder.setGrapes(mWineArray.get(index).getGrapes());
        viewHolder.setWineryRegion(mWineArray.get(index).getWineWineryRegion());
        viewHolder.setRating(mWineArray.get(index).getWineRating());
        viewHolder.setItemImage(mWineArray.get(index).getThumbnailUrl(), index);
        viewHolder.setFoodParings(mWineArray.get(index).getFoodParings());
        viewHolder.setWinePrice(mWineArray.get(index).getWinePrice());
        // The winery rank is passed together with the winery name, which the holder receives a
        // second time here.
        viewHolder.setWineryRank(mWineArray.get(index).getWineryRankInt(), mWineArray.get(index).getWineWinery());
        viewHolder.setWorldRank(mWineArray.get(index).getWineWorldRank());
        viewHolder.setAveratingCount(mWineArray.get(index).getWineAveratingCount());
        viewHolder.setDescription(mWineArray.get(index).getWineDesc());
        // Vintage data is grouped by field, not by vintage: three years, then three average
        // ratings, then three rating counts. The same slot number links the values of one vintage.
        viewHolder.setVintage(mWineArray.get(index).getWineYear1(), mWineArray.get(index).getWineYear2(), mWineArray.get(index).getWineYear3(),
                mWineArray.get(index).getWineRatingAvr1(), mWineArray.get(index).getWineRatingAvr2(), mWineArray.get(index).getWineRatingAvr3(),
                mWineArray.get(index).getWineRatingCount1(), mWineArray.get(index).getWineRatingCount2(), mWineArray.get(index).getWineRatingCount3());

        Log.d(TAG, "onBindViewHolder - X");
    }
}
