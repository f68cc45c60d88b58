/*
 * Shows one image-search result as a card with a thumbnail and a title. createInstance inflates
 * and clips the layout, and the constructor finds both views and makes a tap anywhere on the card
 * call onItemClick. onBindView chooses what to show from the bound data's status and concrete
 * type. A completed PinterestModeData fills both the thumbnail and the title from its first entry.
 * A BaiduModeData with any other status only loads a thumbnail. Picasso fetches each image
 * asynchronously into the thumbnail view.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageItem;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.BaiduModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestModeData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageLensCardHolder extends BaseLensCardHolder {

    private TextView titleTextView;
    private ImageView thumnbnailImageView;

    private ImageLensCardHolder(Context context, ViewGroup parent, View itemView, LensCardListener listener) {
        super(context, parent, itemView, listener);
        // getting view
        titleTextView = itemView.findViewById(R.id.card_image_title);
        thumnbnailImageView = itemView.findViewById(R.id.card_image_thumnail);
        thumnbnailImageView.setClipToOutline(true);
        // mClick is already non-null here even though it is declared further down, because field
        // initializers run right after the super constructor returns and before the rest of this
        // body.
        itemView.setOnClickListener(mClick);
    }

    public static ImageLensCardHolder createInstance(Context context, ViewGroup parent, LensCardListener listener) {
        // LayoutInflater: make the layout (view_image_card) to view
        // false: not attach to parent yet
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_image_card, parent, false);
        inflatedView.setClipToOutline(true);
        return new ImageLensCardHolder(context, parent, inflatedView, listener);
    }

    @Override
    public String getNoResultText() {
        // The same fixed English literal is returned whatever the context's locale.
        return "How to get image result?";
    }

    @Override
    public void onBindView() {
        if (mData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {


            // The background and title colour change only once a result is complete; other
            // statuses keep whatever the view already shows.
            mChildView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.lens_card_bg));
            titleTextView.setTextColor(ContextCompat.getColor(mContext,R.color.lens_card_text_white));
            if (mData instanceof PinterestModeData) {
                itemView.setContentDescription(mContext.getString(R.string.view_label_show_result_));
                // Only the first entry is used, so the list must hold at least one item; get(0) on
                // an empty list throws.
                List<PinterestData> pinterestList = (List<PinterestData>) ((PinterestModeData) mData).getData();
                String imgUrl = pinterestList.get(0).getThumbnamilURL(); //image
                Picasso.with(mContext).load(imgUrl).into(thumnbnailImageView);
                String textTitle = pinterestList.get(0).getDescription();
                titleTextView.setText(textTitle);
            }
        } else {
            // Baidu SDK
            if (mData instanceof BaiduModeData) {
                itemView.setContentDescription(mContext.getString(R.string.view_label_show_result_));
                ArrayList<BstImageItem> items = (ArrayList<BstImageItem>) ((BaiduModeData) mData).getData();
                // Unlike the complete branch, this branch accepts a null or empty list and then
                // leaves the thumbnail unchanged. The title is not touched here.
                if (items != null && items.size() > 0) {
                    String imgUrl = items.get(0).getThumbUrl();
                    Picasso.with(mContext).load(imgUrl).into(thumnbnailImageView);
                }
            }
        }
    }

    @Override
    public int getModeText(){
            // Always the image label, regardless of the bound data.
            return R.string.view_label_lens_card_image;
    }

    @Override
    public int getModeIcon(){
        return R.drawable.thumbnail_card_image;
    }

    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClick();
        }
    };
}
