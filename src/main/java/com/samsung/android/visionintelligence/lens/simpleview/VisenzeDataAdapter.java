/*
 * Binds a list of shopping results to the rows of a RecyclerView. Each row shows the product name,
 * price, company and an image. Pressing Enter on a focused row opens that item's URL with a view
 * intent. onCreateViewHolder inflates the row layout and builds a VisenzeView with the adapter's
 * context. onBindViewHolder then pushes each field of the item at that position into the holder's
 * setters.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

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

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.VisenzeData;

import java.util.ArrayList;

public class VisenzeDataAdapter extends RecyclerView.Adapter<VisenzeView> {
    public static final String TAG = "Visenze";
    /**
     * Kept as the caller's own list, not a copy. getItemCount reads its size directly, so the list
     * must be non-null once the adapter is attached.
     */
    public ArrayList<VisenzeData> visenzeArray;
    public ImageView mProvider = null;
    public Context mContext;

    public VisenzeDataAdapter(Context context,ArrayList<VisenzeData> visenzeData) {
        Log.d(TAG,"VisenzeDataAdapter");
        if (visenzeData != null && visenzeData.size() > 0) {
            Log.d(TAG,"visenzeArray size" + visenzeData.size());
        }
        this.visenzeArray = visenzeData;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return visenzeArray.size();
    }

    @Override
    public void onBindViewHolder(final VisenzeView viewHolder, final int position) {
        Log.d(TAG,"onBindViewHolder");
        Log.d(TAG,"onBindViewHolder position: "+position);
        // Each bind sets all four parts of the row, so a recycled holder never keeps text or an
        // image from its previous item.
        viewHolder.setProduct(visenzeArray.get(position).getProductName());
        Log.d(TAG,"getProductName: "+ visenzeArray.get(position).getProductName());

        viewHolder.setPrice(visenzeArray.get(position).getPrice());
        Log.d(TAG,"getPrice(): " + visenzeArray.get(position).getPrice());

        viewHolder.setCompany(visenzeArray.get(position).getCompany());
        Log.d(TAG,"getCompany(): " + visenzeArray.get(position).getCompany());

        viewHolder.setItemImage(visenzeArray.get(position).getImage(),position);
        Log.d(TAG,"getImage position(): "+ visenzeArray.get(position).getImage());

        // The listener returns true, consuming the event, only for an Enter key-down on this row's
        // own view. Any other key or action returns false, so normal focus navigation still works.
        viewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(v.equals(viewHolder.itemView)){
                    if (event.getAction() == KeyEvent.ACTION_DOWN){
                        if (keyCode == KeyEvent.KEYCODE_ENTER){
                            String url = visenzeArray.get(position).getURL();
                            Log.d(TAG,"showDetailPage: " + url);
                            try{
                                // FLAG_ACTIVITY_NEW_TASK is added because the start comes from the
                                // item view's context, which need not be an activity. A failure to
                                // parse or start the intent is caught and printed, and the key
                                // still counts as handled.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                viewHolder.itemView.getContext().startActivity(intent);;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public VisenzeView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item,parent,false);
        return new VisenzeView(itemView,mContext);
    }
}
