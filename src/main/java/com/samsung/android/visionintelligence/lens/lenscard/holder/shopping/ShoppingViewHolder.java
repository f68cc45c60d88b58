/*
 * Draws a visual-shopping card in one of four states chosen by the data's status: progress while
 * loading, the top product with a "more" count when complete, a no-result view, or a
 * terms-of-service placeholder with a dummy image and guide text. For complete data, the concrete
 * mode-data subtype picks the provider logo and the list the first product is read from. Each
 * setData method stores that product's name and image URL in fields. setViewStatusComplete then
 * uses those fields for the title, the Picasso image load and the accessibility label. Theme
 * colors are reapplied on every bind before the state is drawn.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.shopping;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.JDData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.JDModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.VisenzeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.VisenzeModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexMarketData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexModeData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShoppingViewHolder extends VisualShoppingViewHolder {

    private static final String TAG = ShoppingViewHolder.class.getSimpleName();

    private TextView titleTextView;
    private ImageView thumbnailImageView;
    private ImageView mArrowView;
    private ImageView mLogoView;
    private TextView mLenscard_shopping_dummy_guide;
    private TextView andMoreTextView;
    private TextView noResultTextView;
    private RelativeLayout shoppingResultLayout;
    private RelativeLayout shoppingProgressLayout;
    private RelativeLayout shoppingNoResultLayout;
    /**
     * Written by the setData methods and read afterwards in setViewStatusComplete. They are never
     * cleared between binds, so an empty list or an unmatched type reuses the values of an earlier
     * bind.
     */
    private String imageURL;
    private int productMoreNum;
    private String description;

    public ShoppingViewHolder(@NonNull View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.lenscard_shopping_vision_header_text1);
        mLogoView = itemView.findViewById(R.id.header_imageview1);
        andMoreTextView = itemView.findViewById(R.id.header_text2);
        mLenscard_shopping_dummy_guide = itemView.findViewById(R.id.shopping_dummy_guide_text1);
        thumbnailImageView = itemView.findViewById(R.id.lenscard_shopping_vision_image1);
        thumbnailImageView.setClipToOutline(true);
        thumbnailImageView.setBackgroundResource(R.drawable.lenscard_thumbnail_rounded_corner);
        mArrowView = itemView.findViewById(R.id.imageArrow);
        noResultTextView = itemView.findViewById(R.id.Lenscard_shopping_no_result_text1);
        shoppingResultLayout = itemView.findViewById(R.id.shopping_result_card);
        shoppingProgressLayout = itemView.findViewById(R.id.shopping_progressbar_card);
        shoppingNoResultLayout = itemView.findViewById(R.id.shopping_no_result_card);
    }

    @Override
    public void onBindView(Context context, BaseModeData modeData) {
        Log.d(TAG, "onBindView modeData status : " + modeData.getStatus() + " ModeName : " + modeData.getModeName());

        // Colors are reapplied on every bind so a reused holder always takes the current color
        // resources.
        setViewColors();
        // There is no default branch: any other status leaves the three layouts as the previous
        // bind set them.
        switch (modeData.getStatus()) {

            // Loading shows only the progress layout; GONE removes the other two from layout
            // entirely.
            case STATUS_LOADING:
                shoppingProgressLayout.setVisibility(View.VISIBLE);
                shoppingResultLayout.setVisibility(View.GONE);
                shoppingNoResultLayout.setVisibility(View.GONE);
                break;
            case STATUS_COMPLETE:
                setViewStatusComplete(modeData);
                break;
            case STATUS_NORESULT:
                shoppingProgressLayout.setVisibility(View.GONE);
                shoppingResultLayout.setVisibility(View.GONE);
                shoppingNoResultLayout.setVisibility(View.VISIBLE);
                break;

            case STATUS_TOS:
                setViewStatusTOS(context, modeData);
                break;

        }
    }

    /**
     * Uses the first product as the headline and the list size for the more count. A null or empty
     * list shows the no-result layout instead and leaves the result layout INVISIBLE, as the
     * caller set it.
     */
    private void setDataJingdong(List<JDData> modeData) {
        if (modeData != null && modeData.size() > 0) {
            // The rtl boolean resource picks a mirrored logo for right-to-left layouts.
            boolean rtl = itemView.getContext().getResources().getBoolean(R.bool.rtl);
            if(rtl)
                mLogoView.setImageResource(R.drawable.jd_logo_rtl);
            else
                mLogoView.setImageResource(R.drawable.jd_logo);
            description = modeData.get(0).getProductName();
            imageURL = modeData.get(0).getImage();
            setMoreTextView(modeData.size());
            shoppingResultLayout.setVisibility(View.VISIBLE);
        } else {
            shoppingNoResultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow as setDataJingdong, with the SPay logo and no RTL variant; the Syte, Visenze and
     * Yandex methods below follow it too.
     */
    private void setDataSPay(List<SPayData> modeData) {
        if (modeData != null && modeData.size() > 0) {
            mLogoView.setImageResource(R.drawable.spay_logo);
            description = modeData.get(0).getProductName();
            imageURL = modeData.get(0).getImage();
            setMoreTextView(modeData.size());
            shoppingResultLayout.setVisibility(View.VISIBLE);
        } else {
            shoppingNoResultLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setDataSyte(List<SyteData> modeData) {
        if (modeData != null && modeData.size() > 0) {
            mLogoView.setImageResource(R.drawable.syte_logo);
            description = modeData.get(0).getProductName();
            imageURL = modeData.get(0).getImage();
            setMoreTextView(modeData.size());
            shoppingResultLayout.setVisibility(View.VISIBLE);
        } else {
            shoppingNoResultLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setDataVisenze(List<VisenzeData> modeData) {
        if (modeData != null && modeData.size() > 0) {
            mLogoView.setImageResource(R.drawable.visenze_logo);
            description = modeData.get(0).getProductName();
            imageURL = modeData.get(0).getImage();
            setMoreTextView(modeData.size());
            shoppingResultLayout.setVisibility(View.VISIBLE);
        } else {
            shoppingNoResultLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setDataYandex(List<YandexMarketData> modeData) {
        if (modeData != null && modeData.size() > 0) {
            mLogoView.setImageResource(R.drawable.yandex_market_logo);
            description = modeData.get(0).getProductName();
            imageURL = modeData.get(0).getImage();
            setMoreTextView(modeData.size());
            shoppingResultLayout.setVisibility(View.VISIBLE);
        } else {
            shoppingNoResultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Derives how many products lie beyond the headline one. A list of 1 gives 0 and hides the
     * text. A list of 4 gives 3: the plural form for quantity 3 is chosen and "3" replaces %d.
     * Sizes below 1 change nothing; callers rule this out by checking for a non-empty list first.
     */
    private void setMoreTextView(int sizeOfVisualShoppingList) {
        if (sizeOfVisualShoppingList == 1) {
            productMoreNum = 0;
            andMoreTextView.setVisibility(View.INVISIBLE);
        } else if (sizeOfVisualShoppingList > 1) {
            productMoreNum = sizeOfVisualShoppingList - 1;
            String templeExtendTitle = itemView.getContext().getResources().getQuantityString(R.plurals.lenscard_visual_shopping_tv_more_outfits, productMoreNum);
            String extendTitle = String.format(templeExtendTitle.replace("%d", Integer.toString(productMoreNum)));
            andMoreTextView.setText(extendTitle);
        }
    }

    private void setViewColors() {
        itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.section_background));
        titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.Theme_Text_01));
        andMoreTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.Theme_Text_03));
        mArrowView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.Theme_Icon));
        noResultTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.Theme_Text_03));
        mLenscard_shopping_dummy_guide.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.Theme_Icon_01));
    }

    /**
     * Shows progress while provider data is applied, then hides it. The setData method decides
     * whether the result or the no-result layout becomes visible.
     */
    private void setViewStatusComplete(BaseModeData modeData)
    {
        shoppingProgressLayout.setVisibility(View.VISIBLE);
        shoppingResultLayout.setVisibility(View.INVISIBLE);
        shoppingNoResultLayout.setVisibility(View.INVISIBLE);

        // Only the first matching subtype is applied. A type outside these five keeps description,
        // imageURL and productMoreNum from an earlier bind. The casts are unchecked because of
        // generic erasure, so each subtype must carry a list of the matching item type.
        if (modeData instanceof SPayModeData) {
            Log.d(TAG, "modeData : SPayModeData");
            setDataSPay(((ShoppingModeData<List<SPayData>>) modeData).getData());
        }
        else
        if (modeData instanceof YandexModeData) {
            Log.d(TAG, "modeData : YandexModeData");
            setDataYandex(((ShoppingModeData<List<YandexMarketData>>) modeData).getData());
        } else
        if (modeData instanceof SyteModeData) {
            Log.d(TAG, "modeData : SyteModeData");
            setDataSyte(((ShoppingModeData<List<SyteData>>) modeData).getData());
        } else
        if (modeData instanceof VisenzeModeData) {
            Log.d(TAG, "modeData : VisenzeModeData");
            setDataVisenze(((ShoppingModeData<List<VisenzeData>>) modeData).getData());
        } else
        if (modeData instanceof JDModeData) {
            Log.d(TAG, "modeData : JDModeData");
            setDataJingdong(((ShoppingModeData<List<JDData>>) modeData).getData());
        }

        // Picasso loads the URL asynchronously and sets the thumbnail once the image arrives.
        Picasso.with(itemView.getContext()).load(imageURL).into(thumbnailImageView);
        // The format string takes the product name and the extra count; for example, a list of 3
        // passes the name and 2. The full label joins card title, this text and the tap hint with
        // commas.
        String openInShoppingContentDes = itemView.getContext().getResources().getString(R.string.lenscard_shopping_open_in_shopping_content_description, description, productMoreNum);
        itemView.setContentDescription(itemView.getContext().getString(R.string.lenscard_shopping_card_title) + ", " + openInShoppingContentDes + ", " + itemView.getContext().getString(R.string.Tap_to_open_an_intent));

        titleTextView.setText(description);

        // These visibilities undo what setViewStatusTOS hid, so a holder reused from a TOS card
        // shows its logo and title again. The more text appears only when productMoreNum is above
        // zero.
        shoppingProgressLayout.setVisibility(View.INVISIBLE);
        mLogoView.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        andMoreTextView.setVisibility(productMoreNum > 0 ? View.VISIBLE : View.INVISIBLE);
        mLenscard_shopping_dummy_guide.setVisibility(View.GONE);
    }

    /**
     * Shows the result layout as a placeholder. Yandex and Syte data supply a dummy bitmap; any
     * other type keeps the thumbnail the holder already had. Header views are hidden and the dummy
     * guide text takes their place.
     */
    private void setViewStatusTOS(Context context, BaseModeData modeData)
    {
        shoppingProgressLayout.setVisibility(View.GONE);
        shoppingResultLayout.setVisibility(View.VISIBLE);
        shoppingNoResultLayout.setVisibility(View.GONE);

        if (modeData instanceof YandexModeData) {
            Log.d(TAG, "modeData : YandexModeData");
            thumbnailImageView.setImageBitmap(((YandexModeData) modeData).getDummyBitmap());
        } else
        if (modeData instanceof SyteModeData) {
            Log.d(TAG, "modeData : SyteModeData");
            thumbnailImageView.setImageBitmap(((SyteModeData) modeData).getDummyBitmap());
        }

        mLogoView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        andMoreTextView.setVisibility(View.GONE);
        mLenscard_shopping_dummy_guide.setVisibility(View.VISIBLE);
    }

}
