/*
 * Binds shopping results held as SyteData items to RecyclerView rows. onCreateViewHolder inflates
 * a row layout into a SyteView, and onBindViewHolder copies each item's name, prices, company,
 * image and discount into it and lets the Enter key open the item's URL. The adapter keeps the
 * list it was given until updateItems replaces it with a copy and rebinds every row.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteData;

import java.util.ArrayList;

public class SyteDataAdapter extends RecyclerView.Adapter<SyteView> {
    public static final String TAG = "Syte";
    public ArrayList<SyteData> syteArray = null;
    public ImageView mProvider = null;
    public Context mContext = null;
    /**
     * syteData must be non-null, since its size is logged here. The adapter keeps this very list,
     * so changes the caller makes to it show up at the next bind.
     */
    public SyteDataAdapter(Context mContext, ArrayList<SyteData> syteData){
        Log.d(TAG, "SyteDataAdapter");
        Log.d(TAG, "syteArray size" + syteData.size());
        syteArray = syteData;
        this.mContext = mContext;
    }


    /** The same rows for a lens card (card is true there); the list starts empty there. */
    public SyteDataAdapter(Context mContext, ArrayList<SyteData> syteData, boolean card) {
        this(mContext, syteData);
    }

    /** Shows these items instead of the current ones. */
    public void updateItems(ArrayList<SyteData> items) {
        // Because the list is copied, later changes to the caller's list don't reach the adapter.
        syteArray = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Rebinds the rows, so they take the new configuration's theme and sizes. */
    public void onConfigurationChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SyteView syteView, int position) {
        Log.d(TAG, "onBindViewHolder");
        Log.d(TAG, "onBindViewHolder position: " + position);
        syteView.setProduct(syteArray.get(position).getProductName());
        Log.d(TAG, "getProductName: " + syteArray.get(position).getProductName());
        syteView.setPrice(syteArray.get(position).getPrice());
        Log.d(TAG, "getPrice(): " + syteArray.get(position).getPrice());
        // setOriginalPrice hides the discount bar, so setDiscountRate must run after it to show
        // the bar again when a rate is present.
        syteView.setOriginalPrice(syteArray.get(position).getOriginalPrice());
        Log.d(TAG, "getOriginalPrice(): " + syteArray.get(position).getOriginalPrice());
        syteView.setCompany(syteArray.get(position).getCompany());
        Log.d(TAG, "getCompany(): " + syteArray.get(position).getCompany());
        syteView.setItemImage(syteArray.get(position).getImage());
        Log.d(TAG, "getImage position(): " + syteArray.get(position).getImage());
        syteView.setDiscountRate(syteArray.get(position).getDisountRate());
        Log.d(TAG, "setDiscountRate position(): " + syteArray.get(position).getDisountRate());

        // A new listener is set on each bind and replaces the one left from the row's earlier
        // position. Only a key-down Enter on the row itself opens the item's URL. That key is
        // consumed even if starting the activity throws, while other keys return false so normal
        // handling continues.
        syteView.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, int keyCode, KeyEvent event) {
                if (v.equals(syteView.itemView) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        String url = syteArray.get(position).getURL();
                        Log.d(TAG, "showDetailPage: " + url);
                        try{
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            syteView.itemView.getContext().startActivity(intent);
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public SyteView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(2131493100, parent, false);
        SyteView syteView = new SyteView(v,mContext);
        return syteView;
    }


    @Override
    public int getItemCount() {
        return syteArray.size();
    }
}
