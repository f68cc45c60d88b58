/*
 * Renders a food recognition result as a discover card. The constructor finds the views and gives
 * the thumbnail a default background clipped to its outline. For a TOS status, onBindView only
 * sets a fixed accessibility text. For a completed result, it styles the card and fills the name,
 * calories and thumbnail from the first FoodData entry. Other statuses leave the recycled view
 * unchanged.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodModeData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FoodViewHolder extends DiscoverViewHolder {
    private static final String TAG = "FoodViewHolder";
    private TextView mTVTiltle;
    private TextView mTVDesc;
    private ImageView mIVThumbnail;
    private ImageView mIVArrow;

    public FoodViewHolder(@NonNull View itemView) {
        super(itemView);
        mTVTiltle =  itemView.findViewById(R.id.tv_food_title);
        mTVDesc = itemView.findViewById(R.id.tv_food_desc);
        mIVThumbnail = itemView.findViewById(R.id.iv_food_thumbnail);
        // The default background shows wherever no loaded image covers the thumbnail, and the
        // clipping applies to it as well as to images.
        mIVThumbnail.setBackgroundResource(R.drawable.default_thumbnail_background_copy_5);
        mIVThumbnail.setClipToOutline(true);
        mIVArrow = itemView.findViewById(R.id.iv_food_arrow);
    }

    @Override
    public void onBindView(BaseModeData data) {
        Log.d(TAG, "onBindView: " + data.getVisionMode());
        if (data.getStatus() == BaseModeData.Status.STATUS_TOS) {
            Log.d(TAG, "STATUS_TOS");
            // A TOS card only changes its accessibility text; texts, image and colors stay as
            // earlier binds set them.
            itemView.setContentDescription("FoodViewHolder STATUS_TOS");
        } else if (data.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
            Log.d(TAG, "STATUS_COMPLETE");
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.lens_card_view_item_background));
            mTVTiltle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary_text_material_dark_white_alpha75));
            mTVDesc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary_text_material_dark_white_alpha75));
            itemView.setContentDescription(itemView.getContext().getString(R.string.cart_feat_food_select) + " " + itemView.getContext().getString(R.string.vision_default_desc));

            // The cast assumes completed food data is a FoodModeData whose list has at least one
            // entry.
            FoodModeData foodData = (FoodModeData) data;
            List<FoodData> foodDataList = foodData.getData();

            String mTitle = foodDataList.get(0).getName();
            String mDesc = foodDataList.get(0).getCalories();
            String imageURL = foodDataList.get(0).getThumbnail();
            Picasso.with(itemView.getContext()).load(imageURL).into(this.mIVThumbnail);

            mTVTiltle.setText(mTitle);
            // Calories are shown with no space before the unit, so "250" becomes "250kcal".
            mTVDesc.setText(mDesc + "kcal");

            mIVArrow.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(),R.color.theme_icon_color));
        }
    }
}
