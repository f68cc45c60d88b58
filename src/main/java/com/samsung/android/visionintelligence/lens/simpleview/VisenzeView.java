/*
 * Holds the views of one shopping-result row and fills them from plain values. The constructor
 * looks up every child view once through setViewID. The setters then show or hide the company and
 * price blocks, style the text and load the thumbnail with Picasso. setItemImage also fetches the
 * same image again on a background thread to build a hover preview. mHoverUrl decides whether that
 * late result still belongs to the item the holder shows.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.util.HoverUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class VisenzeView extends RecyclerView.ViewHolder {
    private static final String TAG = VisenzeView.class.getSimpleName();

    public View mView;
    public Context mContext;
    public TextView mCompanyTV;
    public TextView mProductNameTV;
    public TextView mPriceTV;
    public ImageView mThumbnailIV;
    public RelativeLayout mCompanyRL;
    public RelativeLayout mPriceRL;
    /**
     * Last URL passed to setItemImage. A hover bitmap that arrives is applied only if its own URL
     * still matches this value.
     */
    private volatile String mHoverUrl;

    public VisenzeView(View view, Context context) {
        super(view);
        mContext = context;
        mView = view;
        mCompanyTV = null;
        mProductNameTV = null;
        mPriceTV = null;
        mThumbnailIV = null;
        mCompanyRL = null;
        mPriceRL = null;

        // Runs after the fields are cleared, so every view reference comes from the inflated
        // layout before any setter is called.
        setViewID();
    }

    public void setCompany(String text) {
        // Null or empty text hides the layout.
        if (text != null && !(text.equals(""))) {

            mCompanyRL.setVisibility(View.VISIBLE);

            mCompanyTV.setText(text);
            mCompanyTV.setTextAppearance(R.style.item_text_visenze_company);
        } else {
            mCompanyRL.setVisibility(View.GONE);
        }
    }

    public void setItemImage(final String url, final int index) {
        /** Item Image Setting **/
        if (mThumbnailIV != null) {
            mThumbnailIV.setBackgroundResource(R.drawable.layout_background);
            mThumbnailIV.setClipToOutline(true);
        }
        // With onlyScaleDown, resize(3000, 3000) shrinks only images larger than that target;
        // smaller images are decoded at their own size.
        Picasso.with(mContext)
                .load(url)
                .resize(3000, 3000)
                .onlyScaleDown()
                .into(mThumbnailIV);

        /* For Hover Feature */
        mHoverUrl = url;
        // Picasso's get() loads synchronously and blocks, so it runs on a thread of its own. Each
        // call to setItemImage starts a new thread.
        Thread nThreadSetHoverImage = new Thread(new Runnable() {
            public void run() {
                try {
                    final Bitmap bitmap = Picasso.with(mContext).load(url).get();
                    // The bitmap goes back through post, so HoverUtil runs on the UI thread.
                    // Suppose the holder was bound first to URL A and then to URL B. A's bitmap
                    // then finds mHoverUrl equal to B and is skipped.
                    mThumbnailIV.post(new Runnable() {
                        public void run() {
                            if (TextUtils.equals(url, mHoverUrl)) {
                                HoverUtil.setHoverImageView(mContext, mThumbnailIV, bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.d(TAG, "setHoverImage IOException ");
                }

            }
        });
        nThreadSetHoverImage.start();

    }

    public void setPrice(String text) {
        Log.d(TAG, "text "+ text);
        if (text != null && !(text.equals(""))) {
            mPriceRL.setVisibility(View.VISIBLE);
            mPriceTV.setText(text);
            mPriceTV.setTextAppearance(R.style.item_text_visenze_price);
        } else {
            mPriceRL.setVisibility(View.GONE);
        }
    }


    /**
     * Unlike company and price, the product name is set even when it is null or empty, and its
     * layout is never hidden.
     */
    public void setProduct(String text) {
        Log.d(TAG, "txt "+ text);
        mProductNameTV.setText(text);
        mProductNameTV.setTextAppearance(R.style.item_text_visenze_product);
    }

    public void setViewID() {
        mCompanyTV = (TextView) mView.findViewById(R.id.visenze_company);
        mProductNameTV = (TextView) mView.findViewById(R.id.txt_name);
        mPriceTV = (TextView) mView.findViewById(R.id.visenze_price);
        mThumbnailIV = (ImageView) mView.findViewById(R.id.visenze_item_image);
        mThumbnailIV.setBackground(mContext.getDrawable(R.drawable.layout_background));
        mThumbnailIV.setClipToOutline(true);
        mCompanyRL = (RelativeLayout) mView.findViewById(R.id.visenze_company_layout);
        mPriceRL = (RelativeLayout) mView.findViewById(R.id.visenze_price_layout);
    }
}
