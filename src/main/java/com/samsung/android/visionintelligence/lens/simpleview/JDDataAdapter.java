/*
 * Feeds a list of JDData into RecyclerView rows. onCreateViewHolder inflates jd_item and wraps it
 * in a JDView, and onBindViewHolder fills the product name, price, location and image through the
 * JDView setters. Each bind also installs a key listener, so pressing Enter on a row opens that
 * item's URL through ACTION_VIEW.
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

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.JDData;

import java.util.ArrayList;

/**
 * Simple adaptor class for create and bind RecycleView JD item
 */
public class JDDataAdapter extends RecyclerView.Adapter<JDView> {

    public static final String TAG = "JDDataAdapter";
    /**
     * Context passed to each JDView for its resources and Picasso loads.
     */
    public Context mContext = null;
    /**
     * Backing list stored by reference, not copied; getItemCount and every bind read it directly.
     */
    public ArrayList<JDData> JDArray;
    public ImageView mProvider = null;

    public JDDataAdapter(Context context, ArrayList<JDData> JDItem) {
        Log.d(TAG, "JDDataAdapter");
        if (JDItem != null) {
            if (JDItem.size() > 0) {
                Log.d(TAG, "JDArray size" + JDItem.size());
            }
        }
        JDArray = JDItem;
        mContext = context;
    }

    @Override
    public JDView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jd_item, parent, false);
        return new JDView(view, mContext);
    }

    @Override
    public void onBindViewHolder(final JDView jdView, final int position) {
        Log.d(TAG, "onBindViewHolder");
        Log.d(TAG, "onBindViewHolder position: " + position);
        jdView.setProduct(JDArray.get(position).getProductName());
        Log.d(TAG, "getProductName: " + JDArray.get(position).getProductName());

        jdView.setPrice(JDArray.get(position).getPrice());
        Log.d(TAG, "getPrice(): " + JDArray.get(position).getPrice());

        jdView.setLocation(JDArray.get(position).getLocation());
        Log.d(TAG, "getLocation(): " + JDArray.get(position).getLocation());

        jdView.setItemImage(JDArray.get(position).getImage(), position);
        Log.d(TAG, "getImage position(): " + JDArray.get(position).getImage());

        // The listener is replaced on every bind, so a recycled row opens the URL of the position
        // it currently shows.
        jdView.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN event of Enter on the row itself is handled, so one key
                // press starts one activity instead of two (down and up).
                if (v.equals(jdView.itemView)
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    final String mJDUrl = JDArray.get(position).getURL();
                    Log.d(TAG, "showDetailPage: " + mJDUrl);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mJDUrl));
                        // NEW_TASK lets the activity start from the row's context, which is not
                        // required to be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        jdView.itemView.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return JDArray.size();
    }

}
