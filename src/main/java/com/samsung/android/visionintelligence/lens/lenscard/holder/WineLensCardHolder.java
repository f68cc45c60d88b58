/*
 * Binds a single wine recognition result into a lens card. The static createInstance inflates the
 * card layout and passes it to the private constructor, which looks up the child views and sends
 * taps on the whole card to onItemClick. Each onBindView first resets colors and background
 * through refreshNight, then branches on the status of mData. A completed result fills the title,
 * price line, logo, thumbnail and accessibility text from the first WineData entry, while other
 * statuses only put placeholder text in the title. getNoResultText picks the message shown when
 * there is no usable result.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscWine.CP;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WineLensCardHolder extends BaseLensCardHolder {
    private View mView;
    private String TAG = WineLensCardHolder.class.getSimpleName();
    private TextView mTVTitle;
    private ImageView mIVThumbnailWine;
    private ImageView mIVLogo;
    private TextView mTVDesc;
    private ImageView mIVArrow;
    private Context mContext;
    /**
     * Holds the list last taken from mData in onBindView; each completed bind replaces it rather
     * than adding to it.
     */
    public ArrayList<WineData> mWineData = new ArrayList<>();
    /**
     * One listener instance is set on the card view, and it only forwards the tap to the inherited
     * onItemClick.
     */
    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onItemClick();
        }
    };

    /**
     * Private, so holders are only built through createInstance, which supplies the inflated
     * layout.
     */
    private WineLensCardHolder(Context context, ViewGroup container, View wineLensCardView, LensCardListener listener) {
        super(context, container, wineLensCardView, listener);
        SAUtil.setSAScreenId("510");
        mTVTitle =  wineLensCardView.findViewById(2131297162);
        mIVLogo = wineLensCardView.findViewById(2131296690);
        mTVDesc = wineLensCardView.findViewById(2131297161);
        mIVThumbnailWine = wineLensCardView.findViewById(2131296632);
        // Clips loaded thumbnail images to the view's outline shape.
        mIVThumbnailWine.setClipToOutline(true);
        mIVArrow = wineLensCardView.findViewById(2131296621);
        mContext = context;
        mView = wineLensCardView;
        wineLensCardView.setOnClickListener(mClick);
    }

    public static WineLensCardHolder createInstance(Context context, ViewGroup container, LensCardListener listener) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.wine_lens_card_item, container, false);
        return new WineLensCardHolder(context, container, view, listener);
    }

    @Override
    public int getModeText() {
        return R.string.dashboard_wine_button;
    }

    @Override
    public void onBindView() {
        // Runs before the status branches so that the complete branch can override the arrow tint
        // set here.
        refreshNight();

        if (mData.getStatus() == BaseModeData.Status.STATUS_TOS) {
            Log.d(TAG, "STATUS_TOS");
            this.mTVTitle.setText("WineLensCardHolder STATUS_TOS");
        } else if (mData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
            Log.d(TAG, "STATUS_COMPLETE");

            // A completed status is expected to carry a non-empty WineData list; only its first
            // entry is displayed.
            mWineData = (ArrayList<WineData>) mData.getData();
            String companyName = mWineData.get(0).getWineWinery();
            String description = mWineData.get(0).getProductName();
            String imageURL = mWineData.get(0).getThumbnailUrl();
            String Price = mWineData.get(0).getWinePrice();
            String title;

            // Joins winery and product name with a space, or uses whichever is present alone. For
            // example, winery "A" and product "B" give "A B", product "B" alone gives "B", and
            // neither gives an empty title.
            if (companyName == null && description == null) {
                title = "";
            } else if (companyName == null) {
                title = description;
            } else if (description == null) {
                title = companyName;
            } else {
                String combinedString = companyName + " " + description;
                title = combinedString;
            }
            this.mTVTitle.setText(title);

            // The price line only shows when a price exists and the configured wine provider is
            // VIVINO. The formatted price is also appended to title after the text view was set,
            // so it reaches only the content description, not the visible title.
            if (Price != null && viCscUtil.getInstance().getFeatureWineCP() == CP.VIVINO) {
                String showPrice = String.format(mContext.getString(R.string.wine_lenscard_price), Price);
                this.mTVDesc.setText(showPrice);
                String combinedString = title + " " + showPrice;
                title = combinedString;
            } else {
                this.mTVDesc.setText("");
            }
            // The logo is only made visible here; nothing in this method hides it again.
            if(viCscUtil.getInstance().getFeatureWineCP() == CP.VIVINO){
                mIVLogo.setVisibility(View.VISIBLE);
            }
            Picasso.with(mContext).load(imageURL).into(this.mIVThumbnailWine);

            // Replaces the blue tint refreshNight applied, so completed cards use the theme icon
            // color for the arrow.
            mIVArrow.getBackground().setTint(mContext.getColor(R.color.theme_icon_color));

            // Screen readers get the title, plus the price line when one was shown.
            mView.setContentDescription(title);
        } else {
            Log.d(TAG, "STATUS_NORESULT");
            // Any status other than TOS and COMPLETE shows the status enum's name as the title.
            this.mTVTitle.setText(mData.getStatus().toString());
        }
    }

    @Override
    public String getNoResultText() {
        // NORESULT gets the search-the-web text; every other status gets the retry text.
        if (mData.getStatus() == BaseModeData.Status.STATUS_NORESULT)
            return mContext.getString(R.string.no_result_search_web_to_find);
        else
            return mContext.getString(R.string.no_result_search_web_retry);
    }

    /**
     * Each step checks for null, so calling this before the views are looked up does nothing for
     * the missing ones.
     */
    private void refreshNight() {
        if(mView != null){
            mView.setBackground(mContext.getDrawable(R.drawable.lens_card_view_item_background));
        }

        if (mTVTitle != null) {
            mTVTitle.setTextColor(mContext.getColor(R.color.primary_text_default_material_dark_white_alpha90));
        }

        if (mTVDesc != null) {
            mTVDesc.setTextColor(mContext.getColor(R.color.secondary_text_default_material_dark_white));
        }

        if (mIVArrow != null) {
            mIVArrow.getBackground().setTint(mContext.getColor(R.color.result_arrow_icon_blue));
        }
    }
}
