/*
 * Binds a list of YandexMarketData items to rows inflated from the collapsed shopping layout, one
 * YandexMarketView per row, filling in product, price, company, image and rating. Each bound row
 * also opens its item's URL when Enter is pressed on it. The list can be replaced through
 * updateItems, which copies the given items and rebinds every row.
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

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexMarketData;

import java.util.ArrayList;

public class YandexMarketDataAdapter extends RecyclerView.Adapter<YandexMarketView> {
    private static final String TAG = YandexMarketDataAdapter.class.getSimpleName();
    private ArrayList<YandexMarketData> marketArray;
    private Context mContext;

    public YandexMarketDataAdapter(Context mContext, ArrayList<YandexMarketData> ymarketArray) {
        Log.d(TAG, "YandexMarketDataAdapter()");
        // The list is kept by reference, so changes the caller makes to it show after the next
        // rebind.
        this.marketArray = ymarketArray;
        this.mContext = mContext;
    }

    /** The same rows for a lens card (card is true there); the list starts empty there. */
    public YandexMarketDataAdapter(Context mContext, ArrayList<YandexMarketData> ymarketArray, boolean card) {
        // card is not used, so both constructors build the same adapter.
        this(mContext, ymarketArray);
    }

    /** Shows these items instead of the current ones. */
    public void updateItems(ArrayList<YandexMarketData> items) {
        // A copy is kept, so the caller's list can change afterwards without affecting the rows.
        marketArray = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Rebinds the rows, so they take the new configuration's theme and sizes. */
    public void onConfigurationChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return marketArray == null ? 0 : marketArray.size();
    }

    @Override
    public void onBindViewHolder(final YandexMarketView marketView, final int position) {
        Log.d(TAG, "onBindViewHolder");
        String word = marketArray.get(position).getProductName();
        marketView.setProduct(word);
        Log.d(TAG, "getPrice()");
        word = marketArray.get(position).getPrice();
        marketView.setPrice(word);
        Log.d(TAG, "getCompany()");
        word = marketArray.get(position).getCompany();
        marketView.setCompany(word);
        Log.d(TAG, "setPrimeImage()");
        word = marketArray.get(position).getImage();
        marketView.setItemImage(word, position);
        marketView.setRating(Float.valueOf(marketArray.get(position).getRating()), marketArray.get(position).getRatingCount());

        // A new key listener is set on each bind, so a recycled row opens the URL of the item it
        // now shows, read from marketArray when the key is pressed.
        marketView.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down of Enter on the row itself opens the URL and is consumed; other
                // keys return false and get default handling. A failed start is printed but still
                // counts as handled.
                if (v.equals(marketView.itemView) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        String url = marketArray.get(position).getURL();
                        Log.d(TAG, "showDetailPage: " + url);
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            marketView.itemView.getContext().startActivity(i);
                        } catch (Exception e) {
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
    public YandexMarketView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the holder gets
        // the adapter's context, not the parent's.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.yandex_market_shopping_collapsed_view, parent, false);
        return new YandexMarketView(v, mContext);
    }
}
