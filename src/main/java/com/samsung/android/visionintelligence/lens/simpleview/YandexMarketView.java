/*
 * Holds one shopping row's views and fills them. The company and price layouts appear only for
 * non-empty text, the thumbnail loads through Picasso, and a five-star bar is drawn from a float
 * rating. View references are looked up once in the constructor and reused on every rebind. A
 * per-holder counter stops a slow background image load from applying its hover bitmap after the
 * row has been rebound.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.util.HoverUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class YandexMarketView extends RecyclerView.ViewHolder {
    private static final String TAG = YandexMarketView.class.getSimpleName();

    private TextView mCompanyTV, mProductNameTV, mPriceTV, mRatingCountTV;
    private ImageView mThumbnailIV;
    private View mView;
    private Context mContext;
    /**
     * Five star images, from market_shopping_rating1 to market_shopping_rating5, filled in by
     * setViewID.
     */
    private ImageView[] mRatingIVs;
    private RelativeLayout mCompanyRL, mPriceRL, mRatingRL;
    /**
     * Counts image requests on this holder; only the latest request's hover bitmap is applied.
     */
    private int mImageRequest;

    public YandexMarketView(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mView = itemView;

        mCompanyTV = null;
        mProductNameTV = null;
        mPriceTV = null;
        mRatingCountTV = null;
        mThumbnailIV = null;
        mRatingIVs = new ImageView[5];
        mCompanyRL = null;
        mPriceRL = null;
        mRatingRL = null;

        // The lookups must run after mView is set, because setViewID reads from it.
        setViewID();
    }

    private void setViewID() {
        mCompanyTV = mView.findViewById(R.id.market_company);
        mProductNameTV = mView.findViewById(R.id.market_shopping_name);
        mPriceTV = mView.findViewById(R.id.market_shopping_price);
        mRatingCountTV = mView.findViewById(R.id.market_rating_count);
        mThumbnailIV = mView.findViewById(R.id.market_image);
        // The thumbnail gets a shadow background and clips to its outline.
        mThumbnailIV.setBackground(mContext.getDrawable(R.drawable.shopping_shadow));
        mThumbnailIV.setClipToOutline(true);
        mRatingIVs[0] = mView.findViewById(R.id.market_shopping_rating1);
        mRatingIVs[1] = mView.findViewById(R.id.market_shopping_rating2);
        mRatingIVs[2] = mView.findViewById(R.id.market_shopping_rating3);
        mRatingIVs[3] = mView.findViewById(R.id.market_shopping_rating4);
        mRatingIVs[4] = mView.findViewById(R.id.market_shopping_rating5);
        mCompanyRL = mView.findViewById(R.id.company_layout);
        mPriceRL = mView.findViewById(R.id.market_shopping_item_price);
        mRatingRL = mView.findViewById(R.id.rating_bar_layout);
    }

    /**
     * A null or empty name hides the layout and clears the text.
     */
    public void setCompany(String company) {
        if (company != null && !company.equals("")) {
            mCompanyRL.setVisibility(View.VISIBLE);
            mCompanyTV.setText(company);
            mCompanyTV.setTextAppearance(R.style.shopping_collapsed_item_company_no_fresco);
        } else {
            mCompanyRL.setVisibility(View.GONE);
            mCompanyTV.setText("");
        }
    }

    public void setItemImage(final String url, final int pos) {
        if (mThumbnailIV != null) {
            // A placeholder background is set before each load, so the row shows it instead of the
            // previous item's background while the image loads.
            mThumbnailIV.setBackgroundResource(R.drawable.empty_cover_art_grid);
            mThumbnailIV.setClipToOutline(true);
        }
        Picasso.with(mContext).load(url).into(mThumbnailIV);
        // Picasso's blocking get() must not run on the main thread, so the bitmap for the hover
        // preview is fetched on a separate thread and applied on the main thread if still current.
        final int request = ++mImageRequest;
        // The counter is incremented on the binding thread and checked in a runnable posted to the
        // view, so both the write and the read of mImageRequest happen on the main thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Picasso.with(mContext).load(url).get();
                    mThumbnailIV.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: a row bound for item A (request 1) and rebound for item B
                            // (request 2) before A's bitmap arrives; A's runnable sees 1 differ
                            // from 2 and drops its bitmap.
                            if (request == mImageRequest) {
                                HoverUtil.setHoverImageView(mContext, mThumbnailIV, bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A failed fetch leaves the hover image unset; the visible thumbnail is loaded
                    // separately by into().
                    Log.d(TAG, "setHoverImage bitmap IOException ");
                }
            }
        });
        t.start();
    }

    public void setPrice(String text) {
        Log.d(TAG, "text " + text);
        // Only non-empty text shows the price layout and sets the text; null or empty text changes
        // nothing.
        if (text != null && !text.equals("")) {
            mPriceRL.setVisibility(View.VISIBLE);
            mPriceTV.setText(text);
            mPriceTV.setTextAppearance(R.style.shopping_collapsed_item_price_each_bold_no_fresco);
        }
    }

    public void setProduct(String text) {
        mProductNameTV.setText(text);
        mProductNameTV.setTextAppearance(R.style.shopping_collapsed_item_text_no_fresco);
    }

    public void setRating(float rating, String ratingCount) {
        Log.d(TAG, "Rating Score Yandex: " + rating + ", count: " + ratingCount);
        // Example: 3.5 gives 3 full stars, and since 0.5 is below 0.7 a half star goes in slot 3
        // and a gray star in slot 4; 3.8 rounds up to 4 full stars and one gray star.
        int blueStar = (int) rating;
        int halfStar = 0;
        float ratingDegreeBetween1and0 = rating - blueStar;
        // a fraction below 0.7 adds a half star, a larger one rounds up
        if (ratingDegreeBetween1and0 != 0) {
            if (ratingDegreeBetween1and0 > 0 && ratingDegreeBetween1and0 < 0.7) {
                halfStar = 1;
            } else {
                blueStar += 1;
            }
        }

        Log.d(TAG, "setRating::integerCount: " + String.valueOf(blueStar));
        if (ratingCount != null)
            Log.d(TAG, "setRating::count.contentEquals: " + ratingCount.contentEquals("0"));

        // The whole bar is hidden when no star would be lit or the count text is exactly 0; a null
        // count does not hide it.
        if ((blueStar == 0 && halfStar == 0)
                || (ratingCount != null && ratingCount.contentEquals("0"))) {
            mRatingRL.setVisibility(View.GONE);
            for (int i = 0; i < 5; i++) {
                mRatingIVs[i].setVisibility(View.INVISIBLE);
            }
            mRatingCountTV.setVisibility(View.INVISIBLE);
        } else {
            mRatingRL.setVisibility(View.VISIBLE);
            for (int i = 0; i < 5; i++) {
                mRatingIVs[i].setVisibility(View.VISIBLE);
            }
            mRatingCountTV.setVisibility(View.VISIBLE);
            // A null count leaves the count text as it was, even though the view is made visible.
            if (ratingCount != null) {
                mRatingCountTV.setText("(" + ratingCount + ")");
                mRatingCountTV.setTextAppearance(R.style.shopping_collapsed_item_price_bold_no_fresco);
            }
            Log.d(TAG, "setRating::integerCount: " + String.valueOf(blueStar));
            for (int i = 0; i < blueStar; i++) {
                Log.d(TAG, "setRating::i: " + i);
                mRatingIVs[i].setImageResource(R.drawable.rating_star_blue);
            }
            if (halfStar > 0) {
                mRatingIVs[blueStar].setImageResource(R.drawable.rating_star_half_blue);
                blueStar += 1;
            }
            // Slots from here to 4 get gray stars, so together with the blue and half stars every
            // slot's image is set on each visible bind and a recycled row shows no stale stars.
            int emptyStar = blueStar;
            Log.d(TAG, "setRating::emptyStar: " + emptyStar);
            if (emptyStar < 0)
                return;
            for (int i = emptyStar; i < 5; i++) {
                Log.d(TAG, "setRating::i: " + i);
                mRatingIVs[i].setImageResource(R.drawable.rating_star_gray);
            }
        }
    }
}
