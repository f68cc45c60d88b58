/*
 * Binds an image-recognition result card for the discover list in one of two states. For a
 * terms-of-service status it shows a placeholder bitmap and a guide text, and hides the title and
 * description. For a completed result it loads an image and fills the title and description from a
 * BingInfo, then swaps which text views are visible. Both branches set the background and arrow
 * tint themselves, and any other status leaves the recycled view untouched.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

public class BingViewHolder extends DiscoverViewHolder {
    private static final String TAG = "BingViewHolder";
    private ImageView thumnbnailImageView;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private TextView guideTextView;
    private ImageView arrowView;

    public BingViewHolder(@NonNull View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.tv_title_bing);
        descriptionTextView = itemView.findViewById(R.id.tv_description_bing);
        guideTextView = itemView.findViewById(R.id.tv_guide);
        thumnbnailImageView = itemView.findViewById(R.id.iv_thumbnail_image_bing);
        thumnbnailImageView.setClipToOutline(true);
        arrowView = itemView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onBindView(BaseModeData modeData) {
        Log.d(TAG, "onBindView modeData status : " + modeData.getStatus() + " ModeName : " + modeData.getModeName() );
        if(modeData.getStatus() == BaseModeData.Status.STATUS_TOS) {
            // Casts without a type check, so TOS data must be a BingModeData.
            Bitmap dummy = ((BingModeData) modeData).getDummyBitmap();
            thumnbnailImageView.setImageBitmap(dummy);

            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.lens_card_view_item_background));
            arrowView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(),R.color.theme_icon_color));
            guideTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary_text_default_material_dark_white_alpha90));
            guideTextView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of title and description reserved, so the
            // card's layout does not shift between the two states.
            titleTextView.setVisibility(View.INVISIBLE);
            descriptionTextView.setVisibility(View.INVISIBLE);
        } else if (modeData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.lens_card_view_item_background));
            titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary_text_default_material_dark_white_alpha90));
            arrowView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(),R.color.theme_icon_color));
            // Completed data that is not a BingModeData gets the styling above but keeps its
            // previous image and texts.
            if(modeData instanceof BingModeData) {

                itemView.setContentDescription(itemView.getContext().getString(R.string.double_tap_to_talk_to_read) + " " + itemView.getContext().getString(R.string.vision_default_desc));
                // getData is expected to return a BingInfo here.
                BingInfo info = (BingInfo) modeData.getData();

                // fall back to the thumbnail when there is no full-size content URL
                String thumbNail = info.getContentUrl();
                // The content URL must be non-null, since isEmpty is called on it directly.
                if(thumbNail.isEmpty()) {
                    thumbNail = info.getThumbnailUrl();
                }
                Log.d(TAG, "image url : "+thumbNail);
                // override makes Glide size the image to the bing_thumbnail_size dimension, in
                // pixels, for both width and height, instead of the full source size.
                Glide.with(itemView.getContext()).load(thumbNail).apply(new RequestOptions()
                        .override(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.bing_thumbnail_size))).into(thumnbnailImageView);

                String title = info.getEntity();
                titleTextView.setText(title);

                String description = info.getDescription();
                descriptionTextView.setText(description);
                descriptionTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), 2131099820));

                // Reverses the TOS branch's visibility, so a holder recycled from a TOS bind shows
                // the result texts again.
                guideTextView.setVisibility(View.INVISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
