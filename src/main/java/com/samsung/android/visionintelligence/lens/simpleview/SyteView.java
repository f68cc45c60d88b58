/*
 * Holds the views of one shopping-result row and fills them from strings: name, current price,
 * struck-through original price, company, discount bar and product image. The views are looked up
 * once in the constructor. The price, discount and image setters hide or reset their views before
 * showing the new values, so a recycled row doesn't keep the previous item's state. Images load
 * through Picasso; the hover preview is fetched on a background thread and applied on the main
 * thread only if no newer image request has been made on the row.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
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

public class SyteView extends RecyclerView.ViewHolder {
    private static final String TAG = SyteView.class.getSimpleName();
    private Context mContext = null;
    private View mView = null;
    private RelativeLayout mDiscountBar;
    private ImageView mIVthumbnailImage; //Product image
    private TextView mTVproductName; //Product name
    private TextView mTVprice; //Original price
    private TextView mTVprice_discount; //Price
    private TextView mTVdiscount_rate; //Discount rate
    private TextView mTVcp_name; //Company name
    private Object mHoverToken; //Identifies the latest hover image request

    public SyteView(View itemView,Context  mContext) {
        super(itemView);
        this.mContext = mContext;
        mView = itemView;
        mIVthumbnailImage = null;
        mTVproductName = null;
        mTVprice = null;
        mTVdiscount_rate = null;
        mDiscountBar = null;
        mTVcp_name = null;
        setViewID();
    }

    /**
     * Runs once from the constructor. setProduct, setCompany and setDiscountRate need their views
     * to exist, while setPrice, setOriginalPrice and the image setters check for null.
     */
    private void setViewID() {
        mIVthumbnailImage = (ImageView) mView.findViewById(R.id.sview_syte_product_image);
        mTVproductName = (TextView) mView.findViewById(R.id.sview_syte_product_name);
        mTVprice = (TextView) mView.findViewById(R.id.sview_syte_product_price);
        mTVprice_discount = (TextView) mView.findViewById(R.id.sview_syte_product_price_discount);
        mTVdiscount_rate = (TextView) mView.findViewById(R.id.syte_discount);
        mDiscountBar= (RelativeLayout) mView.findViewById(R.id.bar_discount);
        mTVcp_name = (TextView) mView.findViewById(R.id.syte_cp_name);
    }

    public void setProduct(String product) {
        Log.d(TAG, "setProduct: " + product);
        mTVproductName.setText(product);
        mTVproductName.setTextAppearance(2131886945);
    }

    public void setPrice(String price) {

        // The price is hidden while its text is replaced and shown again afterwards. If the view
        // is missing, the price is skipped.
        if (mTVprice_discount != null) {
            mTVprice_discount.setVisibility(View.GONE);

            mTVprice_discount.setText("");
            mTVprice_discount.setText(price);
            mTVprice_discount.setTextAppearance(2131886954);
            mTVprice_discount.setVisibility(View.VISIBLE);
        }
    }

    public void setCompany(String company) {
        mTVcp_name.setText(company);
        mTVcp_name.setTextAppearance(2131886934);
    }

    /**
     * Set Original price
     * @param originalPrice Original price when an Item is under Discount
     */
    public void setOriginalPrice(String originalPrice) {
        Log.d(TAG, "setOriginalPrice: " + originalPrice);
        ((RelativeLayout) mView.findViewById(R.id.bar_discount)).setVisibility(View.GONE);
        if (mTVprice != null) {
            mTVprice.setVisibility(View.GONE);
            // With no original price the view stays hidden, so only the current price shows.
            if (originalPrice != null) {
                mTVprice.setText("");
                mTVprice.setText(originalPrice);
                mTVprice.setTextAppearance(2131886957);
                // Adds the strike-through to the existing paint flags rather than replacing them.
                mTVprice.setPaintFlags(mTVprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTVprice.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Set the product image and load its hover preview in the background
     * @param Imgurl URL of the product image
     */
    public void setItemImage(final String Imgurl) {
        if (mIVthumbnailImage != null) {
            mIVthumbnailImage.setBackgroundResource(2131231216);
            mIVthumbnailImage.setClipToOutline(true);
        }
        // Images larger than 3000 px are scaled down and smaller ones keep their size. The
        // placeholder shows until loading ends.
        Picasso.with(mContext).load(Imgurl).resize(3000, 3000).onlyScaleDown().placeholder(2131230799).into(mIVthumbnailImage);
        // Each call creates a fresh token, and the posted result below is applied only if it is
        // still the latest one. This stops a row rebound to another item from getting the old
        // item's hover image.
        final Object hoverToken = new Object();
        mHoverToken = hoverToken;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() loads synchronously, which is why it runs on this worker thread. The
                    // hover view is then set on the main looper.
                    final Bitmap picture = Picasso.with(mContext).load(Imgurl).placeholder(2131230799).get();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mHoverToken == hoverToken) {
                                HoverUtil.setHoverImageView(mContext, mIVthumbnailImage, picture);
                            }
                        }
                    });
                } catch (IOException e) {
                    // On failure no hover preview is set; the thumbnail load above is separate and
                    // unaffected.
                    Log.e(TAG, "setHoverImage IOException ", e);
                }
            }
        }).start();
    }

     public void setItemImage(final String Imgurl, int position) {
        // Clearing the token drops any hover result still pending from the other overload.
        mHoverToken = null;
        if (mIVthumbnailImage != null) {
            mIVthumbnailImage.setBackgroundResource(2131231216);
            mIVthumbnailImage.setClipToOutline(true);
            Picasso.with(mContext).load(Imgurl).resize(3000, 3000).onlyScaleDown().into(mIVthumbnailImage);

            try {
                Picasso picture = Picasso.with(mContext);
                // Loads the bitmap synchronously on the calling thread before setting the hover
                // preview.
                Bitmap bitimage = picture.load(Imgurl).get();
                HoverUtil.setHoverImageView(mContext, mIVthumbnailImage, bitimage);
            } catch (IOException e) {
                Log.d(TAG, "setHoverImage IOException ");
            }
        }

    }

    /**
     * Set the Discount rate
     * @param rate Discount rate
     */
    public void setDiscountRate(String rate) {
        // The bar is hidden first, so a row without a rate shows no bar. A null rate leaves it
        // hidden, and a rate string shows it with that text.
        mDiscountBar.setVisibility(View.GONE);
        Log.d(TAG, "setDiscountRate: " + rate);
        if(rate != null) {
            Log.d(TAG, "setDiscountRate: VISIBLE");
            mTVdiscount_rate.setText(rate);
            mDiscountBar.setVisibility(View.VISIBLE);

        }
    }
}
