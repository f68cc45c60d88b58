/*
 * Binds one JD product row. The constructor resolves the child views through setViewID, and each
 * bind then calls setProduct, setPrice, setLocation and setItemImage. The price and company rows
 * are hidden when their text is null or empty, so a recycled row never keeps stale values in them.
 * The thumbnail shown is a Picasso load capped at 3000 by 3000, and mHoverUrl links each bind to
 * its hover fetch.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.HoverUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Simple view class for JD view item instance
 */
public class JDView extends RecyclerView.ViewHolder {

    private static final String TAG = JDView.class.getSimpleName();
    public TextView mPriceTV;
    public ImageView mThumbnailIV;
    public Context mContext;
    public RelativeLayout mPriceRL;
    public RelativeLayout mCompanyRL;
    public View mView;
    /**
     * Url from the latest setItemImage call; it is written on the calling thread and read by the
     * posted hover callback.
     */
    private String mHoverUrl = null;
    public TextView mProductNameTV;
    public TextView mCompanyTV;

    public JDView(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mView = itemView;
        mProductNameTV = null;
        mCompanyTV = null;
        mThumbnailIV = null;
        mCompanyRL = null;
        mPriceTV = null;
        mPriceRL = null;
        setViewID();
    }

    /**
     * The background and outline clip are set again on every bind, along with the setup already
     * done once in setViewID.
     */
    public void setItemImage(final String url, final int position) {
        if (mThumbnailIV != null) {
            mThumbnailIV.setBackgroundResource(R.drawable.jd_item_bg);
            mThumbnailIV.setClipToOutline(true);
        }

        // With onlyScaleDown, resize shrinks only images larger than 3000 by 3000; smaller images
        // keep their own size.
        Picasso.with(mContext).load(url).resize(3000, 3000).onlyScaleDown().into(mThumbnailIV);

        // A second, unresized fetch runs on a worker thread for the hover bitmap, which is set on
        // the UI thread only if the holder still shows this url. Only IOException is caught here.
        mHoverUrl = url;
        new Thread(new Runnable() {
            public void run() {
                try {
                    final Bitmap bitmap = Picasso.with(mContext).load(url).get();
                    mThumbnailIV.post(new Runnable() {
                        public void run() {
                            // TextUtils.equals accepts null on either side, so a null url still
                            // matches a null mHoverUrl.
                            if (TextUtils.equals(url, mHoverUrl)) {
                                HoverUtil.setHoverImageView(mContext, mThumbnailIV, bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.d(TAG, "setHoverImage IOException ");
                }
            }
        }).start();
    }

    /**
     * Null or empty input hides the company row, so a recycled holder does not show its earlier
     * text.
     */
    public void setLocation(String productLocation) {
        if (productLocation != null && !productLocation.equals("")) {

            mCompanyRL.setVisibility(View.VISIBLE);
            mCompanyTV.setText(productLocation);
            // The text appearance is applied again on every bind together with the text.
            mCompanyTV.setTextAppearance(R.style.TextAppearance_Simple_JD_Product_Name);
        } else {
            mCompanyRL.setVisibility(View.GONE);
        }
    }

    public void setPrice(String productPrice) {
        Log.d(TAG, "text " + productPrice);
        // Null or empty input hides the price row, so a recycled holder does not show the
        // earlier price.
        if (productPrice != null && !productPrice.equals("")) {

            mPriceRL.setVisibility(View.VISIBLE);
            mPriceTV.setText(productPrice);
            mPriceTV.setTextAppearance(R.style.TextAppearance_Simple_JD_SingleLine);
        } else {
            mPriceRL.setVisibility(View.GONE);
        }
    }

    /**
     * The name is set without a check, so null shows an empty name rather than hiding the row.
     */
    public void setProduct(String productName) {
        mProductNameTV.setText(productName);
        mProductNameTV.setTextAppearance(R.style.TextAppearance_Simple_JD_Single_Product_Name);
    }

    /**
     * This must run before any setter, because each setter uses the fields it fills. The thumbnail
     * background and outline clip are also applied here once at creation.
     */
    public void setViewID() {
        mCompanyRL = (RelativeLayout) mView.findViewById(R.id.jd_content_layout);
        mCompanyTV = (TextView) mView.findViewById(R.id.jd_provider);
        mProductNameTV = (TextView) mView.findViewById(R.id.jd_product_name);
        mThumbnailIV = (ImageView) mView.findViewById(R.id.jd_img);
        mThumbnailIV.setBackground(mContext.getDrawable(R.drawable.jd_item_bg));
        mThumbnailIV.setClipToOutline(true);
        mPriceRL = (RelativeLayout) mView.findViewById(R.id.jd_price_layout);
        mPriceTV = (TextView) mView.findViewById(R.id.jd_product_price);
    }
}
