package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.Korea11stData;

import java.util.ArrayList;

/**
 * The 11st products of a Samsung Pay shopping result, one product row each (picture, name, price
 * and shop, in the product row layout the Syte results use). A tap opens the product's page. type
 * is the row kind the caller asks for; the product row is the only one.
 */
public class SpayResultAdapter extends RecyclerView.Adapter<SyteView> {
    private static final String TAG = "SpayResultAdapter";
    private final Context mContext;
    private ArrayList<Korea11stData> items;
    private final int type;

    public SpayResultAdapter(Context context, ArrayList<Korea11stData> items, int type, boolean card) {
        this.mContext = context;
        this.items = items != null ? items : new ArrayList<>();
        this.type = type;
    }

    /** Shows these items instead of the current ones. */
    public void updateItems(ArrayList<Korea11stData> newItems) {
        items = new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    /** Rebinds the rows, so they take the new configuration's theme and sizes. */
    public void onConfigurationChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public SyteView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2131493100, parent, false);
        return new SyteView(v, mContext);
    }

    @Override
    public void onBindViewHolder(SyteView holder, int position) {
        Korea11stData item = items.get(position);
        holder.setProduct(item.getName());
        holder.setPrice(item.getDiscountPrice() != null ? item.getDiscountPrice() : item.getPrice());
        holder.setOriginalPrice(item.getDiscountPrice() != null ? item.getPrice() : null);
        holder.setCompany(item.getShopDisplayName() != null ? item.getShopDisplayName() : item.getShopName());
        holder.setItemImage(item.getThumbnailUrl());
        holder.setDiscountRate(item.getDiscountRate());
        holder.itemView.setOnClickListener(v -> {
            String url = item.getDetailUrl() != null ? item.getDetailUrl() : item.getLink();
            if (url == null) {
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "cannot open " + url + ": " + e);
            }
        });
    }
}
