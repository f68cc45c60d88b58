/*
 * Fills one list row with a wine's details: name, winery, region, type, price, grapes, food
 * pairings, description, rankings, an overall star rating and up to three vintage ratings, falling
 * back to a "not available" string where a value is missing. The constructor looks up the child
 * views once through setViewID, which hides every star image and vintage year so that the setters
 * reveal only what the data supports. The caller then invokes the public setters, and both
 * setRating overloads share the same half-star rounding rule. Taps on the content area are
 * forwarded with the row's WineData to a listener registered through setInterface.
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
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;
import com.samsung.android.visionintelligence.util.HoverUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Holds references to the row's child views; some may be absent from a given layout, so several
 * setters check their view for null first.
 */
public class WineView extends RecyclerView.ViewHolder{

    private Context mContext;
    private View mView;
    private String TAG = "WineView";
    /**
     * Stays null until setInterface is called, and clicks are ignored while it is null.
     */
    private IWineViewInterface mWineViewInterface = null;
    private WineData mWineData;
    private RelativeLayout mContent;

    private TextView mWinery;
    private TextView mVintage_text;
    private TextView mYear;
    private ImageView mIVThumbnailWineImage;
    /**
     * Written on the calling thread in setItemImage and read inside a runnable posted to the UI
     * thread; volatile makes the latest url visible there.
     */
    private volatile String mHoverUrl;

    private TextView mTVproductName;
    /**
     * Five star images for the overall rating; index i holds star i+1.
     */
    private ImageView[] mIVrating;
    private TextView mFoodParings;
    private TextView mGrapes;
    private TextView mWineType;
    private TextView mWinePrice;
    private TextView mRegionName;

    private TextView mWineryRegion;
    private TextView mRegionCountry;
    private TextView mRatingValue;
    private TextView mDescription;

    private TextView mWineryRank;
    private TextView mWorldRank;
    private TextView mAveratingCount;
    private RelativeLayout mWinePriceBar;


    private RelativeLayout mRatingBar;

    /**
     * Star images for the three notable vintages, five per vintage, filled by the three-argument
     * setRating.
     */
    private ImageView[] mVintage1_rating;
    private TextView mVintage1_rating_value;
    private ImageView[] mVintage2_rating;
    private TextView mVintage2_rating_value;

    private ImageView[] mVintage3_rating;
    private TextView mVintage3_rating_value;

    private TextView mVintage1_year;
    private TextView mVintage1_count_value;

    private TextView mVintage2_year;
    private TextView mVintage2_count_value;

    private TextView mVintage3_year;
    private TextView mVintage3_count_value;

    /**
     * The star arrays must be allocated before setViewID runs, because it stores the found views
     * into their slots; the remaining view fields are assigned by setViewID.
     */
    public WineView(View view, Context context, WineData winedata) {
        super(view);

        mContext = context;
        mView = view;
        mWineData = winedata;

        mYear = null;
        mIVThumbnailWineImage = null;
        mContent = null;
        mTVproductName = null;
        mIVrating = new ImageView[5];
        mFoodParings = null;
        mRegionName = null;
        mRegionCountry = null;
        mRatingValue = null;
        mDescription = null;
        mWineryRank = null;
        mWorldRank = null;

        mRatingBar = null;

        mWineType = null;

        mGrapes = null;

        mVintage1_rating = new ImageView[5];
        mVintage2_rating = new ImageView[5];
        mVintage3_rating = new ImageView[5];

        setViewID();
    }


    /**
     * Replaces any earlier listener; passing null turns off click forwarding.
     */
    public void setInterface(IWineViewInterface interface_) {
        mWineViewInterface = interface_;
    }

    /**
     * Receives the id of the tapped view and the WineData given to the constructor.
     */
    public interface IWineViewInterface {
        void onViewClick(int viewId, WineData obj);
    }

    /**
     * Runs once from the constructor. Each lookup returns null when the inflated layout lacks that
     * id; the hiding loops guard each star, while views such as mContent are used without a check
     * and must exist.
     */
    private void setViewID() {
        mContent = (RelativeLayout) mView.findViewById(R.id.content);
        mContent.setOnClickListener(mClick);
        mWinery = (TextView) mView.findViewById(R.id.winery);
        mYear = (TextView) mView.findViewById(R.id.year);

        mVintage_text = (TextView) mView.findViewById(R.id.vintage_text);
        // The "%s" placeholder is replaced textually with the second resource string rather than
        // passed through a formatter.
        if(mVintage_text!=null)
            mVintage_text.setText(mContext.getString(R.string.product_notable_vintages).replace("%s",mContext.getString(R.string.product_wineworld)));


        mIVThumbnailWineImage = (ImageView) mView.findViewById(R.id.iv_thumbnail);

        mTVproductName = (TextView) mView.findViewById(R.id.product);
        mIVrating[0] = (ImageView) mView.findViewById(R.id.rating_0);
        mIVrating[1] = (ImageView) mView.findViewById(R.id.rating_1);
        mIVrating[2] = (ImageView) mView.findViewById(R.id.rating_2);
        mIVrating[3] = (ImageView) mView.findViewById(R.id.rating_3);
        mIVrating[4] = (ImageView) mView.findViewById(R.id.rating_4);

        // All stars start hidden so that a rating of 3.4 later shows exactly four images and the
        // fifth stays gone.
        for(int i = 0; i<5;i++)
        {
            if(mIVrating[i]!=null)
                mIVrating[i].setVisibility(View.GONE);
        }

        mWineType = (TextView) mView.findViewById(R.id.wine_type);
        mFoodParings = (TextView) mView.findViewById(R.id.food_pairing);
        mWinePrice = (TextView) mView.findViewById(R.id.wine_price);
        mGrapes = (TextView) mView.findViewById(R.id.grapes);
        mWineryRegion = (TextView) mView.findViewById(R.id.region);
        mRegionCountry = (TextView) mView.findViewById(R.id.country_description);
        mRatingValue = (TextView) mView.findViewById(R.id.rating_value);
        mDescription = (TextView) mView.findViewById(R.id.description);
        mWineryRank = (TextView) mView.findViewById(R.id.wine_ranking);
        mWorldRank = (TextView) mView.findViewById(R.id.wine_ranking2);
        mAveratingCount = (TextView) mView.findViewById((R.id.rating_count_value));

        mVintage1_rating[0] =(ImageView) mView.findViewById(R.id.vintage1_rating_0);
        mVintage1_rating[1] =(ImageView) mView.findViewById(R.id.vintage1_rating_1);
        mVintage1_rating[2] =(ImageView) mView.findViewById(R.id.vintage1_rating_2);
        mVintage1_rating[3] =(ImageView) mView.findViewById(R.id.vintage1_rating_3);
        mVintage1_rating[4] =(ImageView) mView.findViewById(R.id.vintage1_rating_4);

        for(int i = 0; i<5;i++)
        {
            if(mVintage1_rating[i]!=null)
                mVintage1_rating[i].setVisibility(View.GONE);
        }

        mVintage2_rating[0] =(ImageView) mView.findViewById(R.id.vintage2_rating_0);
        mVintage2_rating[1] =(ImageView) mView.findViewById(R.id.vintage2_rating_1);
        mVintage2_rating[2] =(ImageView) mView.findViewById(R.id.vintage2_rating_2);
        mVintage2_rating[3] =(ImageView) mView.findViewById(R.id.vintage2_rating_3);
        mVintage2_rating[4] =(ImageView) mView.findViewById(R.id.vintage2_rating_4);

        for(int i = 0; i<5;i++)
        {
            if(mVintage2_rating[i]!=null)
                mVintage2_rating[i].setVisibility(View.GONE);
        }

        mVintage3_rating[0] =(ImageView) mView.findViewById(R.id.vintage3_rating_0);
        mVintage3_rating[1] =(ImageView) mView.findViewById(R.id.vintage3_rating_1);
        mVintage3_rating[2] =(ImageView) mView.findViewById(R.id.vintage3_rating_2);
        mVintage3_rating[3] =(ImageView) mView.findViewById(R.id.vintage3_rating_3);
        mVintage3_rating[4] =(ImageView) mView.findViewById(R.id.vintage3_rating_4);

        for(int i = 0; i<5;i++)
        {
            if(mVintage3_rating[i]!=null)
                mVintage3_rating[i].setVisibility(View.GONE);
        }


        mVintage1_year = (TextView) mView.findViewById(R.id.vintage1_year);
        mVintage2_year = (TextView) mView.findViewById(R.id.vintage2_year);
        mVintage3_year = (TextView) mView.findViewById(R.id.vintage3_year);

        // Vintage years stay hidden until setVintage supplies data for that slot, so slots without
        // data show no year.
        if(mVintage1_year!=null)
            mVintage1_year.setVisibility(View.GONE);
        if(mVintage2_year!=null)
            mVintage2_year.setVisibility(View.GONE);
        if(mVintage3_year!=null)
            mVintage3_year.setVisibility(View.GONE);

        mVintage1_rating_value = (TextView) mView.findViewById(R.id.vintage1_rating_value);
        mVintage2_rating_value = (TextView) mView.findViewById(R.id.vintage2_rating_value);
        mVintage3_rating_value = (TextView) mView.findViewById(R.id.vintage3_rating_value);

        mVintage1_count_value = (TextView) mView.findViewById((R.id.vintage1_count_value));
        mVintage2_count_value = (TextView) mView.findViewById((R.id.vintage2_count_value));
        mVintage3_count_value = (TextView) mView.findViewById((R.id.vintage3_count_value));


        // Shown by the three-argument setRating when a vintage score is above zero; nothing in
        // this class hides it again.
        mRatingBar = (RelativeLayout) mView.findViewById((R.id.rating_bar));

    }

    /**
     * A null name shows the not-available text; an empty string is set as given.
     */
    public void setProduct(String product) {
        if(product!=null){
            mTVproductName.setText(product);
        }
        else {
            mTVproductName.setText(mContext.getResources().getText(R.string.not_available));
        }

    }

    /**
     * Any year containing the letter V, as well as null, is shown as not available; other strings
     * are shown verbatim.
     */
    public void setYear(String year) {
        if(mYear == null)
        {
            return;
        }
        if(year==null || year.contains("V"))
        {
            mYear.setText(mContext.getResources().getText(R.string.not_available));
        }
        else {
            mYear.setText(year);
        }

    }

    /**
     * Unlike setYear, this uses mWinery without a null check, so the layout must contain it.
     */
    public void setWinery(String winery) {
        if(winery!=null){
            mWinery.setText(winery);
        }
        else {
            mWinery.setText(mContext.getResources().getText(R.string.not_available));
        }


    }

    public void setWineryRegion(String region) {
        if(region!=null) {
            mWineryRegion.setText(region);
        }
        else {
            mWineryRegion.setText(mContext.getResources().getText(R.string.not_available));
        }


    }

    public void setRegionCountry(String regionCountry) {
        if(mRegionCountry == null)
        {
            return;
        }
        if(regionCountry!=null){
            mRegionCountry.setText(regionCountry);
        }
        else {
            mRegionCountry.setText(mContext.getResources().getText(R.string.not_available));
        }


    }


    /**
     * Used for the vintage slots. The value text is filled and the rating bar shown only when the
     * score is above zero; otherwise the text is set to null. Stars are made visible for the whole
     * part, and a half star may follow.
     */
    public void setRating(ImageView[] ratingbars, TextView tv_ratingValue, double averageRating) {
        Log.d(TAG, "Rating Score: " + averageRating);

        int i;
        String strAvgRating = null;
        if(averageRating > 0)
        {
            strAvgRating  = String.valueOf(averageRating);
            mRatingBar.setVisibility(View.VISIBLE);
            Log.d(TAG,"setRating :visible "+averageRating);
        }

        tv_ratingValue.setText(strAvgRating);
        // Worked example: 3.4 gives integerCount 3 and a fraction of about 0.4, so stars 0 to 2
        // are full and star 3 is half; 3.8 rounds up to four full stars; 4.0 has no fraction and
        // shows four.
        int integerCount = (int) averageRating;
        double decimalCount = averageRating - integerCount;
        Boolean onehalf = false;

        // a fraction below 0.7 shows a half star, a larger one rounds up to a full star
        if (decimalCount != 0) {
            if (decimalCount > 0 && decimalCount < 0.7) {
                onehalf = true;
            } else {
                integerCount += 1;
            }
        }

        Log.d(TAG, "integerCount: " + integerCount);

        for (i = 0; i < integerCount; i++) {
            if(ratingbars[i]!=null){
                ratingbars[i].setImageResource(R.drawable.review_filter_rating_full);
                ratingbars[i].setVisibility(View.VISIBLE);
            }
        }
        // The half star sits at the first index after the full stars.
        if (onehalf) {
            ratingbars[integerCount].setImageResource(R.drawable.review_filter_rating_half);
            ratingbars[integerCount].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drives the overall rating with mIVrating. The numeric text is written before the sign check,
     * so for a negative score the text is set and then hidden, and no stars appear. A score of 0
     * shows "0.0" with no stars.
     */
    public void setRating(double averageRating) {
        String strAvgRating = null;

        if(mRatingValue==null){
            return;
        }

        Log.d(TAG, "Rating Score: " + averageRating);

        strAvgRating  = String.valueOf(averageRating);
        mRatingValue.setText(strAvgRating);

        // Same rounding as the other overload: 2.65 gives two full stars and a half at index 2,
        // while 2.75 gives three full stars.
        int integerCount = (int) averageRating;
        double decimalCount = averageRating - integerCount;
        Boolean onehalf = false;


        if(averageRating < 0)
        {
            Log.d(TAG,"negative score:" +averageRating);
            mRatingValue.setVisibility(View.GONE);
            return;
        }


        // a fraction below 0.7 shows a half star, a larger one rounds up to a full star
        if (decimalCount != 0) {
            if (decimalCount > 0 && decimalCount < 0.7) {
                onehalf = true;
            } else {
                integerCount += 1;
            }
        }


        for (int i = 0; i < integerCount; i++) {
            if(mIVrating[i]!=null){
                mIVrating[i].setImageResource(R.drawable.review_filter_rating_full);
                mIVrating[i].setVisibility(View.VISIBLE);

            }
        }
        if (onehalf) {
            if(mIVrating[integerCount]!=null){
                mIVrating[integerCount].setImageResource(R.drawable.review_filter_rating_half);
                mIVrating[integerCount].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns without change when either the count view or the world-rank view is missing. A zero
     * or negative count shows not available; otherwise the value is truncated and wrapped in
     * parentheses, so 1234.7 becomes "(1234)".
     */
    public void setAveratingCount(double averatingCount) {
        int i_averatingCount;
        String str_averatingCount = null;
        if(mAveratingCount == null || mWorldRank == null)
        {
            return;
        }
        if(averatingCount <=0)
        {
            mAveratingCount.setText(mContext.getResources().getText(R.string.not_available));
            return;
        }

        i_averatingCount = (int) averatingCount;
        str_averatingCount = String.valueOf(i_averatingCount);
        mAveratingCount.setText("("+str_averatingCount+")");

    }


    /**
     * Each of the three slots is filled only when its year, rating and count are all non-null and
     * its first star view exists; a skipped slot keeps the hidden year from setViewID. Ratings are
     * parsed with Double.parseDouble, which throws NumberFormatException for non-numeric text and
     * stops the remaining slots. Counts are shown in parentheses as given.
     */
    public void setVintage(String year1, String year2, String year3, String rating1, String rating2, String rating3, String count1, String count2, String count3) {
        Double d_rating1;
        Double d_rating2;
        Double d_rating3;
        if (year1 != null && rating1 != null && count1 != null && mVintage1_rating[0] != null) {

            // In this slot the year text is set before parsing, while slots two and three parse
            // first; the year becomes visible only after setRating returns.
            mVintage1_year.setText(year1);
            d_rating1 = Double.parseDouble(rating1);
            setRating(mVintage1_rating, mVintage1_rating_value, d_rating1);
            mVintage1_year.setVisibility(View.VISIBLE);

            mVintage1_count_value.setText("("+count1+")");
        }
        if (year2 != null && rating2 != null && count2 != null && mVintage2_rating[0] != null) {
            d_rating2 = Double.parseDouble(rating2);
            setRating(mVintage2_rating, mVintage2_rating_value,d_rating2);
            mVintage2_year.setText(year2);
            mVintage2_year.setVisibility(View.VISIBLE);

            mVintage2_count_value.setText("("+count2+")");
        }
        if (year3 != null && rating3 != null && count3 != null && mVintage3_rating[0] != null) {
            d_rating3 = Double.parseDouble(rating3);
            setRating(mVintage3_rating, mVintage3_rating_value, d_rating3);
            mVintage3_year.setText(year3);
            mVintage3_year.setVisibility(View.VISIBLE);

            mVintage3_count_value.setText("("+count3+")");
        }
    }


    /**
     * A null type shows the not-available text; any other string is set as given.
     */
    public void setWineType(String wineType) {
        if(wineType!=null){
            mWineType.setText(wineType);
        }
        else {
            mWineType.setText(mContext.getResources().getText(R.string.not_available));
        }

    }

    /**
     * A non-null price is inserted into the price format resource; null shows a separate
     * alternative string instead of the generic not-available text.
     */
    public void setWinePrice(String winePrice) {
        if(mWinePrice == null)
        {
            return;
        }
        if(winePrice!=null) {
            mWinePrice.setText(String.format(mContext.getString(R.string.price), winePrice));
        }
        else {
            mWinePrice.setText(mContext.getResources().getText(R.string.wine_price_alternative));
        }

    }

    /**
     * Both null and the empty string fall back to not available.
     */
    public void setDescription(String description) {
        Log.d(TAG, "setDesc "+description);
        if(description!=null && !description.equals("")){
            mDescription.setText(description);
        }
        else {
            mDescription.setText(mContext.getResources().getText(R.string.not_available));
        }

    }

    /**
     * Joins the items with ", ", so {"Beef", "Lamb"} shows "Beef, Lamb". An empty array leaves
     * Foods null, which is then passed to setText.
     */
    public void setFoodParings(String[] foodParings) {
        String Foods = null;
        if(foodParings==null){
            mFoodParings.setText(mContext.getResources().getText(R.string.not_available));
            return;
        }

        int size = foodParings.length;


        if(size >0){
            for(int i = 0; i< size ;i++)
            {
                if(i==0)
                {
                    Foods = foodParings[i];
                }
                else {
                    Foods = Foods + ", "+foodParings[i];
                }
            }
        }


        mFoodParings.setText(Foods);

    }


    /**
     * Unlike setFoodParings, this skips null entries, so {null, "Merlot", "Syrah"} shows "Merlot,
     * Syrah". For an empty array no text is set and the view keeps what it showed before; an array
     * of only nulls sets null.
     */
    public void setGrapes(String[] grapes) {
        String Grapes = null;
        if(grapes==null){
            mGrapes.setText(mContext.getResources().getText(R.string.not_available));
            Log.d(TAG,"grapes is null");
            return;
        }

        int size = grapes.length;


        if(size >0){
            for(int i = 0; i< size ;i++)
            {
                if(Grapes==null)
                {
                    if(grapes[i]!=null){
                        Grapes = grapes[i];
                    }
                }
                else {
                    if(grapes[i]!=null){
                        Grapes = Grapes + ", "+grapes[i];
                    }
                }
            }


            mGrapes.setText(Grapes);
        }

    }

    /**
     * A rank of zero or below shows not available; a null or empty winery name returns and leaves
     * the previous text. Rank 5 with name "Estate" yields "Top 5% (Estate)".
     */
    public void setWineryRank(int winerank, String wineryname) {
        if (mWineryRank == null) {
            return;
        }
        if (winerank <= 0) {
            mWineryRank.setText(mContext.getResources().getText(R.string.not_available));
            return;
        }
        if (wineryname == null || wineryname.length() == 0)
            return;
        String rank_str_wine = "Top " + String.valueOf(winerank) + "% (" + wineryname + ")";

        mWineryRank.setText(rank_str_wine);
    }

    /**
     * Same rule without the winery part: 12 becomes "Top 12%".
     */
    public void setWorldRank(int worldrank) {
        if (mWorldRank == null) {
            return;
        }
        if (worldrank <= 0) {
            mWorldRank.setText(mContext.getResources().getText(R.string.not_available));
            return;
        }

        String rank_str_world = "Top " + String.valueOf(worldrank) + "%";

        mWorldRank.setText(rank_str_world);
    }

    /**
     * The view gets the image asynchronously from the first Picasso call. The worker thread
     * fetches the same URL again with the blocking get(), which must not run on the main thread,
     * and uses that bitmap for the hover preview, set on the UI thread only if the row still
     * shows this url. An IOException or NullPointerException is only logged, and the hover image
     * is then left unset.
     */
    public void setItemImage(final String url, int dp) {
        // Clipping to the outline makes the cropped thumbnail take the shape of the background
        // drawable set on the next line.
        mIVThumbnailWineImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIVThumbnailWineImage.setBackground(mContext.getDrawable(R.drawable.simple_view_background));
        mIVThumbnailWineImage.setClipToOutline(true);
        Picasso.with(mContext).load(url).into(mIVThumbnailWineImage);
        // Recorded on the calling thread before the worker starts, so a later call for a recycled
        // row replaces it and the earlier worker's bitmap is dropped by the url check.
        mHoverUrl = url;
        new Thread(new Runnable() {
            public void run() {
                try {
                    final Bitmap bitmap = Picasso.with(mContext).load(url).get();
                    // Posting moves the hover setup onto the view's UI thread, because view
                    // changes must not be made from the worker.
                    mIVThumbnailWineImage.post(new Runnable() {
                        public void run() {
                            if (TextUtils.equals(url, mHoverUrl)) {
                                HoverUtil.setHoverImageView(mContext, mIVThumbnailWineImage, bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.d(TAG, "setHoverImage IOException ");
                } catch (NullPointerException e) {
                    Log.d(TAG, "setHoverImage NullPointerException ");
                }

            }
        }).start();
    }

    /**
     * Attached only to mContent in setViewID, so view.getId() is that container's id; the WineData
     * passed is the one given at construction and is not changed by the setters.
     */
    public View.OnClickListener mClick = new View.OnClickListener() {
        public void onClick(View view) {
            if (mWineViewInterface != null) {
                mWineViewInterface.onViewClick(view.getId(),mWineData);
            }
        }
    };


}
